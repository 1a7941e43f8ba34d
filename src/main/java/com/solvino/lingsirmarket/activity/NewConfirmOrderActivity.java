/*
 * Shows the order confirmation page. onViewReady() checks that a merchant is set and asks the
 * presenter to load the order. showOrderConfirm() stores the result in orderInfo and bindOrder()
 * fills the address card, item card and payment area. Address and coupon choices start other pages
 * with request codes 1 and 2, and onActivityResult() reloads the order with the choice. Submitting
 * needs an address unless the order is virtual, and a successful submit opens the pay page and
 * closes this one. The remark field, the title fade on scroll and an EventBus reload on EdiEvent
 * keep the rest of the page in step.
 */
package com.solvino.lingsirmarket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.custom.HScrollView;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;
import com.solvino.lingsirmarket.data.model.OrderType;
import com.solvino.lingsirmarket.presenter.OrderConfirmContract;
import com.solvino.lingsirmarket.presenter.OrderConfirmPresenter;
import com.solvino.lingsirmarket.views.orderconfirm.OrderConfirmAddressCard;
import com.solvino.lingsirmarket.views.orderconfirm.OrderConfirmCenterCard;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.event.EdiEvent;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.CustomTextWatcher;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.platform.data.AddressItemDTO;
import com.platform.data.CouponDO;
import com.platform.ui.BaseFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单确认页
 */
public class NewConfirmOrderActivity extends BaseFragmentActivity<OrderConfirmPresenter> implements View.OnClickListener, SelectionListener, OrderConfirmContract.View2 {
    //view
    private TitleView titleView;
    /**
     * Reports its vertical offset, which drives the title bar's fade-in.
     */
    private HScrollView scrollView;
    private OrderConfirmAddressCard addressCard;
    private OrderConfirmCenterCard centerCard;
    private TextView totalPriceView;
    /**
     * The card that offers opening credit for a discount, shown only for non-credit orders that
     * have a credit discount.
     */
    private View lingpayCard;
    private TextView lingpayDiscountView, lingpayAmountView;
    private EditText remarkEdit;
    private TextView remarkCountView;
    private TextView commitButton;

    //data
    private String addressAction = "ls.my.address";
    private String addAddressAction = "add.address";
    /**
     * Request codes that onActivityResult() uses to tell an address result from a coupon result.
     */
    private final int requestCodeAddress = 1, requestCodeCoupon = 2;
    /**
     * Stays null until the presenter delivers a non-null order; openCouponPage() and the EdiEvent
     * handler read it without a null check.
     */
    private OrderConfirmDTO orderInfo;
    @BundleField
    private String orderItems;
    @BundleField
    private String remark = "", mchId = "", shopId = "", orderType = "";

    /**
     * Fades the title from clear to the yellow theme color over one title-bar height of scrolling.
     * For example, scrolling half the title height gives percent 0.5 and alpha 127, and anything
     * past the full height uses the solid color.
     */
    private void updateTitleAlpha(int offset) {
        int transparentLimit = getResources().getColor(R.color.ls_color_yellow);
        float[] backgroundHsv = new float[3];
        Color.colorToHSV(transparentLimit, backgroundHsv);
        float percent = offset / getResources().getDimension(R.dimen.ls_title_height);
        if (percent > 1) {
            titleView.setBackgroundColor(transparentLimit);
        } else if (percent > 0) {
            int alpha255 = (int) (255 * percent);
            titleView.setBackgroundColor(Color.HSVToColor(alpha255, backgroundHsv));
        } else {
            titleView.setBackgroundColor(Color.HSVToColor(0, backgroundHsv));
        }
    }

    private void bindAddress(OrderConfirmDTO dto) {
        addressCard.populate(dto);
    }

    private void bindPaymentInfo(OrderConfirmDTO orderConfirmDTO) {
        // isCredit == 1 shows the credit amount in place of the discount card and prints the total
        // in dark text. Otherwise the total is red and the card appears only when
        // numCreditDiscount is above 0.
        if (orderConfirmDTO.isCredit == 1) {
            lingpayCard.setVisibility(View.GONE);
            lingpayAmountView.setVisibility(View.VISIBLE);
            totalPriceView.setTextColor(ContextCompat.getColor(this, R.color.ls_color_dark));
            String amount = getString(R.string.ls_solvino_market_lingpay_amount, orderConfirmDTO.creditAmount);
            TextViewUtil.setTextOrEmpty(lingpayAmountView, amount);
        } else {
            lingpayAmountView.setVisibility(View.GONE);
            totalPriceView.setTextColor(ContextCompat.getColor(this, R.color.ls_color_red));
            if (orderConfirmDTO.numCreditDiscount > 0) {
                lingpayCard.setVisibility(View.VISIBLE);
                String amount = getString(R.string.ls_solvino_market_lingpay_amount, orderConfirmDTO.creditAmount);
                SpannableString amountSp = new SpannableString(amount);
                // Colors the formatted text red from its eighth character to the end.
                amountSp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ls_color_red)),
                        7, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextViewUtil.setSpannableText(lingpayDiscountView, amountSp);
            } else {
                lingpayCard.setVisibility(View.GONE);
            }
        }
        try {
            // If formatting the amount throws, the stack trace is printed and the total view keeps
            // its earlier text.
            String totalText = getString(R.string.ls_solvino_market_price_total) + " ¥" + StringUtil.changeF2Y(orderConfirmDTO.numAmount);
            TextViewUtil.setTextOrEmpty(totalPriceView, totalText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitOrder() {
        // A virtual order can be submitted without an address, and a missing freight merchant is
        // sent as "".
        boolean hasAddress = (orderInfo != null && orderInfo.address != null);
        boolean isVirtual = orderInfo != null && orderInfo.trans.transType == OrderType.TYPE_VIRTUAL.code;
        String freightMchId = orderInfo == null || orderInfo.freightMchId == null ? "" : orderInfo.freightMchId;
        if (hasAddress || isVirtual) {
            showProgress();
            presenter.submitOrder(remark, mchId, shopId, freightMchId);
        } else {
            // Without an address the dialog's confirm button opens the address picker; cancel has
            // no listener and only closes the dialog.
            DialogManager.get(this, BtnTwoDialog.class).show(getString(R.string.ls_solvino_market_add_new_addr_hint), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseAddress();
                }
            }, getString(R.string.ls_solvino_market_go_add_addr), null, getString(R.string.cancel));
        }
    }

    /**
     * Selections without an intent are dropped, because the action name comes from the intent.
     */
    public void handleSelection(Entry object, boolean origin, Intent data) {
        if (null == data) return;
        String sign = data.getAction();
        if ("LS.ACTION_CHOICE_ADDRESS".equals(sign)) {
            chooseAddress();
        } else if ("LS.ACTION_COUPON_SELECT".equals(sign)) {
            openCouponPage();
        }
    }

    /**
     * 订单确认页展示
     */
    @Override
    public void showOrderConfirm(OrderConfirmDTO orderConfirmInfo) {
        hideLoading();
        if (null != orderConfirmInfo) {
            findViewById(R.id.empty_view).setVisibility(View.GONE);
            // Each load replaces the stored order, copies in the current remark and takes shopId
            // and mchId from the response's shop, so later reloads use those values.
            orderInfo = orderConfirmInfo;
            orderInfo.remark = remark;
            shopId = orderInfo.shop.shopId + "";
            mchId = orderInfo.shop.mchId;
            bindOrder(orderInfo);
        } else {
            // A null result clears both cards but keeps the last orderInfo and the payment area
            // unchanged.
            bindOrder((OrderConfirmDTO) null);
        }
    }

    @Override
    public void showOrderSubmitted(String orderId, String amount) {
        hideLoading();
        Intent intent = new Intent(ActionNames.payIndex);
        intent.putExtra("orderId", orderId);
        intent.putExtra("totalFinalPrice", amount);
        startActivity(intent);
        // Finishes so that Back from the pay page does not return to this order.
        finish();
    }

    public void bindOrder(OrderConfirmDTO orderData) {
        if (null == orderData) {
            addressCard.populate(null);
            centerCard.populate(null);
            return;
        }
        addressCard.populate(orderData);
        centerCard.populate(orderData);
        bindPaymentInfo(orderData);
    }

    @Override
    protected void onViewReady() {
        // Quits only when both merchant ids are empty; either one is enough to load.
        if (TextUtils.isEmpty(shopId) && TextUtils.isEmpty(mchId)) {
            showMessage2("商户不能为空");
            finish();
        } else {
            showProgress();
            // The first load has no coupon, address or freight merchant, so each is passed as "".
            presenter.loadOrderConfirm(orderItems, "", "", mchId, shopId, "");
        }
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        ((TitleView) findViewById(R.id.title_view)).setDefBackClick(this);
        scrollView = (HScrollView) findViewById(R.id.scroll_view);
        scrollView.setScrollChangedListener(new HScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                updateTitleAlpha(t);
            }
        });
        addressCard = (OrderConfirmAddressCard) findViewById(R.id.order_confirm_address_card);
        addressCard.setSelectionListener(this);
        centerCard = (OrderConfirmCenterCard) findViewById(R.id.order_confirm_center_card);
        centerCard.setSelectionListener(this);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(this);
        totalPriceView = (TextView) findViewById(R.id.tv_bottom_total);
        lingpayCard = findViewById(R.id.layout_lingpay_card);
        lingpayDiscountView = (TextView) findViewById(R.id.tv_open_lingpay_discount);
        findViewById(R.id.tv_open_lingpay_now).setOnClickListener(this);
        lingpayAmountView = (TextView) findViewById(R.id.tv_lingpay_amount);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        remarkEdit.addTextChangedListener(remarkWatcher);
        remarkCountView = (TextView) findViewById(R.id.tv_remark_text_num);

    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_confirm_order;
    }

    @Override
    public void setPresenter() {
        presenter = new OrderConfirmPresenter(this, this);
    }

    /**
     * Requires orderInfo to be loaded. It sends the current coupon number, or "" when there is
     * none, so the coupon page can show the current choice.
     */
    public void openCouponPage() {
        Intent intent = new Intent(ActionNames.chooseCouponAlt);
        intent.putExtra("totalPrice", orderInfo.totalPrice);
        intent.putExtra("couponNo", orderInfo.coupon == null ? "" : orderInfo.coupon.couponNo);
        intent.putExtra("orderItems", orderItems);
        intent.putExtra("mchId", mchId);
        intent.putExtra("orderType", orderType);
        startActivityForResult(intent, requestCodeCoupon);
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // The items are saved under "list", not "orderItems".
            orderItems = savedInstanceState.getString("list", "");
            mchId = savedInstanceState.getString("mchId", "");
            orderType = savedInstanceState.getString("orderType", "");
            Object savedShopId = savedInstanceState.get("shopId");
            // shopId may be saved as a number or as a string: get() plus string concatenation
            // handles both, and getString() is the fallback when that gives "".
            shopId = savedShopId == null ? "" : savedShopId + "";
            if (TextUtils.isEmpty(shopId)) {
                shopId = savedInstanceState.getString("shopId", "");
            }
        }
        // Registering happens here and onDestroy() checks isRegistered(), so the page is
        // unregistered only when it was registered.
        EventBus.getDefault().register(this);
    }

    public void chooseAddress() {
        Intent intent = new Intent(addressAction);
        intent.putExtra("scene", "1");
        intent.putExtra("mchId", mchId);
        startActivityForResult(intent, requestCodeAddress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Before the order has loaded, only a picked address counts: the order loads with it.
        if (orderInfo == null) {
            AddressItemDTO addr = data == null ? null : (AddressItemDTO) data.getSerializableExtra("addressInfo");
            if (requestCode == requestCodeAddress && addr != null) {
                showProgress();
                presenter.loadOrderConfirm(orderItems, "", addr.addressId + "", mchId, shopId, addr.freightMchId);
            }
            return;
        }
        // Gives the order an empty coupon so that couponNo can be read and written below.
        if (null == orderInfo.coupon) {
            orderInfo.coupon = new CouponDO();
        }
        if (requestCode == requestCodeCoupon) {
            if (data != null) {
                orderInfo.coupon.couponNo = (String) data.getSerializableExtra("couponNo");
                String addressId = orderInfo.address == null ? "" : orderInfo.address.addressId + "";
                String freightMchId = orderInfo.freightMchId == null ? "" : orderInfo.freightMchId;
                presenter.loadOrderConfirm(orderItems, orderInfo.coupon.couponNo, addressId, mchId, shopId, freightMchId);
            }
        } else if (requestCode == requestCodeAddress) {
            // An OK result without data reloads with no address and no freight merchant.
            if (null == data) {
                presenter.loadOrderConfirm(orderItems, orderInfo.coupon.couponNo, "", mchId, shopId, "");
            } else {
                AddressItemDTO addr = (AddressItemDTO) data.getSerializableExtra("addressInfo");
                String addressId = "";
                String freightMchId = "";
                if (addr != null) {
                    // The address card is bound right away, before the reload with the new address
                    // and freight merchant.
                    orderInfo.address = addr;
                    addressId = addr.addressId + "";
                    freightMchId = addr.freightMchId;
                    bindAddress(orderInfo);
                } else {
                    orderInfo.address = null;
                    bindAddress(null);
                }
                presenter.loadOrderConfirm(orderItems, orderInfo.coupon.couponNo, addressId, mchId, shopId, freightMchId);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_commit) {
            submitOrder();
        } else if (id == R.id.tv_open_lingpay_now) {
            Router.execute(this, "solvino://page/lingpay", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(EdiEvent e) {
        // Other event types are ignored.
        if (e.type == EdiEvent.TYPE_INFO) {
            // The credit-opened event reloads with the current coupon, address and freight merchant, using
            // "" for any that are missing.
            String couponNo = orderInfo.coupon == null ? "" : orderInfo.coupon.couponNo;
            String addressId = orderInfo.address == null ? "" : orderInfo.address.addressId + "";
            String freightMchId = orderInfo.freightMchId == null ? "" : orderInfo.freightMchId;
            presenter.loadOrderConfirm(orderItems, couponNo, addressId, mchId, shopId, freightMchId);
        }
    }

    @Override
    public void onSelectionChanged(Object selection, boolean origin, Intent data) {
        handleSelection((Entry) selection, origin, data);
    }

    private CustomTextWatcher remarkWatcher = new CustomTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            TextViewUtil.setTextOrEmpty(remarkCountView, s.length() + "/30");
            remark = s.toString();
        }
    };

}
