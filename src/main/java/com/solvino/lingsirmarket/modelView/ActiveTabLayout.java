/*
 * A horizontal bar of equal-width category tabs that keeps one tab selected and reports changes.
 * populate rebuilds the tabs from the category list and selects tab 0. A click or an outside
 * selectPage call updates every tab's look, notifies the OnTabChangeListener and logs a tab click
 * event, but only if that tab was not already selected. isTop, set through setTopState before
 * populate, decides whether tabs are built in the compact floating form.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;

import java.util.ArrayList;
import java.util.List;

public class ActiveTabLayout extends LinearLayout implements Populator<ActiveCategoryData> {

    /**
     * Parallel to categoryItemDatas: tab i shows entry i, and both are rebuilt together.
     */
    private List<ActiveCategoryTabItemView> tabViews = new ArrayList<ActiveCategoryTabItemView>();
    private OnTabChangeListener tabChangeListener;

    //当前悬浮还是扩展态
    private boolean isTop = false;

    /**
     * Last category list given; onTabEvent reads the tab title from it.
     */
    private ArrayList<ActiveCategoryItemData> categoryItemDatas = null;

    public ActiveTabLayout(Context context) {
        super(context);
        initView();
    }

    public ActiveTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActiveTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {

        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.ls_color_white);
    }

    @Override
    public void populate(ActiveCategoryData data) {
        if (data != null) {
            setData(data);
        }
    }


    private void setData(ActiveCategoryData data) {
        // Removing the views and clearing tabViews together keeps selectPage's index lookups in
        // step with what is shown.
        if (getChildCount() > 0) {
            removeAllViews();
            tabViews.clear();
        }

            // categoryItemDatas is replaced even when null or empty, and then no tabs are built and
            // nothing is selected.
            categoryItemDatas = data.dataModule;
            if (categoryItemDatas == null || categoryItemDatas.isEmpty()) {
                return;
            }
        for (final ActiveCategoryItemData categoryItemData : categoryItemDatas) {

            ActiveCategoryTabItemView item = new ActiveCategoryTabItemView(getContext(), isTop);
            // Width 0 with weight 1 splits the bar equally; the height copies the one the tab item
            // set for its state, 44dp or 74dp, otherwise wrap content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams isTopLP = item.getLayoutParams();
            if (isTopLP != null) {
                lp.height = isTopLP.height;
            }
            lp.weight = 1;
            item.setLayoutParams(lp);
            item.populate(categoryItemData);
            // Captured once per tab, so each click selects that tab's position in the list.
            final int index = categoryItemDatas.indexOf(categoryItemData);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPage(index);
                }
            });
            addView(item);
            tabViews.add(item);
        }

        //首次调用，默认索引0
        selectPage(0);
    }

    /**
     * pageIndex must be a valid tab index. Already selected tabs are skipped, which ends the loop
     * when two bars mirror each other and keeps repeat clicks from notifying or logging again.
     */
    public void selectPage(int pageIndex) {

        ActiveCategoryTabItemView item = tabViews.get(pageIndex);
        // New tabs start unselected, so the first selectPage(0) after populate always notifies the
        // listener and logs an event.
        if (!item.getTabIsSelect()) {


            //改变tab选中状态
            changeTabView(pageIndex);
            //联动ViewPage
            if (tabChangeListener != null) {
                tabChangeListener.changeTab(pageIndex);
            }
            //统计
            onTabEvent(pageIndex);
        }

    }

    /**
     * Selects the given tab and unselects all others; an index past the end changes nothing.
     */
    private void changeTabView(int pageIndex) {
        if (tabViews != null && tabViews.size() > pageIndex) {
            for (int i = 0; i < tabViews.size(); i++) {
                tabViews.get(i).select(i == pageIndex);
            }
        }
    }

    /**
     * Logs a tab click with the tab's main title as a parameter; skipped when no data exists for
     * that index.
     */
    private void onTabEvent(int pageIndex) {
        if (categoryItemDatas != null && categoryItemDatas.size() > pageIndex){
            ActiveCategoryItemData categoryItemData = categoryItemDatas.get(pageIndex);
            EventTracker.onEvent(getContext(), TrackEventId.ACTIVE_TAB_CLICK, TrackParams.of("tab名称",categoryItemData.mainCategoryTitle));
        }
    }

    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Only affects tabs built by the next populate; existing tabs keep their form.
     */
    public void setTopState(boolean isTop) {
        this.isTop = isTop;
    }


    /**
     * Receives the index of the newly selected tab, called only when the selection actually
     * changes.
     */
    public interface OnTabChangeListener {
        public void changeTab(int index);
    }
}
