/*
 * Shows one order's details, loaded by id from the presenter and spread over five card views plus
 * a remark line. onViewReady starts the load, and showDetail fills the cards and keeps the order
 * status and shop info that later actions read. Cards with a selection listener report taps as
 * Intents, and handleAction maps each Intent's action string to cancel, pay, confirm receipt,
 * remind, navigate, reload, call or copy. Cancelling and confirming ask for confirmation in a
 * dialog before calling the presenter. Presenter callbacks then show a toast and either leave the
 * screen or reload it, while scrolling fades in the title bar background.
 */
package com.solvino.market.trade.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.custom.HScrollView;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.location.activity.NavigationActivity;
import com.solvino.market.trade.R;
import com.solvino.market.trade.presenter.OrderDetailContract;
import com.solvino.market.trade.presenter.OrderDetailPresenterImpl;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderStatus;
import com.solvino.market.trade.view.orderdetail.OrderDetailCostAndDiscountCard;
import com.solvino.market.trade.view.orderdetail.OrderDetailDispatchCard;
import com.solvino.market.trade.view.orderdetail.OrderDetailNormalInfoCard;
import com.solvino.market.trade.view.orderdetail.OrderDetailShopAndGoodCard;
import com.solvino.market.trade.view.orderdetail.OrderDetailStatusCard;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

@PageRouter(page = "orderdetail", service = "page",condition = "login", transfer = "orderId = orderId")
public class OrderDetailActivity extends BaseFragmentActivity<OrderDetailPresenterImpl> implements SelectionListener, HScrollView.ScrollChangedListener, OrderDetailContract.OrderDetailView {

    /**
     * Id of the order to show; initDataBundle overwrites it, and it is passed to every presenter
     * call here.
     */
    @BundleField
    public String orderId = "";

    private HScrollView scrollView;
    private TitleView titleView;

    /**
     * Set by showDetail and null until a detail arrives, which callShop and navigateToShop check
     * for.
     */
    OrderDetailDTO.ShopInfo shopInfo;
    private OrderDetailStatusCard statusCard;
    private OrderDetailShopAndGoodCard shopAndGoodCard;
    private OrderDetailCostAndDiscountCard costAndDiscountCard;
    private OrderDetailDispatchCard dispatchCard;
    private OrderDetailNormalInfoCard normalInfoCard;
    private TextView remarkText;

    /**
     * Status code of the loaded order, compared by payOrder with OrderStatus codes; it is 0 until
     * showDetail runs.
     */
    public int orderStatus;



    private void copyRedeemCode(Entry entry) {
        // Only redeem-code entries carry a code; any other entry is ignored.
        if (entry instanceof OrderDetailDTO.RedeemCodeBean) {
            presenter.copyToClipboard(((OrderDetailDTO.RedeemCodeBean) entry).cdkeyCode);
            showErrorRes(R.string.ls_trade_copy_succeed);
        }
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        updateTitleBackground(t);
    }

    /**
     * Fades in the title bar over the first title-height of scroll by scaling the alpha of
     * ls_color_yellow. The ratio is the scroll divided by ls_title_height: with a height of 100 px
     * and a scroll of 40, the ratio is 0.4 and the alpha is (int)(0.4*255) = 102. A ratio above 1
     * uses the colour unchanged, and a ratio of 0 or less gives alpha 0.
     */
    private void updateTitleBackground(int scrollYDistance) {
        int color = getResources().getColor(R.color.ls_color_yellow);

        float[] hsvColor = new float[3];
        Color.colorToHSV(color, hsvColor);

        float maxScroll = getResources().getDimension(R.dimen.ls_title_height);
        float tempScroll = scrollYDistance / maxScroll;


        if (tempScroll > 1) {
            titleView.setBackgroundColor(color);
        } else if (tempScroll > 0) {
            int srcAlpha = (int) (tempScroll * 255);
            int newColor = Color.HSVToColor(srcAlpha, hsvColor);
            titleView.setBackgroundColor(newColor);
        } else {
            int newColor = Color.HSVToColor(0, hsvColor);
            titleView.setBackgroundColor(newColor);
        }
    }


    private void initTitleView() {
        // The title view id comes from the login module's R class, not this module's.
        titleView = (TitleView) findViewById(com.solvino.market.login.R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view, int originPosition) {
                switch (originPosition) {
                    case 0:
                        finish();
                        break;
                }
            }
        });
    }



    private void callShop() {
        // Falls back to the solvino_phone_number string when no shop info has loaded or the shop's
        // phone is empty.
        String phone = getString(R.string.solvino_phone_number);
        if (shopInfo != null && !TextUtils.isEmpty(shopInfo.phone)) {
            phone = shopInfo.phone;
        }

        // Copied into a final local so the anonymous listener can capture it.
        final String nums = phone;
        DialogManager.get(this, BtnTwoDialog.class).show(phone, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nums));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, getString(R.string.call), null, null);
    }

    private void cancelOrder() {
        DialogManager.get(this, BtnTwoDialog.class).show(getString(R.string.confirm_cancle_order), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelOrder(orderId);
            }
        }, getString(R.string.confirm), null, getString(R.string.cancel));
    }

    private void payOrder() {
        // Paying works only while the order has the STATUS_CREATE code; otherwise the tap does
        // nothing. After starting the pay page with orderId as an extra, this screen finishes.
        if (orderStatus == OrderStatus.STATUS_CREATE.code) {
            Intent intent = new Intent(ActionNames.payIndex);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
        }
    }

    private void remindMerchant() {
        ToastUtil.show(this, "已通知店家处理订单");
    }

    private void confirmReceive() {
        DialogManager.get(this, BtnTwoDialog.class).show(getString(R.string.confirm_recieve_good), null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With an empty order id, both the dismiss and the request are skipped, and the
                // dialog stays open.
                if (!StringUtil.isEmpty(orderId)) {
                    DialogManager.dismiss(OrderDetailActivity.this);
                    presenter.confirmOrder(orderId);
                }
            }
        }, null, null, null);
    }

    private void navigateToShop() {
        // Needs loaded shop info, and its latitude and longitude must parse as doubles, or
        // parseDouble throws.
        if (shopInfo != null) {
            NavigationActivity.start(this,
                    new LatLng(Double.parseDouble(shopInfo.latitude), Double.parseDouble(shopInfo.longitude)),
                    shopInfo.name,
                    shopInfo.address);
        }
    }


    public void handleAction(Entry entry, boolean selected, Intent intent) {
        // Dispatches on the Intent's action string; a null Intent or an unlisted action does
        // nothing, and the selected flag is not used.
        if (intent != null) {
            String action = intent.getAction();
            if ("LS.ACTION_ORDER_DETAIL_CANCENL".equals(action)) {
                cancelOrder();
            } else if ("LS.ACTION_ORDER_DETAIL_PAY".equals(action)) {
                payOrder();
            } else if ("LS.ACTION_ORDER_DETAIL_CONFIRM_RECEIVE".equals(action)) {
                confirmReceive();
            } else if ("LS.ACTION_ORDER_DETAIL_REMIND".equals(action)) {
                remindMerchant();
            } else if ("LS.ACTION_ORDER_DETAIL_NAVIGATION".equals(action)) {
                navigateToShop();
            } else if ("LS.ACTION_ORDER_DETAIL_PAY_TIME_OUT".equals(action)) {
                presenter.loadDetail(orderId);
            } else if ("LS.ACTION_ORDER_DETAIL_CONTACT_SHOP".equals(action)) {
                callShop();
            } else if ("LS.ACTION_ORDER_DETAIL_COPY_REDEEM_CODE".equals(action)) {
                copyRedeemCode(entry);
            }
        }
    }

    @Override
    public void showDetail(OrderDetailDTO orderDetailDTO) {
        // Loading is hidden even when the result is null; a null result leaves the cards and the
        // empty layout as they were.
        hideLoading();
        if (orderDetailDTO != null) {
            findViewById(R.id.layout_empty).setVisibility(View.GONE);
            // orderStatus and shopInfo are kept for the actions handled later; order must be
            // non-null here.
            orderStatus = orderDetailDTO.order.status;
            shopInfo = orderDetailDTO.shopInfo;
            statusCard.populate(orderDetailDTO);
            shopAndGoodCard.populate(orderDetailDTO);
            costAndDiscountCard.populate(orderDetailDTO);
            dispatchCard.populate(orderDetailDTO);
            normalInfoCard.populate(orderDetailDTO);
            // An empty buyer comment leaves the remark text unchanged rather than clearing it.
            if (!TextUtils.isEmpty(orderDetailDTO.order.buyComment)) {
                TextViewUtil.setTextOrEmpty(remarkText, orderDetailDTO.order.buyComment);
            }
        }
    }


    @Override
    protected void onViewReady() {
        // The result arrives through showDetail, which hides the progress again.
        showProgress();
        presenter.loadDetail(orderId);
    }

    @Override
    public void initViews() {
        initTitleView();
        scrollView = (HScrollView) findViewById(R.id.scroll_view);
        statusCard = (OrderDetailStatusCard) findViewById(R.id.order_detail_status_card);
        // Only the status, shop-and-goods and dispatch cards report taps here; the cost and info
        // cards get no listener.
        statusCard.setSelectionListener(this);
        shopAndGoodCard = (OrderDetailShopAndGoodCard) findViewById(R.id.order_detail_shop_and_good_card);
        shopAndGoodCard.setSelectionListener(this);
        costAndDiscountCard = (OrderDetailCostAndDiscountCard) findViewById(R.id.layout_money_and_discount);
        dispatchCard = (OrderDetailDispatchCard) findViewById(R.id.order_detail_dispatch_card);
        dispatchCard.setSelectionListener(this);
        normalInfoCard = (OrderDetailNormalInfoCard) findViewById(R.id.order_detail_normal_info_card);
        remarkText = (TextView) findViewById(R.id.tv_order_remark);

        // Scroll events reach onScrolled, which drives the title fade.
        scrollView.setScrollChangedListener(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_order_detail;
    }


    @Override
    public void initDataBundle(Bundle data) {
        if (data != null) {
            // getString without a default returns null when the key is absent, replacing the empty
            // default.
            orderId = data.getString("orderId");
        }
    }

    @Override
    public void onCancelSuccess() {
        ToastUtil.showOperateSuccess(this, getString(R.string.cancel_suc));
        // Leaves the screen once the cancel succeeds.
        onBackPressed();
    }

    @Override
    public void onConfirmSuccess() {
        ToastUtil.showOperateSuccess(this, getString(R.string.confirm_recieve_suc));
        // The Handler binds to the calling thread's looper; 1500 ms later the reload runs with
        // progress shown again until showDetail hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgress();
                presenter.loadDetail(orderId);
            }
        }, 1500); //delay 1.5s to load data again
    }

    @Override
    public void setPresenter() {
        presenter = new OrderDetailPresenterImpl(this, this);

    }


    @Override
    public void onSelectionChanged(Object arg0, boolean arg1, Intent intent) {
        // The selected object must be an Entry, or the cast throws.
        Entry entry = (Entry) arg0;
        handleAction(entry, arg1, intent);
    }
}
