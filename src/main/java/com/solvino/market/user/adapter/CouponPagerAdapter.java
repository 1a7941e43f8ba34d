/*
 * Supplies the two coupon tabs. Page 0 builds a CouponFragment for status 1 and page 1 builds one
 * for status 2, each created fresh when the pager asks for it.
 */
package com.solvino.market.user.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvino.market.user.activity.coupon.CouponFragment;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        CouponFragment couponFragment = new CouponFragment();
        Bundle bundle = new Bundle();

        // Any other position would get an empty bundle, but getCount limits the pager to 0 and 1.
        if (position == 0) {
            bundle.putInt("status", 1);
        } else if (position == 1) {
            bundle.putInt("status", 2);
        }

        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
