/*
 * Pages a list of prebuilt views through a ViewPager, using each view as its own page key, so
 * isViewFromObject compares by identity. A null list yields zero pages.
 */
package com.solvino.bankmodule.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ReOpenAutoRepayAdapter extends PagerAdapter {

    private List<View> pageViews;

    public ReOpenAutoRepayAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }


    @Override
    public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        // Returning the list entry itself as the page object is what the identity check in
        // isViewFromObject relies on.
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
