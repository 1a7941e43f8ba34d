/*
 * Mall tab page: after locating, it loads the category tabs and shows them in a ViewPager linked
 * to a tab strip. It also offers a popup listing all tabs, a search entry and a cart shortcut with
 * a count badge. initViews binds views, wires listeners and asks the presenter to locate and load.
 * The presenter answers through showMallTabs on success, or through showError and onHttpError on
 * failure. The fragment is on EventBus from onCreate to onDestroy so ResetEvent refreshes the
 * badge, and onDestroy also removes the location listener under the key mallFragment.
 */
package com.solvino.lingsirmarket.activity.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.util.ActivityUtils;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.activity.MallGoodsSearchActivity;
import com.solvino.lingsirmarket.activity.NewShopCartActivity;
import com.solvino.lingsirmarket.adapter.MallPagerAdapter;
import com.solvino.lingsirmarket.presenter.MallTabContract;
import com.solvino.lingsirmarket.presenter.MallTabPresenter;
import com.solvino.lingsirmarket.data.model.MallTabDO;
import com.solvino.lingsirmarket.views.CustomTabLayout;
import com.solvino.lingsirmarket.views.MallTabExpandView;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.event.StateEvent;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.utils.AnimationUtils;
import com.solvino.market.appcommon.view.ExpandPopupWindow;
import com.solvino.market.location.service.LocationManager;
import com.platform.data.MsgTO;
import com.platform.helper.ErrorViewHelper;
import com.platform.ui.BaseFragment;
import com.platform.ui.RetryListener;
import com.platform.ui.widget.ErrorView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商城分类Tab页面
 */
public class MallFragment extends BaseFragment<MallTabPresenter> implements MallTabContract.View2, RetryListener {

    private RelativeLayout headLayout;
    private RelativeLayout controlLayout;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private MallPagerAdapter pagerAdapter;
    /**
     * Built anew in initTabExpandView from each tab list, and refreshed each time the popup opens.
     */
    private MallTabExpandView tabExpandView;
    /**
     * Created lazily on first open and reused afterwards.
     */
    private ExpandPopupWindow expandPopup;
    private TextView cartCountView;
    private TextView allGoodsView;
    private ImageView arrowView;
    private TextView searchView;
    private RelativeLayout cartLayout;
    /**
     * Covers the content area when loading fails; its reload action calls onRetry.
     */
    private ErrorView errorView;

    @Override
    protected void initViews() {
        this.errorView = (ErrorView) findView(R.id.location_error);
        this.headLayout = ((RelativeLayout) findView(R.id.head_layout));
        this.cartLayout = ((RelativeLayout) findView(R.id.cart_layout));
        this.searchView = ((TextView) findView(R.id.tv_search));
        this.arrowView = ((ImageView) findView(R.id.iv_arrow));
        this.allGoodsView = ((TextView) findView(R.id.tv_allgoods));
        this.cartCountView = ((TextView) findView(R.id.tv_shopcart_count));
        this.controlLayout = ((RelativeLayout) findView(R.id.layout_control));
        this.tabLayout = ((CustomTabLayout) findView(R.id.tab_layout));
        this.viewPager = ((ViewPager) findView(R.id.viewpager));

        // Linking the strip to the pager first lets the tabs follow the pager adapter that
        // showTabs sets later.
        this.tabLayout.setupWithViewPager(viewPager);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each change reports the new tab with true here and the old tab with false in
                // onTabUnselected.
                presenter.selectTab(tab.getPosition(), true);
                hideExpandPopup();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                presenter.selectTab(tab.getPosition(), false);
            }
        });
        this.cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityByClass(getContext(), NewShopCartActivity.class);
            }
        });
        this.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityByClass(getContext(), MallGoodsSearchActivity.class);
            }
        });
        // The expand button toggles the popup: it opens when the popup does not exist or is
        // hidden, and closes otherwise.
        findView(R.id.layout_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandPopup == null || !expandPopup.isShowing()) {
                    showExpandPopup();
                    return;
                }
                hideExpandPopup();
            }
        });
        // The loading view stays until showMallTabs hides it.
        showLoading();
        presenter.locateAndLoadTabs();
    }

    public void showTabs(List<MallTabDO> tabs) {
        // A new pager adapter using the child fragment manager is built for every tab list.
        pagerAdapter = new MallPagerAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void showError(boolean show, MsgTO msgTO) {
        if (show) {
            // Error mode hides the control bar, header and pager and posts a StateEvent with the
            // default background color. Leaving it shows them again and posts the yellow color.
            controlLayout.setVisibility(View.GONE);
            headLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.showEntry(msgTO);
            errorView.setReloadListener(this);
            EventBus.getDefault().post(new StateEvent(R.color.ls_default_bg_color, true));
        } else {
            controlLayout.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            EventBus.getDefault().post(new StateEvent(R.color.ls_color_yellow, true));
        }
    }

    public void showExpandPopup() {
        if (tabExpandView != null)
            tabExpandView.refresh();
        if (this.expandPopup == null)
            this.expandPopup = new ExpandPopupWindow(getContext(), -1, -1, this.tabExpandView);
        // Showing the popup also reveals the all-goods label and turns the arrow from 0 to -180
        // degrees; hideExpandPopup reverses both.
        if (!this.expandPopup.isShowing()) {
            this.expandPopup.show(this.controlLayout);
            this.allGoodsView.setVisibility(View.VISIBLE);
            AnimationUtils.RotateView(0, -180, this.arrowView);
        }
    }

    @Override
    public void onRetry(int code) {
        // Codes -13 and -11 locate again before loading, code -14 only reloads the tabs, and any
        // other code does nothing.
        if (code == -13 || code == -11) {
            presenter.locateAndLoadTabs();
        } else if (code == ErrorViewHelper.CONST.ERROR_NET_REQ) {
            presenter.loadTabs();
        }
    }

    @Override
    public void showMallTabs(List<MallTabDO> tabs) {
        hideLoading();
        this.controlLayout.setVisibility(View.VISIBLE);
        // The pager and the popup list are built from the same tab list, so popup index idx
        // selects pager page idx.
        showTabs(tabs);
        initTabExpandView(tabs);
        refreshCartCount();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_market_fragmet_mall;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    public void hideExpandPopup() {
        // Acts only when the popup is open, so a tab selection with the popup closed has no effect
        // here.
        if (expandPopup != null && expandPopup.isShowing()) {
            expandPopup.dismiss();
            allGoodsView.setVisibility(View.GONE);
            AnimationUtils.RotateView(-180, 0, arrowView);
        }
    }

    public void initTabExpandView(List<MallTabDO> tabs) {
        tabExpandView = new MallTabExpandView(getContext()) {
            @Override
            public void outsideClick() {
                // A tap outside the list closes the popup.
                hideExpandPopup();
            }

            @Override
            public void select(int idx) {
                // Moving the pager to a different page selects that tab through the linked strip,
                // and the tab listener then closes the popup.
                viewPager.setCurrentItem(idx);
            }
        };
        tabExpandView.populate(tabs);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so ResetEvent reaches the fragment for
        // its whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance().removeListener("mallFragment");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ResetEvent event) {
        refreshCartCount();
    }

    public void refreshCartCount() {
        int num = ShopCartManager.getInstance().getTotalCount(getContext());
        // Badge rule: a count of zero or less hides it, 1 to 99 shows the number, and 100 or more
        // shows 99+. For example, 150 gives 99+.
        if (num > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            if (num >= 100)
                cartCountView.setText("99+");
            else
                cartCountView.setText(String.valueOf(num));
        } else {
            cartCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpError(MsgTO msgTO, boolean flag) {
        // Only errors with flag true switch to error mode; the rest are ignored here.
        if (flag)
            showError(true, msgTO);
    }

    @Override
    public void setPresenter() {
        presenter = new MallTabPresenter(getContext(), this);
    }
}
