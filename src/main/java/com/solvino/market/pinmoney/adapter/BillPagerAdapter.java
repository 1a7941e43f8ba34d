/*
 * Backs a two-page pager where position 0 is a HaveBillFragment and every other position an
 * UnFinishBillFragment. getItem builds a fresh fragment on each call and keeps the latest one in a
 * field, so the host can reach each page through the getters.
 */
package com.solvino.market.pinmoney.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.solvino.market.pinmoney.activity.fragment.HaveBillFragment;
import com.solvino.market.pinmoney.activity.fragment.UnFinishBillFragment;

public class BillPagerAdapter extends FragmentStatePagerAdapter{

    private HaveBillFragment haveBillFragment;
    private UnFinishBillFragment unFinishBillFragment;

    public BillPagerAdapter(FragmentManager manager){
        super(manager);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls to the second page; getCount limits positions to 0 and
        // 1.
        if (position == 0){
            haveBillFragment = new HaveBillFragment();
            return haveBillFragment;
        }else{
            unFinishBillFragment = new UnFinishBillFragment();
            return unFinishBillFragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns null until getItem has run for position 0; afterwards it holds the most recently
     * created instance.
     */
    public HaveBillFragment getHaveBillFragment() {
        return haveBillFragment;
    }

    public UnFinishBillFragment getUnFinishBillFragment() {
        return unFinishBillFragment;
    }
}
