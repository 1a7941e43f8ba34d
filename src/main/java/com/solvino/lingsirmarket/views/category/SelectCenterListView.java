/*
 * A vertical RecyclerView that can scroll a chosen item toward the middle of the visible range. It
 * must use a LinearLayoutManager, because scrollToCenter casts to one, and it assumes rows 45dp
 * tall.
 */
package com.solvino.lingsirmarket.views.category;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.solvino.market.appcommon.utils.DeviceUtils;

public class SelectCenterListView extends RecyclerView {
    public SelectCenterListView(Context context) {
        super(context);
    }

    public SelectCenterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCenterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scrolls so that the item at the given position moves toward the center.
     */
    public void selectItem(int position){
        scrollToCenter(position);
    }

    private void scrollToCenter(int position){
        int first = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
        // Example: first 10 and last 20 give center 5. Position 18 becomes 13, which is within
        // 0..last, so top is 3 and the list scrolls by 3 × 45dp. A target near the top, such as 3,
        // becomes 0, giving top -10, and the list scrolls up.
        int center = (last - first) / 2;
        position -= center;
        if(position < 0)
            position = 0;
        if(position > last)
            position = last;
        int top = position - first;
        smoothScrollBy(0, top * DeviceUtils.dp2px(45));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
