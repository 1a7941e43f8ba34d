/*
 * Hosts a single CouponFragment fixed to status 3, which makes that fragment use the plain
 * load-more footer, under a title bar whose position-0 click closes the screen. The activity holds
 * no data of its own: its presenter is a plain BasePresenter and it ignores its bundle.
 */
package com.solvino.market.user.activity.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.user.R;
import com.platform.mvp.BaseContract;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

@PageRouter(page = "invalidCoupon",service = "page",condition = "login")
public class UselessCouponActivity extends BaseFragmentActivity<BasePresenter> implements BaseContract.ActivityView {

    private FragmentManager fragmentManager;
    private CouponFragment couponFragment;

    private FragmentTransaction fragmentTransaction;

    @Override
    public void initViews() {
        TitleView titleView = (TitleView)findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Only position 0 closes the activity; other title positions do nothing.
                if (0 == position) {
                    finish();
                }
            }
        });
        fragmentManager = getSupportFragmentManager();
        // A new fragment and argument bundle are built on every initViews call, even when the
        // fragment will not be added.
        couponFragment = new CouponFragment();
        // 创建一个Bundle对象
        Bundle data = new Bundle();
        // 向碎片传入一个参数
        data.putInt("status", 3);
        // Arguments must be set before the fragment is added; status 3 travels to the fragment in
        // this bundle.
        couponFragment.setArguments(data);
        // When the container already holds a fragment, for example one the FragmentManager
        // restored after recreation, nothing is added and the existing fragment stays shown.
        if (fragmentManager.findFragmentById(R.id.view_content) == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.view_content,couponFragment);
            // commit only schedules the transaction; the fragment is attached on a later pass of
            // the main thread.
            fragmentTransaction.commit();
        }
    }
    @Override
    public void setPresenter() {
        presenter = new BasePresenter<>(this,this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_uselesscoupon;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }
}
