/*
 * Builds the middle block of the order confirmation page: shop name, goods rows, coupon row,
 * delivery fee, promotion rows, discount total and order total. populate keeps the latest order in
 * mData and runs one update step per section. The goods rows are built only on the first populate,
 * while the coupon, fee and promotion sections are rebuilt on every call. Tapping the coupon row
 * passes the stored order to the selection listener with a coupon-select action.
 */
package com.solvino.lingsirmarket.views.orderconfirm;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;
import com.platform.helper.EntryIntent;

public class OrderConfirmCenterCard extends LinearLayout implements Populator<OrderConfirmDTO>, SelectionSource<Entry> {
    /**
     * Most recent order passed to populate, sent along with coupon-select clicks so the listener
     * can see the current order.
     */
    private OrderConfirmDTO mData;
    private SelectionListener mListener;
    private TextView mShopNameTv;
    private TextView mDispatchTitleTv;
    private LinearLayout mGoodsLayout;
    private TextView mDispatchTv;
    private TextView mCouponTitleTv;
    private TextView mCouponDescTv;
    private TextView mCouponMoneyTv;
    private TextView mTotalAmountTv;
    private LinearLayout mDiscountLayout;
    private View mDispatchLayout;
    private TextView mDiscountTv;

    public OrderConfirmCenterCard(Context context) {
        super(context);
        init();
    }

    public OrderConfirmCenterCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderConfirmCenterCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds one promotion row showing the promotion title and its discount as "-¥" plus the
     * amount, for example "-¥5".
     */
    private View createDiscount(OrderConfirmDTO.PromotionsBean promotion) {
        View discountItem = LayoutInflater.from(getContext()).inflate(R.layout.ls_market_view_order_confirm_discount_item, null);
        // The row is inflated with a null parent, so the root's layout attributes from XML are not
        // applied. Setting full width and a 50dp height here gives each row its size.
        discountItem.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px(50)));
        TextView mDiscountTitleTv = discountItem.findViewById(R.id.tv_discount_title);
        TextView mDiscoutMoneyTv = discountItem.findViewById(R.id.tv_discount);

        TextViewUtil.setTextOrEmpty(mDiscountTitleTv, promotion.promotionTitle);
        TextViewUtil.setTextOrEmpty(mDiscoutMoneyTv, "-¥" + promotion.discountAmount);
        return discountItem;
    }

    private OrderConfirmGoodItemView createGoodItem(GoodsDO gdo) {
        OrderConfirmGoodItemView mItemView = new OrderConfirmGoodItemView(getContext());
        mItemView.populate(gdo);
        return mItemView;
    }

    /**
     * Builds a 30dp white spacer row with a 0.5dp divider centered in it and inset 15dp from each
     * side, used between goods rows.
     */
    private LinearLayout createLine() {
        LinearLayout lineLayout = new LinearLayout(getContext());
        lineLayout.setOrientation(VERTICAL);
        lineLayout.setGravity(Gravity.CENTER);
        lineLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px(30)));
        lineLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));

        View lineView = new View(getContext());
        LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px(0.5f));
        int margin = DeviceUtils.dp2px(15);
        lineParams.setMargins(margin, 0, margin, 0);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_line_default));

        lineLayout.addView(lineView);
        return lineLayout;
    }


    /**
     * Inflates the card and caches every view that populate updates, so the update steps never
     * need to look views up again.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_market_view_order_confirm_center, this);
        mDiscountTv = (TextView) findViewById(R.id.tv_discount);
        mShopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        mGoodsLayout = (LinearLayout) findViewById(R.id.layout_goods);
        mDispatchLayout = findViewById(R.id.layout_dispatch_amount);
        mDispatchTitleTv = (TextView) findViewById(R.id.tv_dispatch_title);
        mDispatchTv = (TextView) findViewById(R.id.tv_dispatch);
        mCouponTitleTv = (TextView) findViewById(R.id.tv_coupon_title);
        mCouponDescTv = (TextView) findViewById(R.id.tv_coupon_desc);
        mCouponMoneyTv = (TextView) findViewById(R.id.tv_coupon_money);
        mTotalAmountTv = (TextView) findViewById(R.id.tv_total_amount);
        mDiscountLayout = (LinearLayout) findViewById(R.id.layout_discount);

        // The coupon row click sends mData, so it carries whatever order the last populate stored,
        // or null before the first call.
        findViewById(R.id.layout_select_coupon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true,
                            new EntryIntent("LS.ACTION_COUPON_SELECT"));
                }
            }
        });
    }

    /**
     * Clears the promotion rows and adds one row per promotion; with a null or empty list the
     * section is left empty.
     */
    private void updateDiscount(OrderConfirmDTO data) {
        mDiscountLayout.removeAllViewsInLayout();
        if (data.promotions == null || data.promotions.size() == 0)
            return;
        for (OrderConfirmDTO.PromotionsBean promotion : data.promotions) {
            mDiscountLayout.addView(createDiscount(promotion));
        }
    }

    /**
     * The fee row is shown only when the numeric fee is positive; the text shown comes from the
     * separate fee string.
     */
    private void updateDispatch(OrderConfirmDTO data) {
        if (data.trans.numFee > 0) {
            TextViewUtil.setTextOrEmpty(mDispatchTv, "¥" + data.trans.fee);
            mDispatchLayout.setVisibility(VISIBLE);
        } else {
            mDispatchLayout.setVisibility(GONE);
        }

    }

    private void updateGoods(OrderConfirmDTO data) {
        // goods rows are only built once
        if (mGoodsLayout.getChildCount() > 0) {
            return;
        }
        mGoodsLayout.removeAllViewsInLayout();
        if (data == null || data.goods == null) {
            return;
        }
        // Adds a divider after every item but the last, so three goods give item, line, item,
        // line, item.
        for (int i = 0; i < data.goods.size(); i++) {
            mGoodsLayout.addView(createGoodItem(data.goods.get(i)));
            if (i < (data.goods.size() - 1)) {
                mGoodsLayout.addView(createLine());
            }
        }
    }

    /**
     * Shows the chosen coupon, or a default title and an "unselected" placeholder when there is
     * none. The amount's color is set in both branches because the same TextView switches between
     * the red discount style and the grey placeholder style.
     */
    private void updateSelectedCoupon(OrderConfirmDTO data) {
        if (data != null && data.coupon != null) {
            mCouponDescTv.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mCouponTitleTv, data.coupon.couponTitle);
            TextViewUtil.setTextOrEmpty(mCouponDescTv, data.coupon.limitTip);
            mCouponMoneyTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_red));
            TextViewUtil.setTextOrEmpty(mCouponMoneyTv, "-¥" + data.coupon.couponPrice);
        } else {
            TextViewUtil.setTextOrEmpty(mCouponTitleTv, getContext().getString(R.string.ls_solvino_market_coupon));
            mCouponDescTv.setVisibility(GONE);
            mCouponMoneyTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
            TextViewUtil.setTextOrEmpty(mCouponMoneyTv, getContext().getString(R.string.ls_solvino_market_unselect_coupon));
        }
    }

    /**
     * Runs the section updates in order and then fills the text fields that depend on order
     * totals.
     */
    @Override
    public void populate(OrderConfirmDTO data) {
        this.mData = data;
        updateGoods(data);
        updateSelectedCoupon(data);
        updateDispatch(data);
        updateDiscount(data);

        // An exception in this block is printed and stops the remaining field updates, so those
        // fields keep their previous text.
        try {
            TextViewUtil.setTextOrEmpty(mShopNameTv, data.shop != null ? data.shop.shopName : null);

            // The discount total line appears only when the numeric promotion amount is positive,
            // formatted into a string resource with a "¥" prefix.
            if (data.numPromotionAmount > 0) {
                mDiscountTv.setVisibility(View.VISIBLE);
                TextViewUtil.setTextOrEmpty(mDiscountTv, (this.getContext()).getString(R.string.ls_solvino_market_balanced, "¥" + data.promotionPrice));
            } else {
                mDiscountTv.setVisibility(View.GONE);
            }
            // The total comes from the numeric amount passed through StringUtil.changeF2Y, not
            // from a preformatted string field.
            TextViewUtil.setTextOrEmpty(mTotalAmountTv, "¥" + StringUtil.changeF2Y(data.numAmount));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
