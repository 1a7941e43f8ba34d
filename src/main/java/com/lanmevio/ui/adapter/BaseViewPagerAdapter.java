/*
 * Feeds a fixed list of fragments to a ViewPager, one page per fragment, in list order.
 */
package com.lanmevio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list counts as zero pages, so this lookup is not reached then.
        if (fragments == null) return null;

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if (fragments == null) return 0;

        return fragments.size();
    }
}
