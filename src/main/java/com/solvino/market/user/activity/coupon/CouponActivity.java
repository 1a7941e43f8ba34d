/*
 * Shows the user's coupons in two swipeable tabs, common coupons at index 0 and shop coupons at
 * index 1. A drop-down menu links to a rules web page and to UselessCouponActivity. The opening
 * tab comes from the indexType bundle string and falls back to 0 when out of range. Tab clicks and
 * page swipes both keep tabIndex, the tab highlight and the pager in step. The menu opens and
 * closes with animations while the expanded flag tracks its state, and a successful WeChat binding
 * posts LoginEvent2 on the default EventBus.
 */
package com.solvino.market.user.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.solvino.market.thirdpartlib.bindwechat.BindWechatLayout;
import com.solvino.market.user.R;
import com.solvino.market.user.event.LoginEvent2;
import com.solvino.market.user.adapter.CouponPagerAdapter;
import com.platform.mvp.BaseContract;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.platform.ui.WebViewActivity;
import com.router.PageRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with the router as the couponlist page under a login condition; initDataBundle reads
 * the indexType string it passes.
 */
@PageRouter(service = "page", page = "couponlist", condition = "login", transfer = "index = indexType")
public class CouponActivity extends BaseFragmentActivity<BasePresenter> implements View.OnClickListener, BaseContract.ActivityView {
    private TextView shopTab;
    private TextView commonTab;
    private ViewPager viewPager;
    AnimationSet hideAnimation;
    private boolean expanded=false;

    private LinearLayout expandLayout;
    private RelativeLayout outsideLayout;

    /**
     * Current tab: 0 common, 1 shop; clicks and page changes keep it in step with the pager.
     */
    @BundleField
    public int tabIndex = 0;

    private BindWechatLayout wechatLayout;

    /**
     * 0 highlights the common tab; any other value highlights the shop tab.
     */
    public void updateTabs(int selectedIndex) {
        if (selectedIndex == 0) {
            commonTab.setSelected(true);
            shopTab.setSelected(false);
        } else {
            commonTab.setSelected(false);
            shopTab.setSelected(true);
        }
    }

    @Override
    public void initViews() {
        shopTab = (TextView) findViewById(R.id.tv_shop_coupon);
        wechatLayout=(BindWechatLayout)findViewById(R.id.layout_bindwx);
        expandLayout=(LinearLayout)findViewById(R.id.expand_layout);
        outsideLayout=(RelativeLayout)findViewById(R.id.layout_outside);
        commonTab = (TextView) findViewById(R.id.tv_common_coupon);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Out-of-range values fall back to the first tab before the pager is positioned, so 5 or
        // -1 become 0.
        if (tabIndex > 1 || tabIndex < 0) {
            tabIndex = 0;
        }
        updateTabs(tabIndex);
        viewPager.setCurrentItem(tabIndex);
        initListener();

        wechatLayout.setListener(new BindWechatLayout.BindWechatListener() {
            @Override
            public void onBindRequested() {
                showProgress();
            }

            @Override
            public void onBindSuccess() {
                hideLoading();
                // Posts a LoginEvent2 on the default EventBus for its subscribers to act on the
                // new binding.
                EventBus.getDefault().post(new LoginEvent2());
            }

            @Override
            public void onBindFailed() {
                hideLoading();

            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_coupon;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            try {
                // A missing key gives "0"; text that is not a number, such as "abc", is caught and
                // tabIndex keeps its value.
                tabIndex = Integer.parseInt(bundle.getString("indexType", "0"));
            } catch (NumberFormatException ex) {
            }
        }
    }


    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        shopTab.setOnClickListener(this);
        commonTab.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes update tabIndex and the highlight, so clicks and swipes stay in
                // agreement.
                tabIndex = i;
                updateTabs(tabIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        findViewById(R.id.iv_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens or closes the menu depending on the expanded flag.
                if(!expanded) {

                    showExpandLayout();
                }else{

                    hideExpandLayout();
                }

            }
        });
        // Tapping outside the menu closes it.
        outsideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideExpandLayout();
            }
        });
        findViewById(R.id.tv_use_rule).setOnClickListener(this);
        findViewById(R.id.tv_check_useless).setOnClickListener(this);
        
    }

    public void showExpandLayout() {

        outsideLayout.setVisibility(View.VISIBLE);
        expandLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ls_coupon_scale));
        // The flag turns true as soon as the open animation starts, while hiding clears it only
        // when its animation ends, so a tap during hiding runs the hide again.
        expanded=true;
    }

    public void hideExpandLayout() {

        // The hide animation is loaded once and reused; its listener is replaced on each call, so
        // only one end handler is attached.
        if (hideAnimation == null) {

            hideAnimation = (AnimationSet)AnimationUtils.loadAnimation(this,R.anim.ls_coupon_hide_scale);
        }
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The outside layer is removed only after the shrink animation finishes, so it
                // stays up while the animation plays.
                outsideLayout.setVisibility(View.GONE);
                expanded=false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        expandLayout.startAnimation(hideAnimation);
    }

    @Override
    public void onClick(View v) {

        int id=v.getId();
        if(id == R.id.tv_shop_coupon) {
                tabIndex = 1;
                updateTabs(tabIndex);
                viewPager.setCurrentItem(tabIndex);

        }else if(id == R.id.tv_common_coupon) {
                tabIndex = 0;
                updateTabs(tabIndex);
                viewPager.setCurrentItem(tabIndex);

        } else if(id == R.id.tv_use_rule){
            // Opens the coupon rules page in a WebViewActivity and closes the menu.
            WebViewActivity.start(this,"http://img.shop.example/web/webapp/html/coupon_help.html");
            hideExpandLayout();
        }else if(id == R.id.tv_check_useless)  {
            // Opens UselessCouponActivity and closes the menu.
            startActivity(new Intent(this,UselessCouponActivity.class));
            hideExpandLayout();
        }else if(id == R.id.iv_back){

            this.finish();
        }

    }

    @Override
    public void setPresenter() {
        // Uses a plain BasePresenter; the tab and menu logic lives in this activity.
        presenter=new BasePresenter<>(this,this);
    }
}
