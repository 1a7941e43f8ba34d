/*
 * Shows one topic: a header with the topic's content, a paged and refreshable list of its goods,
 * and a cart badge. The presenter is created in setPresenter and views are bound in initViews.
 * loadData asks the presenter for the goods of itemId, and the presenter answers through
 * showTopic, showGoodsList and showAddedToCart. The header view is attached to the adapter in
 * onAdapterReady and filled by showTopic. Add-to-cart taps on list items arrive in
 * onSelectionChanged, and ResetEvent posts from EventBus redraw the badge between initViews and
 * onDestroy.
 */
package com.solvino.lingsirmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.adapter.TopicAdapter;
import com.solvino.lingsirmarket.presenter.TopicListContract;
import com.solvino.lingsirmarket.presenter.TopicListPresenter;
import com.solvino.lingsirmarket.data.model.TopicDTO;
import com.solvino.lingsirmarket.views.cart.TopicHeadView;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.cart.ActivityRouter;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.data.EmptyDO;
import com.platform.helper.EmptyViewHelper;
import com.platform.ui.BaseSwipeRefreshActivity;
import com.router.PageRouter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专题界面
 */
@PageRouter(
        page = "subject",
        service = "page",
        transfer = {"actionName = action", "itemId=itemId", "itemType = type", "title = title"}
)
public class TopicActivity extends BaseSwipeRefreshActivity<TopicListPresenter> implements View.OnClickListener, SelectionListener, TopicListContract.View2 {

    // Id of the topic whose goods are requested; set by bundle binding or restored in
    // initDataBundle, and passed unchanged to every loadTopicGoods call.
    @BundleField
    public String itemId;

    // Title shown until topic data arrives; when it is empty the title bar falls back to the
    // generic topic string.
    @BundleField
    public String subjectTitle;

    public TopicHeadView headView;
    public RelativeLayout shopcartLayout;
    public ImageView shopcartIcon;
    public TextView shopcartCount;
    public RelativeLayout parentView;


    /**
     * 打开专题界面
     */
    public static void start(Context context, String itemId, String title) {
        // The extra keys itemId and title are the same keys initDataBundle reads from a saved
        // state bundle.
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void setupTitle() {
        // An empty or null subjectTitle shows the generic topic string; the back click handler is
        // set in both cases.
        if (TextUtils.isEmpty(subjectTitle)) {
            ((TitleView) findViewById(R.id.title_view)).setTitleTextString(getString(R.string.ls_cap_topic));
        } else {
            ((TitleView) findViewById(R.id.title_view)).setTitleTextString(subjectTitle);
        }
        ((TitleView) findViewById(R.id.title_view)).setDefBackClick(this);
    }

    @Override
    protected void loadData(int currentPosition, int pagerCount) {
        // Only the position is forwarded; the page count is not passed on.
        presenter.loadTopicGoods(itemId, currentPosition);
    }

    // Topic data replaces the title set in setupTitle with bean.title and is handed to both the
    // adapter and the header view.
    @Override
    public void showTopic(TopicDTO.TopicBean bean) {
        ((TopicAdapter) adapter).setTopicBean(bean);
        ((TitleView) findViewById(R.id.title_view)).setTitleTextString(bean.title);
        // headView is assigned only in onAdapterReady and is null until that has run.
        headView.populate(bean);

    }

    @Override
    public void showGoodsList(ArrayList<GoodsDO> goodList, boolean isRefresh, boolean hasMore) {
        // The loading indicator is hidden before every list result, whether it is a first page or
        // a later one.
        hideLoading();
        showData(goodList, isRefresh, hasMore);
    }

    @Override
    public void initViews() {
        setupTitle();
        // Cart views are bound before super.setupViews runs, and shopcartCount before
        // updateCartBadge, which writes to it.
        shopcartLayout = ((RelativeLayout) findViewById(R.id.layout_shopcart_num));
        parentView = ((RelativeLayout) findViewById(R.id.parent_view));
        shopcartLayout.setOnClickListener(this);
        shopcartIcon = ((ImageView) findViewById(R.id.img_shopcart));
        shopcartCount = ((TextView) findViewById(R.id.tv_shopcart_count));
        // Builds the refreshable list through the base class, then shows progress until data
        // arrives.
        super.setupViews(true, true);
        showProgress();
        // Registered here and unregistered in onDestroy, so ResetEvent posts update the badge
        // while the screen exists.
        EventBus.getDefault().register(this);
        updateCartBadge();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_solvino_market_activity_topic;
    }

    @Override
    protected void initAdapter() {
        // The adapter receives the cart icon and the root layout, so shopcartIcon and parentView
        // must already be bound when this runs.
        adapter = new TopicAdapter(shopcartIcon, parentView);
        adapter.setSelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        // Restores only when a saved state exists; otherwise the bound field values are kept.
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getString("itemId");
            subjectTitle = savedInstanceState.getString("title");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new TopicListPresenter(this, this);
    }

    @Override
    protected void onAdapterReady() {
        // The header is created here and set as the adapter's header; showTopic writes into it.
        headView = new TopicHeadView(this);
        headView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        ((HeaderRecyclerAdapter) adapter).setHeaderView(headView);
    }


    @Override
    public void showAddedToCart() {
        ToastUtil.show(TopicActivity.this, "加入购物车成功");
    }

    public void updateCartBadge() {
        int num = ShopCartManager.getInstance().getTotalCount(this);
        // Badge rule: a count of zero or less hides it, 1 to 99 shows the number, and 100 or more
        // shows 99+. For example, 100 gives 99+ and 42 gives 42.
        if (num > 0) {
            shopcartCount.setVisibility(View.VISIBLE);
            if (num >= 100)
                shopcartCount.setText("99+");
            else
                shopcartCount.setText(String.valueOf(num));
        } else {
            shopcartCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onEmpty() {
        // The empty view is drawn over swipeLayout with the shared no-data icon and message.
        EmptyViewHelper.showCustomEmptyView(swipeLayout, new EmptyDO(R.drawable.ls_appcommon_no_data_icon, R.string.ls_data_empty));
    }

    @Override
    protected void checkEmpty() {
        // Shows the empty view only when the adapter has neither a head image nor data.
        if (((TopicAdapter) adapter).isEmptyWithoutHeadImage()) {
            onEmpty();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_shopcart_num) {
            // Opens the cart page through the router and passes the order confirmation page as the
            // next step.
            ActivityRouter.getInstance().startActivityWithNext(ActionNames.cartIndex, ActionNames.confirmOrder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ResetEvent event) {
        // Any ResetEvent recounts the cart from ShopCartManager; no data is read from the event.
        updateCartBadge();
    }

    @Override
    public void onSelectionChanged(Object data, boolean fromItem, Intent intent) {
        // Only the add-to-cart action carried in the item's intent is handled, and data must then
        // be a GoodsDO. Other selections and null intents are ignored.
        if (intent != null && "LS.ACTION_DETAIL_ADD_TO_CART".equals(intent.getAction())) {
            presenter.addGoodsToCart((GoodsDO) data);
        }
    }
}
