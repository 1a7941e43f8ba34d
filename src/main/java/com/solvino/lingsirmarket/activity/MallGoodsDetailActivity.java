/*
 * Shows one mall item's detail page. loadData() asks the presenter for the item by innerCode, and
 * the presenter answers through showGoods() and showGoodsStatus(). showGoods() fills the header,
 * lists the detail pictures and then calls showGoodsState(). showGoodsState() sets up the bottom
 * bar and creates a CartController that wires the add-to-cart button. Each onResume() asks the
 * presenter to refresh the same item, and a ResetEvent on the EventBus refreshes the cart badge.
 * Header selections are sent back to the presenter for opening credit or coupons.
 */
package com.solvino.lingsirmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.ActivityUtils;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.cart.CartController;
import com.solvino.lingsirmarket.data.model.MallGoodsDO;
import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.solvino.lingsirmarket.presenter.GoodsContract;
import com.solvino.lingsirmarket.presenter.GoodsPurchasePresenter;
import com.solvino.lingsirmarket.views.BottomLineView;
import com.solvino.lingsirmarket.views.ImageViewItem;
import com.solvino.lingsirmarket.views.MallGoodsDetailHeadView;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.data.MsgTO;
import com.platform.ui.BaseRecycleActivity;
import com.router.PageRouter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@PageRouter(page = "mallproduct", service = "page", transfer = "itemId = innerCode")
public class MallGoodsDetailActivity extends BaseRecycleActivity<GoodsPurchasePresenter> implements SelectionListener, GoodsContract.View2 {
    /**
     * Filled from the "innerCode" extra, the key open() writes; initDataBundle() restores it from
     * saved state under the same key.
     */
    @BundleField
    public String innerCode;
    //view
    private TitleView titleView;
    private MallGoodsDetailHeadView headView;
    private RelativeLayout parentView, cartLayout;
    private TextView cartCountView;
    private LinearLayout bottomLayout;
    private TextView soldOutText, bottomLeftButton, bottomRightButton;

    /**
     * Starts this page for one item, passing the code as the extra that innerCode is bound from.
     */
    public static void open(Context context, String innerCode) {
        Intent intent = new Intent(context, MallGoodsDetailActivity.class);
        intent.putExtra("innerCode", innerCode);
        context.startActivity(intent);
    }

    /**
     * Sets the bottom bar from saleStatus: 2 shows the sold-out label, 0 shows the delisted label,
     * and both hide the two buttons; any other value shows both buttons. A null item hides the
     * whole bar. It then refreshes the cart badge and rebinds the cart button to this item.
     */
    public void showGoodsState(MallGoodsDO mallGoodsDO) {
        if (null == mallGoodsDO) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        if (mallGoodsDO.saleStatus == 2) {
            soldOutText.setVisibility(View.VISIBLE);
            soldOutText.setText("已售罄");
            bottomLeftButton.setVisibility(View.GONE);
            bottomRightButton.setVisibility(View.GONE);
        } else if (mallGoodsDO.saleStatus == 0) {
            soldOutText.setVisibility(View.VISIBLE);
            soldOutText.setText("已下架");
            bottomLeftButton.setVisibility(View.GONE);
            bottomRightButton.setVisibility(View.GONE);
        } else {
            soldOutText.setVisibility(View.GONE);
            bottomLeftButton.setVisibility(View.VISIBLE);
            bottomRightButton.setVisibility(View.VISIBLE);
        }
        this.bottomLayout.setVisibility(View.VISIBLE);
        updateCartCount();
        // Runs on every state update, including the ones that follow onResume refreshes, so each
        // update builds a new CartController for the current item data.
        addToCart(mallGoodsDO);
    }


    @Override
    public void showGoods(MallGoodsDTO mallGoodsDTO) {
        headView.populate(mallGoodsDTO);
        // The header is populated even without detail data. Without it, the picture list, bottom
        // bar and loading state are left as they were.
        if (null != mallGoodsDTO.mallGoodsDetail) {
            // A refresh from onResume calls this again, so pictures from the earlier load are
            // removed first.
            if (!adapter.getItems().isEmpty()) {
                adapter.clearItems();
            }
            showRecyclerView();
            adapter.setItems(mallGoodsDTO.mallGoodsDetail.detailPics);
            showGoodsState(mallGoodsDTO.mallGoodsDetail);
            hideLoading();
            // A new footer line view is set on each successful load.
            BottomLineView bottomLineView = new BottomLineView(this);
            ((HeaderRecyclerAdapter) adapter).setFooterView(bottomLineView);
        }
    }

    /**
     * 加入购物车
     */
    public void addToCart(MallGoodsDO mallGoodsDO) {
        // Describes one unit of this item, with shopId stored as a string and the current time in
        // milliseconds as its order value.
        ShopCartItem shopCartItem = new ShopCartItem();
        shopCartItem.count = 1;
        shopCartItem.itemId = mallGoodsDO.innerCode;
        shopCartItem.shopId = mallGoodsDO.shopId + "";
        shopCartItem.order = System.currentTimeMillis();
        // The controller drives bottomLeftButton and is given the purchase limit, sale status and
        // stock, with availableNum cast to int.
        CartController cartController = new CartController(this, shopCartItem, null, null, bottomLeftButton, mallGoodsDO.limitNum, mallGoodsDO.saleStatus, (int) mallGoodsDO.availableNum);
        // The animation runs inside parentView and targets the cart badge.
        cartController.setAnimViewsWithText(parentView, cartCountView, null);
        cartController.setListener(new CartController.CartListener() {
            @Override
            public void onItemAdded() {
                ToastUtil.showNoticeToast(MallGoodsDetailActivity.this, "成功加入购物车");
            }

            @Override
            public void onItemRemoved() {
            }
        });
        cartController.bindClickListeners();
    }

    /**
     * 根据是否已开通显示开通状态
     */
    @Override
    public void showGoodsStatus(MallGoodsDTO mallGoodsDTO) {
        // When hasOpenLhq is true the header's open prompt is hidden; otherwise the prompt is
        // shown along with strCreditAmount as the award text.
        if (mallGoodsDTO.hasOpenLhq) {
            headView.hideOpenStatus();
        } else {
            headView.showOpenStatus();
            headView.showOpenAward(mallGoodsDTO.strCreditAmount);
        }
    }

    /**
     * The views are looked up before super.initViews(), and bindClickListeners() runs last because
     * it needs bottomRightButton and cartLayout to be non-null.
     */
    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        parentView = (RelativeLayout) findViewById(R.id.parent_view);
        cartLayout = (RelativeLayout) findViewById(R.id.cart_layout);
        cartCountView = (TextView) findViewById(R.id.tv_shopcart_count);
        bottomLeftButton = (TextView) findViewById(R.id.tv_bottom_left);
        bottomRightButton = (TextView) findViewById(R.id.tv_bottom_right);
        soldOutText = (TextView) findViewById(R.id.tv_bottom_empty);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        showProgress();
        super.initViews();
        bindClickListeners();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_market_activity_mallgoodsdetail;
    }

    @Override
    protected void initRecyclerAdapter() {
        // Each detail picture becomes one ImageViewItem row in a vertical list.
        adapter = new RecyclerEntryAdapter<>(ImageViewItem.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initHeader() {

        // The header forwards its selections to onSelectionChanged() through this activity as
        // listener.
        headView = new MallGoodsDetailHeadView(this);
        headView.setSelectionListener(this);
        ((HeaderRecyclerAdapter) adapter).setHeaderView(headView);
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        // Only a restored instance overrides innerCode; on a fresh start the bundle-bound value
        // stays.
        if (savedInstanceState != null) {
            innerCode = savedInstanceState.getString("innerCode", "");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new GoodsPurchasePresenter(this, this);
    }

    @Override
    protected void loadData() {
        presenter.loadGoods(innerCode);
    }

    public void bindClickListeners() {
        // The right button is "buy now" and hands off to the presenter. The left button is wired
        // separately by CartController in addToCart().
        bottomRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.buyNow();
            }
        });
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityByClass(MallGoodsDetailActivity.this, NewShopCartActivity.class);
            }
        });
    }

    /**
     * Reads the cart total from ShopCartManager: 0 hides the badge, 37 shows "37", and any total
     * of 100 or more shows "99+".
     */
    public void updateCartCount() {
        int totalCount = ShopCartManager.getInstance().getTotalCount(this);
        if (totalCount > 0) {
            cartCountView.setVisibility(View.VISIBLE);
            if (totalCount >= 100) {
                cartCountView.setText("99+");
            } else {
                cartCountView.setText(String.valueOf(totalCount));
            }
        } else {
            cartCountView.setVisibility(View.GONE);
        }

    }


    //OnActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate() and unregistered in onDestroy(), so ResetEvent reaches
        // this page only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ResetEvent e) {
        updateCartCount();
    }

    @Override
    public void onHttpError(MsgTO msg, boolean showToast) {
        super.onHttpError(msg, showToast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the item every time the page comes back to the foreground, which also covers the
        // first show.
        presenter.refreshGoods(innerCode);
    }

    @Override
    public void onSelectionChanged(Object selection, boolean origin, Intent data) {
        // Ignores selections that lack either the object or the intent, because the action name
        // comes from the intent.
        if (null == data || null == selection) return;
        String sign = data.getAction();
        if ("LS.ACTION_OPEN_LHQ".equals(sign)) {
            presenter.goToPay();
        } else if ("LS.EXTRA_COUPON_TAG_NAV".equals(sign)) {
            // For the coupon-tag action the selection must be an ArrayList; an empty list opens
            // nothing.
            ArrayList couponTagList = (ArrayList) selection;
            if (null != couponTagList && !couponTagList.isEmpty()) {
                presenter.openCoupons(couponTagList);
            }
        }
    }
}
