/*
 * Adapts a fixed list of page views to a ViewPager. The page count comes from views alone, and
 * each page takes the data item at its own position.
 */
package com.solvino.lingsirmarket.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.lingsirmarket.modelView.ActiveCategoryItemData;
import com.solvino.lingsirmarket.modelView.ActiveListView;

import java.util.List;

/**
 * One page per category: the page views are made empty by the caller and each is filled with
 * its category's data when the pager adds it.
 */
public class ActiveCategoryPagerAdapter extends PagerAdapter {

    private List<ActiveListView> views;
    private List<ActiveCategoryItemData> data;

    public ActiveCategoryPagerAdapter(List<ActiveListView> views, List<ActiveCategoryItemData> data) {
        this.views = views;
        this.data = data;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ActiveListView view = views.get(position);
        // A page beyond the end of data is added without populate. populate runs again each time
        // the pager re-adds a page.
        if (data != null && position < data.size()) {
            view.populate(data.get(position));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in views for reuse.
        container.removeView((View) object);
    }
}
