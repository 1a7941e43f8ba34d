/*
 * Shows one shop's block in the cart: a header with icon, name and an optional coupon tip, one
 * CartGoodItemView row per good, a notice of how much more is needed for minimum order or free
 * freight, a price-difference row for one user type, and a settle bar with total, select-all and
 * settle button. populate rebuilds all of this from a CartDataDTO. Every click is forwarded to one
 * SelectionListener with the whole shop data and an EntryIntent action name. Rows receive that
 * same listener when they are created, so setSelectionListener must run before populate for rows
 * to report anything. Amounts are long values turned into display text by StringUtil.changeF2Y.
 */
package com.solvino.lingsirmarket.views.shopcart;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.platform.helper.EntryIntent;

import java.util.List;

/**
 * 购物车条目
 */
public class ShopCartItemView extends LinearLayout implements View.OnClickListener, Populator<CartDataDTO>, SelectionSource<Entry> {
    /**
     * The shop data last populated; every click action sends this object to the listener.
     */
    private CartDataDTO mData;
    private ImageView mShopIconIv;
    private TextView mShopNameTv;
    private TextView mCouponTv;
    private LinearLayout mGoodsLayout;
    private TextView mAddOnTv;
    private View mBottomLayout;
    private TextView mTotalAmountTv;
    private TextView mMoneyNoticeTv;
    private TextView mSettleTv;
    private View mAllSelectTv;
    /**
     * Handed to each row as it is created; rows built before it is set keep a null listener.
     */
    private SelectionListener mListener;
    private LinearLayout mNoticeLayout;
    private TextView mNoticeTv;
    private View mBalanceLayout;
    private TextView mBalanceTv;

    public ShopCartItemView(Context context) {
        super(context);
        init();
    }

    public ShopCartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopCartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.ls_market_view_shop_cart_item, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mShopIconIv = (ImageView) findViewById(R.id.iv_shop);
        mShopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        mCouponTv = (TextView) findViewById(R.id.tv_coupon);
        mGoodsLayout = (LinearLayout) findViewById(R.id.layout_goods);
        mNoticeLayout = (LinearLayout) findViewById(R.id.layout_notice);
        mNoticeTv = (TextView) findViewById(R.id.tv_notice);
        mAddOnTv = (TextView) findViewById(R.id.tv_add_on);
        mTotalAmountTv = (TextView) findViewById(R.id.tv_total_amount);
        mMoneyNoticeTv = (TextView) findViewById(R.id.tv_money_notice);
        mSettleTv = (TextView) findViewById(R.id.tv_settle);
        mBottomLayout = findViewById(R.id.layout_bottom);
        mAllSelectTv = findViewById(R.id.tv_select_all);
        mBalanceLayout = findViewById(R.id.layout_balance);
        mBalanceTv = (TextView) findViewById(R.id.tv_balance);
        mCouponTv.setOnClickListener(this);
        mSettleTv.setOnClickListener(this);
        mAddOnTv.setOnClickListener(this);
        mAllSelectTv.setOnClickListener(this);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;
    }

    @Override
    public void populate(CartDataDTO data) {
        // A null argument leaves the previous content unchanged.
        if (data == null) return;
        mData = data;
        if (data.shopInfo != null) {
            GlideUtil.showWithDefaultImg(getContext(), mShopIconIv, data.shopInfo.iconUrl, R.drawable.ls_default_img_100);
        }
        TextViewUtil.setText(mShopNameTv, data.shopInfo.shopName);
        if (data.shopInfo != null && data.shopInfo.couponFlag) {
            mCouponTv.setVisibility(VISIBLE);
            TextViewUtil.setText(mCouponTv, data.shopInfo.couponTip);
        } else {
            mCouponTv.setVisibility(GONE);
        }
        // Rows are discarded and rebuilt on every populate. Only the last row hides its divider,
        // using INVISIBLE so its space is kept: with 3 goods, rows 0 and 1 show the line.
        mGoodsLayout.removeAllViewsInLayout();
        for (int i = 0; i < data.goods.size(); i++) {
            mGoodsLayout.addView(createGoodItemView(data.goods.get(i), i < data.goods.size() - 1));
        }

        updateNoticeLayout(data);
        updateBalanceLayout(data);
        updateSettleLayout(data);
    }


    private View createGoodItemView(CartDataDTO.CartGoodItem item, boolean needLine) {
        CartGoodItemView itemView = new CartGoodItemView(getContext());
        itemView.populate(item);
        // The listener is captured now, so setting a new one later does not reach existing rows
        // until the next populate.
        itemView.setSelectionListener(mListener);
        if (needLine) {
            itemView.findViewById(R.id.line).setVisibility(VISIBLE);
        } else {
            itemView.findViewById(R.id.line).setVisibility(INVISIBLE);
        }
        return itemView;
    }

    private void updateNoticeLayout(CartDataDTO data) {
        try {
            // The minimum-order shortfall is checked first. With transMinAmount 2000 and total
            // 1500, the shortfall is 500 and the text reads "还差¥" + changeF2Y(500) + "起送". Only
            // when the minimum is met is the free-freight shortfall checked, and with no shortfall
            // at all the notice is hidden. Any exception is printed, and the notice keeps whatever
            // visibility it already had.
            long shortTransAmount = data.shopInfo.transMinAmount - data.getTotalPriceNum();
            if (shortTransAmount > 0) {
                mNoticeLayout.setVisibility(VISIBLE);
                showNoticeText("还差", StringUtil.changeF2Y(shortTransAmount), "起送");
                return;
            }
            long shortFreeTransAmount = data.shopInfo.transFreeAmount - data.getTotalPriceNum();
            if (shortFreeTransAmount > 0) {
                mNoticeLayout.setVisibility(VISIBLE);
                showNoticeText("还差", StringUtil.changeF2Y(shortFreeTransAmount), "免运费");
                return;
            }
            mNoticeLayout.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoticeText(String prefix, String moneyNum, String suffix) {
        // The color span covers the "¥" plus the amount: with prefix "还差" (length 2) and amount
        // "5.00" (length 4), it runs from 2 to 7.
        Spannable text = new SpannableString(prefix + "¥" + moneyNum + suffix);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(com.solvino.market.appcommon.R.color.ls_bg_shopcart_num)),
                prefix.length(), prefix.length() + moneyNum.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNoticeTv.setText(text);
    }

    private void updateBalanceLayout(CartDataDTO data) {
        // Compares the string form of userType, so this works whether the field is a number or a
        // string. Only type 3 ever shows the row.
        if (!"3".equals(data.userType + "")) {
            mBalanceLayout.setVisibility(GONE);
            return;
        }
        long totalBalance = 0L;
        List<CartDataDTO.CartGoodItem> goods = data.goods;
        for (CartDataDTO.CartGoodItem good : goods) {
            if (good.select == 1) {
                // Each selected good adds (raw price − price) × buy count, and negative
                // differences are skipped: raw 1200, price 1000 and count 3 add 600.
                long balance = (good.numRawPrice - good.numPrice) * good.getBuyNum();
                if (balance > 0) {
                    totalBalance += balance;
                }
            }
        }
        if (totalBalance <= 0) {
            mBalanceLayout.setVisibility(GONE);
        } else {
            mBalanceLayout.setVisibility(VISIBLE);
            try {
                TextViewUtil.setText(mBalanceTv, "¥" + StringUtil.changeF2Y(totalBalance));
            } catch (Exception e) {
                e.printStackTrace();
                // If the amount cannot be formatted, the row is hidden rather than showing stale
                // text.
                mBalanceLayout.setVisibility(GONE);
            }
        }
    }

    private void updateSettleLayout(CartDataDTO data) {
        // The order is select-all icon, total, freight text, then settle button; the freight text
        // and the button both depend on getTotalPriceNum.
        updateSelectAllIcon(data);

        TextViewUtil.setText(mTotalAmountTv, "¥" + data.getTotalPrice());//商品的总价

        try {
            // The minimum-order message wins; free-freight text is written only once the minimum
            // is met.
            if (!updateTransMinAmount(data)) {
                updateTransFreeAmount(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateSettleBtn(data);
    }

    private void updateSelectAllIcon(CartDataDTO data) {
        // An empty goods list hides the whole bottom bar, so the select-all state is not updated.
        if (data.goods.size() == 0) {
            mBottomLayout.setVisibility(GONE);
        } else {
            mBottomLayout.setVisibility(VISIBLE);
            if (data.isAllSelect()) {
                mAllSelectTv.setSelected(true);
            } else {
                mAllSelectTv.setSelected(false);
            }
        }
    }

    private boolean updateTransMinAmount(CartDataDTO data) throws Exception {
        // The comparison is strict: a total exactly equal to transMinAmount counts as meeting it.
        if (data.getTotalPriceNum() < data.shopInfo.transMinAmount) {
            TextViewUtil.setText(mMoneyNoticeTv, "满" + "¥" +
                    StringUtil.changeF2Y(data.shopInfo.transMinAmount) + "起送");
            return true;
        }
        return false;
    }

    private void updateTransFreeAmount(CartDataDTO data) throws Exception {
        // A freight or threshold of 0 hides the text. Otherwise it shows the extra freight while
        // below the threshold, and "已免运费" once the total reaches it.
        if (data.shopInfo.freight == 0 || data.shopInfo.transFreeAmount == 0) {
            mMoneyNoticeTv.setVisibility(GONE);
        } else {
            mMoneyNoticeTv.setVisibility(VISIBLE);
            if (data.getTotalPriceNum() < data.shopInfo.transFreeAmount) {
                TextViewUtil.setText(mMoneyNoticeTv, "另需运费" + "¥" +
                        StringUtil.changeF2Y(data.shopInfo.freight));
            } else {
                TextViewUtil.setText(mMoneyNoticeTv, "已免运费");
            }
        }
    }

    private void updateSettleBtn(CartDataDTO data) {
        // Settling needs both the minimum met and at least one selected good: a total of 3000
        // against a minimum of 2000 with nothing selected stays disabled.
        if (data.getTotalPriceNum() >= data.shopInfo.transMinAmount && data.getSelectedNum() != 0) {
            setSettleEnable();
        } else {
            setSettleUnable();
        }
    }

    private void setSettleEnable() {
        mSettleTv.setTextColor(getResources().getColor(R.color.ls_white));
        mSettleTv.setEnabled(true);
    }

    private void setSettleUnable() {
        // The text color matches setSettleEnable, so only the enabled flag tells the two states
        // apart.
        mSettleTv.setTextColor(getResources().getColor(R.color.ls_white));
        mSettleTv.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other id do nothing.
        int id = v.getId();
        if (id == R.id.tv_coupon) {
            clickCoupon();
        } else if (id == R.id.tv_settle) {
            clickSettle();
        } else if (id == R.id.tv_add_on) {
            clickAddOn();
        } else if (id == R.id.tv_select_all) {
            clickSelectAll();
        }
    }

    private void clickSettle() {
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CART_SETTLE"));
        }
    }

    private void clickCoupon() {
        if (mListener != null) {
            // The coupon click is tracked only when a listener is present, before the show-coupon
            // action is sent.
            EventTracker.onEvent(getContext(), TrackEventId.CART_COUPON_CLICK);
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CART_SHOW_COUPON"));
        }
    }

    private void clickDelete() {
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CART_DELETE"));
        }
    }

    private void clickAddOn() {
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CART_ADD_ON"));
        }
    }

    private void clickSelectAll() {
        if (mListener != null) {
            // Always reports selected as true; this view does not change the select-all icon
            // itself, which is only updated by the next populate.
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CART_SELECT_ALL"));
        }
    }
}
