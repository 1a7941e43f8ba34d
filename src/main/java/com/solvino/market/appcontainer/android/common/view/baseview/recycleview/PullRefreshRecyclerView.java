/*
 * Hosts a RecyclerView as the content of a pull-to-refresh layout and decides when a pull may
 * start. init builds the list with a vertical LinearLayoutManager, makes it the pull content, and
 * installs a handler that forwards each refresh start to the listener registered through
 * setOnPullRefreshListener. The listener is read only when a refresh begins, so it can be set or
 * replaced at any time after construction.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.solvino.market.appcontainer.android.common.view.baseview.refresh.PtrLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PullRefreshRecyclerView extends PtrLayout {

    protected RecyclerView recyclerView;
    /**
     * Kept as a field so checkCanDoRefresh can test which kind of manager is in use; init always
     * assigns a LinearLayoutManager.
     */
    protected RecyclerView.LayoutManager layoutManager;

    private OnPullRefreshListener pullRefreshListener;

    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        this.setPtrContentView(recyclerView);
        this.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // With no listener set, a started refresh triggers no callback.
                if (pullRefreshListener != null) {
                    pullRefreshListener.onRefresh(ptrFrameLayout);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull is allowed only at the very top. Item 0 must be the first visible item
                // and its top edge must sit at y 0, so a list showing item 0 scrolled up by 10
                // pixels has top -10 and refuses. Any other manager type leaves the result false.
                boolean can = false;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
                    if (manager.findFirstVisibleItemPosition() == 0 && manager.findViewByPosition(manager.findFirstVisibleItemPosition()).getTop() == 0) {
                        can = true;
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager)layoutManager;
                    // Passing null makes the manager allocate one entry per span; only span 0 is
                    // checked.
                    int[] firstPosition = manager.findFirstVisibleItemPositions((int[])null);
                    if (firstPosition[0] == 0 && manager.findViewByPosition(0).getTop() == 0) {
                        can = true;
                    }
                }
                return can;
            }
        });
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored, which leaves the current adapter in place.
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setFixedHeight(int height){
        // Needs layout params to be assigned already, as they are once the view has been added to
        // a parent.
        getLayoutParams().height =height ;
        requestLayout();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }

    public interface OnPullRefreshListener {
        void onRefresh(PtrFrameLayout ptrFrameLayout);
    }
}
