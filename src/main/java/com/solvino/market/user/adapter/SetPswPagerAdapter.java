/*
 * Pages through a caller-supplied list of ready-made views. Each page's key object is the view
 * itself, so the pager adds the view when the page is created and removes it when the page is
 * destroyed.
 */
package com.solvino.market.user.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SetPswPagerAdapter extends PagerAdapter {
    private List<View> views;

    public SetPswPagerAdapter(List<View> views){
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never called for it.
        if (views == null) {
            return 0;
        }
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        // A view can have only one parent, so each list entry must be a distinct view that is not
        // attached anywhere else.
        container.addView(views.get(i));
        return views.get(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        ((ViewPager) container).removeView(views.get(i));
    }
}
