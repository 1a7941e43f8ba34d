/*
 * Drives the home screen: it binds the section views, asks the presenter for top and location
 * data, and fills the sections through the HomeContract callbacks showTop, showBottom, showError
 * and onHttpError. A pull-to-refresh, a network retry, or an EventBus pair, edit or login event
 * all end in onRefresh, which repeats the first loadTop and loadLocation pair. The topLoaded flag
 * decides whether a network error replaces the whole page or only ends the refresh spinner. Item
 * taps arrive through onSelectionChanged and go by intent action to a topic, a goods detail or a
 * router URL, while the banner's auto-scroll follows onResume and onPause.
 */
package com.solvino.market.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.custom.HScrollView;
import com.solvino.lingsirmarket.activity.GoodDetailActivity;
import com.solvino.lingsirmarket.activity.TopicActivity;
import com.solvino.market.R;
import com.solvino.market.appcommon.event.EdiEvent;
import com.solvino.market.appcommon.event.PairEvent;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.ConvenientBannerUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.swipetoloadlayout.OnRefreshListener;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeToLoadLayout;
import com.solvino.market.appcommon.view.swipetoloadlayout.seagoor.LxRefreshHeaderView;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.presenter.HomeContract;
import com.solvino.market.presenter.HomePresenter;
import com.solvino.market.data.model.HomeBottomDTO;
import com.solvino.market.data.model.HomeListBO;
import com.solvino.market.data.model.HomeTopDTO;
import com.solvino.market.data.model.RouterDO;
import com.solvino.market.user.event.LoginEvent;
import com.solvino.market.view.HomeActionLayout;
import com.solvino.market.view.HomeCeilShortCutView;
import com.solvino.market.view.HomeNavigationView;
import com.solvino.market.view.HomeNearbyShopView;
import com.solvino.market.view.HomeNoticeView;
import com.solvino.market.view.HomeShortcutView;
import com.solvino.market.view.HomeSpecialView;
import com.solvino.market.view.PinmoneyInfoView;
import com.platform.data.MsgTO;
import com.platform.helper.ErrorViewHelper;
import com.platform.ui.BaseFragment;
import com.platform.ui.RetryListener;
import com.platform.ui.widget.ErrorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements View.OnClickListener,
        SelectionListener, OnRefreshListener, HomeContract.HomeView, RetryListener {

    private ConvenientBanner bannerView;
    private HomeCeilShortCutView ceilShortCutView;
    private HomeShortcutView shortcutView;
    private PinmoneyInfoView pinmoneyInfoView;
    private HomeNavigationView navigationView;
    private HomeNoticeView noticeView;
    private HomeActionLayout actionLayout;
    private HomeSpecialView specialView;
    private HomeNearbyShopView nearbyShopView;

    private SwipeToLoadLayout swipeToLoadLayout;
    private ErrorView errorView;
    private HScrollView scrollView;


    /**
     * Set to true by the first successful showTop and never cleared in this class, so after that
     * an HTTP error leaves the shown content in place and only stops refreshing.
     */
    private boolean topLoaded;

    /**
     * Called at the end of both showTop and onHttpError, so either outcome of a load ends a
     * pull-to-refresh; showBottom does not call it.
     */
    private void finishRefresh() {
        stopRefreshing();
    }

    private void stopRefreshing() {
        // The guard makes this a no-op for loads that were not started by a pull, such as the
        // first load or an event-driven reload.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_fragment_home;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void hideProgress() {
        super.hideProgress();

    }

    @Override
    public void initDataBundle(Bundle args) {
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; between the two, the three subscribers below
        // can trigger onRefresh at any time.
        EventBus.getDefault().register(this);
        bannerView = (ConvenientBanner) findView(R.id.banner_view);
        ceilShortCutView = (HomeCeilShortCutView) findView(R.id.homeceilshortcut);
        shortcutView = (HomeShortcutView) findView(R.id.homestortcutview);
        pinmoneyInfoView = (PinmoneyInfoView) findView(R.id.pinmoneyinfoview);
        navigationView = (HomeNavigationView) findView(R.id.navigationview);
        noticeView = (HomeNoticeView) findView(R.id.homenoticeview);
        specialView = (HomeSpecialView) findView(R.id.homespecialview);
        actionLayout = (HomeActionLayout) findView(R.id.homeactionview);
        nearbyShopView = (HomeNearbyShopView) findView(R.id.homenearbyshopview);

        swipeToLoadLayout = (SwipeToLoadLayout) findView(R.id.parent_view);
        scrollView = (HScrollView) findView(R.id.swipe_target);

        errorView = (ErrorView) findView(R.id.location_error);

        // Both setup calls use swipeToLoadLayout, scrollView and ceilShortCutView, so they must
        // run after the findView calls above.
        setupRefresh();
        setupScrollListener();

        // The first load uses the same sequence as onRefresh, behind the full loading view.
        showLoadingView();
        presenter.loadTop();
        presenter.loadLocation();
    }

    /**
     * Opens a home item either through the router or as a TopicActivity.
     */
    class ItemClickAction {
        private String action;
        private String type;
        private String itemId;
        private String url;

        public ItemClickAction(String action, String type, String itemId, String url) {
            this.action = action;
            this.type = type;
            this.itemId = itemId;
            this.url = url;
        }

        public void onClick() {
            // A non-empty url wins over action, and when both are empty the tap does nothing; the
            // extras "action", "type" and "itemId" are the names the "subject" route in
            // Application pairs with TopicActivity's parameters.
            if (!StringUtil.isEmpty(url)) {
                Router.execute(HomeFragment.this.getContext(), url, new RouterUrlHandler());
            } else if (!StringUtil.isEmpty(action)) {
                Intent intent = new Intent(HomeFragment.this.getContext(), TopicActivity.class);
                intent.putExtra("action", action);
                intent.putExtra("type", type);
                intent.putExtra("itemId", itemId);
                startActivity(intent);
            }
        }
    }

    /**
     * Chooses the target by intent action; source must be the type that action expects
     * (HomeItemBean for topic and goods, RouterDO for router) or the cast throws
     * ClassCastException. A null source or intent, and any other action string, are ignored.
     */
    public void handleAction(Entry source, boolean multiSelect, Intent intent) {
        if (source == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        if ("LS.ACTION_TOPIC_DETAIL".equals(action)) {
            HomeListBO.HomeItemBean data = (HomeListBO.HomeItemBean) source;
            TopicActivity.start(getContext(), data.topicId, data.columnTitle);
        } else if ("LS.ACTION_GOODS_DETAIL".equals(action)) {
            HomeListBO.HomeItemBean data = (HomeListBO.HomeItemBean) source;
            Intent intent1 = new Intent(getContext(), GoodDetailActivity.class);
            // GoodDetailActivity gets the item's innerCode under the extra name "itemId".
            intent1.putExtra("itemId", data.innerCode);
            startActivity(intent1);
        } else if ("LS.ACTION_HOME_ROUTER".equals(action)) {
            RouterDO item = (RouterDO) source;
            // Reuses ItemClickAction with only a URL, so router links take the same Router.execute
            // path as other home taps.
            new ItemClickAction(null, null, null, item.linkedUrl).onClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(PairEvent pairEvent) {
        onRefresh();
    }

    @Subscribe
    public void onEventMainThread(EdiEvent ediEvent) {
        // Only TYPE_INFO reloads. TYPE_TEXT and every other type are ignored.
        if (ediEvent.type == EdiEvent.TYPE_TEXT) {
            return;
        }
        if (ediEvent.type == EdiEvent.TYPE_INFO) {
            onRefresh();
        }
    }

    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        onRefresh();
    }

    @Override
    public void onHttpError(MsgTO erroMsg, boolean fromServer) {
        //topLoaded为false表示顶部数据尚未加载成功
        if (!topLoaded) {
            if (erroMsg == null) {
                // A null message falls back to one built from ERROR_NET_REQ, the code onRetry
                // answers with a full reload behind the loading view.
                ErrorViewHelper.showErrorView(swipeToLoadLayout, new MsgTO(ErrorViewHelper.CONST.ERROR_NET_REQ), this);
            } else {
                ErrorViewHelper.showErrorView(swipeToLoadLayout, erroMsg, this);
            }
        }
        // Runs whether or not the error view was shown, so the spinner never stays on after a
        // failed load.
        finishRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while paused and onResume restarts it, so the banner turns only while
        // the fragment is resumed.
        if (bannerView.isTurning()) {
            bannerView.stopTurning();//停止轮播
        }
    }

    @Override
    public void onRefresh() {
        // Both loads start together and report back on their own; the spinner ends in showTop or
        // onHttpError.
        presenter.loadTop();
        presenter.loadLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!bannerView.isTurning()) {
            // Pages turn every 5000 ms; the isTurning check avoids restarting a banner that is
            // already turning.
            bannerView.startTurning(5000);
        }
    }

    @Override
    public void onSelectionChanged(Object object, boolean multiSelect, Intent intent) {
        // A non-Entry object throws ClassCastException here, while null passes the cast and is
        // ignored by handleAction.
        handleAction((Entry) object, multiSelect, intent);
    }

    @Override
    public void setPresenter() {
        presenter = new HomePresenter(getContext(), this);
    }

    @Override
    public void showBottom(final HomeBottomDTO bottom) {
        specialView.populate(bottom.App_Shop_New);
        nearbyShopView.populate(bottom);
    }

    @Override
    public void showTop(final HomeTopDTO top) {
        topLoaded = true;
        // Runs before any section is filled so the page swapped out by onHttpError's error view is
        // put back and the scroll target restored.
        ErrorViewHelper.restoreTargetScroll(swipeToLoadLayout, scrollView);

        // Both shortcut views get the same App_Banner data; the ceiling copy's visibility is then
        // driven by the scroll listener.
        shortcutView.populate(top.App_Banner);
        ceilShortCutView.populate(top.App_Banner);
        pinmoneyInfoView.populate(top.App_Ad_Lhq);
        navigationView.populate(top.App_Navigation.items);
        // The banner is shown only with at least one roll item; otherwise it is GONE so an empty
        // carousel takes no space.
        if (top.App_Ad_Roll != null && top.App_Ad_Roll.items != null && !top.App_Ad_Roll.items.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            //加载轮播 1020x272
            ConvenientBannerUtil.showWithBottomDot(bannerView, top.App_Ad_Roll.items, 0.26666668f, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the same list the banner was built from; a null entry
                    // at that position is skipped.
                    if (top.App_Ad_Roll.items.get(position) != null) {
                        Router.execute(HomeFragment.this.getContext(), top.App_Ad_Roll.items.get(position).linkedUrl, new RouterUrlHandler());
                    }
                }
            }, ImageView.ScaleType.FIT_XY);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        noticeView.populate(top.App_Headlines);
        actionLayout.populate(top.App_Ad_Bl);
        // Ends both a pull-to-refresh and the full loading view shown by initView or onRetry.
        finishRefresh();
        hideLoadingView();
    }

    @Override
    public void showError(boolean isError, MsgTO msg) {
        // Only the two bottom sections and the inline errorView are toggled, so the top sections
        // stay visible; reload taps come back to onRetry.
        if (isError) {
            specialView.setVisibility(View.GONE);
            nearbyShopView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.showEntry(msg);
            errorView.setReloadListener(this);
        } else {
            specialView.setVisibility(View.VISIBLE);
            nearbyShopView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }


    public void setupRefresh() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setSwipeStyle(SwipeToLoadLayout.STYLE_CLASSIC);
        swipeToLoadLayout.setRefreshHeaderView(new LxRefreshHeaderView(getContext()));
    }

    @Override
    public void onRetry(int errorCode) {
        // -13 and -11 redo only the location step after resetLocation, ERROR_NET_REQ reloads
        // everything behind the loading view, and any other code does nothing.
        switch (errorCode) {
            case -13:
            case -11:
                presenter.resetLocation();
                presenter.loadLocation();
                break;
            case ErrorViewHelper.CONST.ERROR_NET_REQ:
                showLoadingView();
                onRefresh();
                break;
        }
    }

    public void setupScrollListener() {
        // endH is the fade-in distance, 60 dp in pixels; for example at 3x density it is 180, so a
        // scroll offset t of 90 gives alpha 90 / 180 = 0.5.
        final int endH = DeviceUtils.dp2px(60.0f);
        scrollView.setScrollChangedListener(new HScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldL, int oldT) {
                LogUtil.e("scroll**", l + "***" + t + "***" + oldL + "***" + oldT);
                // The fade applies only while ceilShortCutView.isShow is true; otherwise scrolling
                // leaves the view as it is.
                if (ceilShortCutView.isShow) {
                    // Near the top the ceiling view is hidden, and at or past endH it stays fully
                    // opaque.
                    if (t < 5) {
                        ceilShortCutView.setVisibility(View.GONE);
                        ceilShortCutView.setAlpha(0);
                    } else if (t > 5 && t < endH) {
                        float alpha = (float) t / endH;
                        ceilShortCutView.setAlpha(alpha);
                        ceilShortCutView.setVisibility(View.VISIBLE);
                    } else {
                        ceilShortCutView.setAlpha(1);
                        ceilShortCutView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
