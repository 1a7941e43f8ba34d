/*
 * Two-tab bill screen backed by a ViewPager and BillPagerAdapter, where pages 0 and 1 each match
 * one tab label. Users without the payment feature opened are redirected before any view is bound.
 * Clicking a tab sets the pager page, and the page-change listener updates which label is selected
 * and refreshes the new page's fragment when the adapter returns one.
 */
package com.solvino.market.pinmoney.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.adapter.BillPagerAdapter;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

/**
 * 已出账单和未出账单
 */
@PageRouter(service = "page", page = "bill", condition = "login")
public class BillActivity extends BaseFragmentActivity<BasePresenter> {

    private BillPagerAdapter pagerAdapter;

    @BindView(R.id.bill_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.iv_have_bill)
    public TextView haveBill;
    @BindView(R.id.iv_out_bill)
    public TextView haveNotBill;


    /**
     * Returns false after redirecting and finishing; the caller must then stop, because no views
     * are bound yet.
     */
    private boolean checkLingpayOpened() {
        if (!UserPrefs.isOpenLingpay()) {
            Router.execute(this, "solvino://page/lingpay", null);
            finish();
            return false;
        }
        return true;
    }


    @OnClick
    public void back() {
        finish();
    }

    @Override
    public void setPresenter() {
        presenter = new BasePresenter<>(this, this);
    }

    @Override
    protected void setDefaultBackground() {
        super.setDefaultBackground();
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void initViews() {
        // Returning before bind leaves viewPager and both labels null, so nothing below may run in
        // that case.
        if (!checkLingpayOpened()) {
            return;
        }
        ButterKnife.bind(this);

        // Marks page 0 up front because the listener below is not called for the initial page.
        updateTabSelection(0);

        pagerAdapter = new BillPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
                // Any position other than 0 refreshes the second fragment; the null checks cover
                // an adapter that has no fragment to return.
                if (position == 0) {
                    if (pagerAdapter.getHaveBillFragment() != null) {
                        pagerAdapter.getHaveBillFragment().refresh();
                    }
                } else {
                    if (pagerAdapter.getUnFinishBillFragment() != null) {
                        pagerAdapter.getUnFinishBillFragment().refresh();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_bill;
    }

    public void updateTabSelection(int position) {
        // Any non-zero position selects the second label.
        if (position == 0) {
            haveBill.setSelected(true);
            haveNotBill.setSelected(false);
        } else {
            haveBill.setSelected(false);
            haveNotBill.setSelected(true);
        }
    }

    @OnClick
    public void select() {
        viewPager.setCurrentItem(0);
    }


    @OnClick
    public void selectOne() {
        viewPager.setCurrentItem(1);
    }
}
