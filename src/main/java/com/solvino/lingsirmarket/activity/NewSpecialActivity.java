/*
 * Shows a topic page: a header with the topic details above a paged list of goods, plus a cart
 * badge that opens the cart. initDataBundle reads itemId, title and shopId; loadData passes them
 * with the page number to TopicGoodsPresenter, which reports back through showTopic and
 * showGoodsList. Add-to-cart taps from rows go to the presenter, which confirms through
 * showAddedToCart. The badge is drawn in initViews and redrawn on each ResetEvent, with EventBus
 * registration in initViews and removal in onDestroy.
 */
package com.solvino.lingsirmarket.activity;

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
import com.solvino.lingsirmarket.data.model.TopicDTO;
import com.solvino.lingsirmarket.presenter.TopicGoodsContract;
import com.solvino.lingsirmarket.presenter.TopicGoodsPresenter;
import com.solvino.lingsirmarket.views.cart.TopicHeadView;
import com.solvino.market.appcommon.cart.ActivityRouter;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.event.ResetEvent;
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

@PageRouter(page = "special", service = "page",
        transfer = {"actionName = action", "itemId=itemId", "itemType = type", "title = title", "shopId = shopId"})
public class NewSpecialActivity extends BaseSwipeRefreshActivity<TopicGoodsPresenter> implements View.OnClickListener, SelectionListener, TopicGoodsContract.View2 {

    // These fields are filled in initDataBundle, each falling back to "" when its key is missing
    // from the bundle.
    @BundleField
    public String itemId;
    @BundleField
    public String title;
    @BundleField
    public String shopId;

    public TopicHeadView headView;

    public RelativeLayout shopCartLayout;
    public ImageView shopCartIcon;
    public TextView shopCartCount;
    public RelativeLayout parentView;

    @Override
    protected void loadData(int page, int pageState) {
        // Only the page number is forwarded; itemId and shopId pick which topic and shop the goods
        // come from.
        presenter.loadTopicGoods(itemId, shopId, page);
    }

    private void setupTitle() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        // An empty title falls back to the generic topic caption; showTopic later replaces
        // whatever is shown with the topic's own title.
        if (TextUtils.isEmpty(title)) {
            titleView.setTitleTextString(getString(R.string.ls_cap_topic));
        } else {
            titleView.setTitleTextString(title);
        }
        titleView.setDefBackClick(this);
    }

    @Override
    public void showTopic(TopicDTO.TopicBean topicBean) {
        ((TopicAdapter) adapter).setTopicBean(topicBean);
        // The title from the loaded topic overrides the one passed in through the route.
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitleTextString(topicBean.title);
        headView.populate(topicBean);
    }

    @Override
    public void showGoodsList(ArrayList<GoodsDO> data, boolean isRefresh, boolean hasNextPage) {
        showData(data, isRefresh, hasNextPage);
    }

    @Override
    public void initViews() {

        setupTitle();
        // initAdapter hands shopCartIcon and parentView to TopicAdapter, so they need to be
        // assigned before it runs.
        shopCartLayout = (RelativeLayout) findViewById(R.id.layout_shopcart_num);
        parentView = (RelativeLayout) findViewById(R.id.parent_view);
        shopCartLayout.setOnClickListener(this);
        shopCartIcon = (ImageView) findViewById(R.id.img_shopcart);
        shopCartCount = (TextView) findViewById(R.id.tv_shopcart_count);
        super.setupViews(true, true);
        // Registered here so onEventMainThread can redraw the badge; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        updateCartBadge();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_solvino_market_activity_topic;
    }

    @Override
    protected void initAdapter() {
        // The adapter receives the cart icon and the parent layout along with the selection
        // listener.
        adapter = new TopicAdapter(shopCartIcon, parentView);
        adapter.setSelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            itemId = bundle.getString("itemId", "");
            title =  bundle.getString("title", "");
            shopId = bundle.getString("shopId", "");
        }
    }

    @Override
    protected void onAdapterReady() {
        // The header is created here and attached through a cast to HeaderRecyclerAdapter, so
        // TopicAdapter must be one; showTopic fills it later with populate.
        headView = new TopicHeadView(this);
        headView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        ((HeaderRecyclerAdapter) adapter).setHeaderView(headView);
    }

    @Override
    public void showAddedToCart() {
        // Success toast shown after the presenter has added a good to the cart.
        ToastUtil.show(this, "加入购物车成功");
    }

    public void updateCartBadge() {
        // Counts of 0 or less hide the badge, 1 to 99 show the number, and 100 or more show "99+":
        // 42 gives "42", 150 gives "99+".
        int count = ShopCartManager.getInstance().getTotalCount(this);
        if (count > 0) {
            shopCartCount.setVisibility(View.VISIBLE);
            if (count >= 100) {
                shopCartCount.setText("99+");
            } else {
                shopCartCount.setText(String.valueOf(count));
            }
        } else {
            shopCartCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onEmpty() {
        EmptyViewHelper.showCustomEmptyView(swipeLayout, new EmptyDO(R.drawable.xg_empty_icon, R.string.ls_data_empty));
    }

    @Override
    protected void checkEmpty() {
        // Emptiness is judged without the head image, so a page holding only the header still
        // shows the empty view.
        if ((((TopicAdapter) adapter).isEmptyWithoutHeadImage())) {
            onEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_shopcart_num) {
            // Passes cartIndex with goodDetailIndex as the next page to
            // ActivityRouter.startActivityWithNext.
            ActivityRouter.getInstance().startActivityWithNext(ActionNames.cartIndex, ActionNames.goodDetailIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ResetEvent reset) {
        // Each ResetEvent rereads the cart total, so the badge follows cart changes made on other
        // screens.
        updateCartBadge();
    }

    @Override
    public void onSelectionChanged(Object vo, boolean isChecked, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Only the detail add-to-cart action is handled, and vo is then cast to GoodsDO; other
            // actions and a null intent are ignored.
            if ("LS.ACTION_DETAIL_ADD_TO_CART".equals(action)) {
                GoodsDO goodsDO = (GoodsDO) vo;
                presenter.addGoodsToCart(goodsDO);
            }
        }

    }

    @Override
    public void setPresenter() {
        presenter = new TopicGoodsPresenter(this, this);
    }
}
