/*
 * Feeds a view pager with one page per time-limited group. getCount sizes the pager from the
 * shared list, and getItem builds a fresh fragment carrying that group as an argument. The empty
 * destroyItem skips the base class's removal of pages that scroll away.
 */
package com.solvino.lingsirmarket.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.solvino.lingsirmarket.activity.fragment.TimeLimitBuyFragment;
import com.solvino.lingsirmarket.data.model.TimeLimitBuyInitDO;

import java.util.List;

public class TimeLimitBuyAdapter extends FragmentStatePagerAdapter {

    private List<TimeLimitBuyInitDO.TimeLimitBuyGroupDO> groups = null;

    public TimeLimitBuyAdapter(FragmentManager fm, List<TimeLimitBuyInitDO.TimeLimitBuyGroupDO> groups) {
        super(fm);

        this.groups = groups;
    }

    @Override
    public Fragment getItem(int i) {

        TimeLimitBuyFragment fragment = new TimeLimitBuyFragment();
        Bundle bundle = new Bundle();

        // The fragment must read the group back under the key "list". Index i is always below
        // getCount, so get(i) stays in range.
        bundle.putSerializable("list", groups.get(i));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }
}
