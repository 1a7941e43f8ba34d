/*
 * Supplies one fragment per tab for a view pager. Recommend-type tabs get a MallRecommendFragment
 * and all others a MallSubFragment. Each fragment receives its tab's groupCode under the
 * "groupCode" argument key. Page count and page titles come from the same tab list, which the
 * adapter references as passed in.
 */
package com.solvino.lingsirmarket.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.solvino.lingsirmarket.activity.fragment.MallRecommendFragment;
import com.solvino.lingsirmarket.activity.fragment.MallSubFragment;
import com.solvino.lingsirmarket.data.model.MallTabDO;

import java.util.List;

public class MallPagerAdapter extends FragmentStatePagerAdapter {

    private List<MallTabDO> mTabs;

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as removed on
        // notifyDataSetChanged, so pages are recreated from the current tab list instead of
        // keeping fragments built for old tabs.
        return POSITION_NONE;
    }

    public MallPagerAdapter(FragmentManager fm, List<MallTabDO> tabs) {
        super(fm);
        this.mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        MallTabDO mtdo = mTabs.get(position);
        Fragment fragment;
        if(mtdo.tabType == MallTabDO.RECOMMEND_TYPE) {
            fragment = new MallRecommendFragment();
        } else {
            fragment = new MallSubFragment();
        }
        Bundle args = new Bundle();
        args.putString("groupCode", mtdo.groupCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        // A null tab list gives zero pages, so the pager asks for no fragments.
        return mTabs == null ? 0 : mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title falls back to an empty string when the list is null or empty or the tab's
        // groupName is empty, so a non-null title is always returned.
        String title = "";
        if (mTabs != null && !mTabs.isEmpty()) {
            title = mTabs.get(position).groupName;
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
        }
        return title;
    }

}
