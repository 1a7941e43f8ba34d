/*
 * Base for recycler components. It creates a pull-to-refresh recycler view, passes the item
 * listener to its adapter after parsing, and wires pull-refresh and load-more only for the events
 * the element declares. A pull sends a pullRefresh message to the web view and, when loadMore is
 * registered, puts the load-more footer back into its loading state. locateItem turns an adapter
 * position into a section index and an index within that section; the grid decorations use this to
 * find first rows and columns.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.PullRefreshRecyclerView;
import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter.LoadMoreRecyclerAdapter;
import com.solvino.market.appcontainer.net.BridgeMessage;
import com.solvino.market.appcontainer.ui.views.MKView;
import com.solvino.market.appcontainer.ui.views.recyclerview.section.SectionContent;
import com.solvino.market.appcontainer.util2.DebugLog;
import com.solvino.market.appcontainer.util2.WebBridge;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 支持下拉刷新和加载更多的RecyclerView<br/>
 * 在 MKView 基础上添加对事件(pullRefresh, loadMore)绑定与触发的处理<br/>
 */

public abstract class MKRecyclerBaseView extends MKView
        implements PullRefreshRecyclerView.OnPullRefreshListener,
        LoadMoreRecyclerAdapter.OnLoadMoreListener {

    /**
     * Must be set before parseElement and parseEvents run, because both call it.
     */
    protected MKRecyclerAdapter adapter;
    private MKRecyclerAdapter.AdapterListener itemListener;
    protected List<SectionContent> sections;

    @Override
    protected View createView(Context context) {
        return new PullRefreshRecyclerView(context);
    }

    @Override
    public void parseElement(JsonElement element) {
        super.parseElement(element);
        adapter.setItemListener(itemListener);
    }


    @Override
    public void onRefresh(PtrFrameLayout frame) {
        WebBridge.sendEvent(bridge.webView, WebBridge.getGson().toJson(new BridgeMessage(WebBridge.getHashCodeTag(view), "pullRefresh")));
        if (hasEvent("loadMore")) {
            setLoadingState(true, "加载中...");
        }
        DebugLog.logDebug("trigger pull refresh event, hashCode : " + WebBridge.getHashCodeTag(view));
    }

    public void setLoadingState(boolean loading, String message) {
        // Loading turns has-more back on and always shows the fixed loading text, whatever message
        // is passed. Only the failure branch shows message.
        if (loading) {
            adapter.setHasMore(true);
            adapter.setLoadMoreMessage("加载中...");
        } else {
            adapter.showLoadMoreError(message);
        }
    }

    /**
     * Compares by identity with the adapter's item at position, so only the same JsonElement
     * instances that the sections hold can match. Returns {section, index}: a header or footer
     * gives index 0, and an item gives its index in section.items. With sections or adapter unset
     * it returns {-1, -1}, and no match leaves {0, 0}. For example, if section 1's items are A, B
     * and C and the position holds C, the result is {1, 2}.
     */
    protected int[] locateItem(int position) {
        if (sections == null || adapter == null) {
            return new int[]{-1, -1};
        }

        int[] realPosition = new int[2];
        for (int count = 0; count < sections.size(); count++) {
            SectionContent sectionDef = sections.get(count);
            if (sectionDef.header == adapter.getItem(position)) {
                realPosition[0] = count;
                realPosition[1] = 0;
                break;
            }
            if (sectionDef.footer == adapter.getItem(position)) {
                realPosition[0] = count;
                realPosition[1] = 0;
                break;
            }
            for (int itemCount = 0; itemCount < sectionDef.items.size(); itemCount++) {
                if (sectionDef.items.get(itemCount) == adapter.getItem(position)) {
                    realPosition[0] = count;
                    realPosition[1] = itemCount;
                    break;
                }
            }
        }
        return realPosition;
    }

    @Override
    protected void parseEvents(JsonElement element) {
        super.parseEvents(element);
        if (hasEvent("pullRefresh")) {
            // The view is enabled and given the refresh listener only when the element declares
            // pullRefresh.
            view.setEnabled(true);
            ((PullRefreshRecyclerView) view).setOnPullRefreshListener(this);
        }
        if (hasEvent("loadMore")) {
            adapter.setLoadMoreListener(this);
        }
    }

}
