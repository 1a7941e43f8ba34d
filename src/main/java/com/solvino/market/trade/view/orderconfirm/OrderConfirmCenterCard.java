/*
 * Fills the middle block of an order confirmation screen from one OrderConfirmDTO: shop name, one
 * row per goods item, the coupon row, the dispatch fee, one row per promotion, the promotion and
 * total amounts and a balance-payment section. populate stores the DTO in mData and then runs the
 * update helpers, which read that stored DTO, so populate has to run before goods rows are built
 * or the coupon row is tapped. Tapping the coupon row passes mData and a coupon-select EntryIntent
 * to the listener set through setSelectionListener.
 */
package com.solvino.market.trade.view.orderconfirm;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.solvino.market.trade.data.model.OrderType;
import com.platform.helper.EntryIntent;

public class OrderConfirmCenterCard extends LinearLayout implements Populator<OrderConfirmDTO>, SelectionSource<Entry> {


    private TextView mShopNameTv;

    private TextView mDiscountTv;

    private LinearLayout mGoodsLayout;

    private View mDispatchLayout;

    private TextView mDispatchTitleTv;

    private TextView mDispatchTv;

    private TextView mCouponTitleTv;

    private TextView mCouponDescTv;

    private TextView mCouponMoneyTv;

    private LinearLayout mDiscountLayout;

    private TextView mTotalAmountTv;

    private TextView huaCardTips;

    /**
     * Receives coupon-select taps. While it is null, taps on the coupon row do nothing.
     */
    private SelectionListener mListener;

    /**
     * DTO from the latest populate call. createGoodItem and the reuse path of updateGoods read its
     * group-order flags, and the coupon click handler sends it to the listener.
     */
    private OrderConfirmDTO mData;

    private TextView mCouponLimitDescTv;

    //余额支付
    private ConstraintLayout mZeroCL;
    /**
     * 余额支付金额
     */
    private TextView mZeroBalance;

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
     * Inflates the layout into this view and caches its children. The coupon click handler is
     * attached only here, so when updateSelectedCoupon clears it (group orders, seckill goods),
     * later populate calls on this instance do not restore it.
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
        mCouponLimitDescTv = (TextView) findViewById(R.id.tv_coupon_limitdesc);
        mTotalAmountTv = (TextView) findViewById(R.id.tv_total_amount);
        mDiscountLayout = (LinearLayout) findViewById(R.id.layout_discount);
        mZeroBalance = (TextView) findViewById(R.id.tv_balance_price);
        mZeroCL = (ConstraintLayout) findViewById(R.id.cl_zerobuy);
        huaCardTips = (TextView) findViewById(R.id.tv_tips);
        findViewById(R.id.layout_select_coupon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_COUPON_SELECT"));
                }
            }
        });
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;
    }

    @Override
    public void populate(OrderConfirmDTO data) {
        // Must be assigned before updateGoods, because createGoodItem reads mData.isGroupOrder and
        // mData.fightGroupPeople.
        mData = data;
        updateGoods(data);
        // Runs before the setCouponType call at the end, so when a coupon is present its tag has
        // the final say over huaCardTips visibility.
        updateSelectedCoupon(data);
        updateDispatch(data);
        updateDiscount(data);
        // Any exception here skips the rest of this block only. The coupon tag below is still
        // applied.
        try {

            ViewUtil.setString(mShopNameTv, data.shop != null ? data.shop.shopName : null);

            // The "¥" + promotionPrice text is shown only when the numeric promotion amount is
            // positive. Zero or negative hides the line.
            if (data.numPromotionAmount > 0) {
                mDiscountTv.setVisibility(VISIBLE);
                ViewUtil.setString(mDiscountTv, getContext().getString(R.string.ls_solvino_market_balanced, "¥" + data.promotionPrice));
            } else {
                mDiscountTv.setVisibility(GONE);
            }

            ViewUtil.setString(mTotalAmountTv, "¥" + data.totalPrice);

            // Only status 1 shows the balance section. Its amount is numTotalPrice plus the
            // numeric transport fee, passed through StringUtil.changeF2Y and formatPrice and shown
            // with a leading "-¥".
            if (data.zeroBuyStatus == 1) {
                mZeroCL.setVisibility(VISIBLE);
                String zeroBalancePrice = StringUtil.changeF2Y(data.numTotalPrice + data.trans.numFee);
                ViewUtil.setString(mZeroBalance, "-¥" + StringUtil.formatPrice(zeroBalancePrice));
            } else {
                mZeroCL.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no coupon, huaCardTips keeps whatever updateSelectedCoupon left, which is GONE in
        // both of its no-coupon branches.
        if (data.coupon == null)
            return;

        this.setCouponType(data.coupon.couponTag);
    }

    /**
     * Reuses the existing rows when their count equals the goods count, repopulating each in order
     * and skipping any row whose cast or fill throws. Otherwise it clears the container and builds
     * one new row per item. Example: 2 rows shown and 3 goods received, so the counts differ and
     * all 3 rows are rebuilt.
     */
    private void updateGoods(OrderConfirmDTO confirmDTO) {
        if (mGoodsLayout.getChildCount() > 0 && confirmDTO != null && mGoodsLayout.getChildCount() == confirmDTO.goods.size()) {
            for (int i = 0; i < mGoodsLayout.getChildCount(); i++) {
                try {
                    OrderConfirmGoodItemView itemView = (OrderConfirmGoodItemView) mGoodsLayout.getChildAt(i);
                    itemView.setGroupOrder(mData.isGroupOrder == 1, mData.fightGroupPeople);
                    itemView.populate(confirmDTO.goods.get(i));
                } catch (Exception e) {

                }
            }
            return;
        }
        // Also reached when the new goods list is empty, which leaves the container with no rows.
        mGoodsLayout.removeAllViewsInLayout();

        if (confirmDTO == null || confirmDTO.goods == null) {
            return;
        }
        for (int i = 0; i < confirmDTO.goods.size(); i++) {
            mGoodsLayout.addView(createGoodItem(confirmDTO.goods.get(i)));
        }
    }

    /**
     * Applies the group flags before populate because the item view reads them while filling its
     * name.
     */
    private View createGoodItem(GoodsDO goodsDO) {
        OrderConfirmGoodItemView goodItemView = new OrderConfirmGoodItemView(getContext());
        goodItemView.setGroupOrder(mData.isGroupOrder == 1, mData.fightGroupPeople);
        goodItemView.populate(goodsDO);
        return goodItemView;
    }

    private LinearLayout createLine() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(30)));
        linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));
        View view = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(.5f));
        layoutParams.setMargins(DeviceUtils.dp2px(15), 0, DeviceUtils.dp2px(15), 0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_line_default));
        linearLayout.addView(view);
        return linearLayout;
    }

    /**
     * Virtual and self-pick orders hide the dispatch row entirely. Any other transport type shows
     * "¥" plus the fee string.
     */
    private void updateDispatch(OrderConfirmDTO data) {
        boolean isOnlineGoods = data.trans.transType == OrderType.TYPE_VIRTUAL.code;
        boolean isSelfPickGoods = data.trans.transType == OrderType.TYPE_SELFPICK.code;
        if (isOnlineGoods | isSelfPickGoods) {
            mDispatchLayout.setVisibility(GONE);
            return;
        } else {
            ViewUtil.setString(mDispatchTv, "¥" + data.trans.fee);
            mDispatchLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Rebuilds the promotion rows on every populate, so rows left from an earlier DTO never stay.
     * A null or empty list leaves the container empty.
     */
    private void updateDiscount(OrderConfirmDTO data) {
        mDiscountLayout.removeAllViewsInLayout();
        if (data.promotions == null || data.promotions.size() == 0) {
            return;
        } else {
            for (OrderConfirmDTO.PromotionsBean promotionsBean : data.promotions) {
                mDiscountLayout.addView(createDiscount(promotionsBean));
            }

        }

    }

    private View createDiscount(OrderConfirmDTO.PromotionsBean promotionsBean) {
        // Inflated with a null parent, so the XML root's layout params are not applied. The line
        // below sets a full-width, 50dp-high size explicitly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_market_view_order_confirm_discount_item, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(50)));
        TextView titleTv = (TextView) view.findViewById(R.id.tv_discount_title);
        TextView moneyTv = (TextView) view.findViewById(R.id.tv_discount);
        ViewUtil.setString(titleTv, promotionsBean.promotionTitle);
        ViewUtil.setString(moneyTv, "-¥" + promotionsBean.discountAmount);

        return view;
    }

    /**
     * Has three outcomes. With a coupon selected, it shows the coupon title and "-¥" price in red.
     * For a group order, it shows a fixed notice and disables the row. Otherwise, seckill goods
     * show the limit text and disable the row, and in all other cases a grey prompt is shown whose
     * wording depends on hasUseAbleCoupon.
     */
    private void updateSelectedCoupon(OrderConfirmDTO coupon) {
        if (coupon != null && coupon.coupon != null) {
            mCouponDescTv.setVisibility(VISIBLE);
            ViewUtil.setString(mCouponTitleTv, coupon.coupon.couponTitle);

            mCouponDescTv.setVisibility(GONE);

            mCouponMoneyTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_red));
            ViewUtil.setString(mCouponMoneyTv, "-¥" + coupon.coupon.couponPrice);
        } else {
            if (coupon.isGroupOrder == 1) {
                huaCardTips.setVisibility(GONE);
                ViewUtil.setString(mCouponTitleTv, getContext().getString(R.string.ls_solvino_market_coupon));
                mCouponMoneyTv.setVisibility(GONE);
                mCouponLimitDescTv.setVisibility(GONE);
                mCouponDescTv.setVisibility(VISIBLE);
                ViewUtil.setString(mCouponDescTv, "拼团不可用优惠券");
                findViewById(R.id.layout_select_coupon).setOnClickListener(null);
            } else {
                huaCardTips.setVisibility(GONE);
                ViewUtil.setString(mCouponTitleTv, getContext().getString(R.string.ls_solvino_market_coupon));
                if (coupon.hasSeckillGoods) {
                    mCouponMoneyTv.setVisibility(GONE);
                    mCouponLimitDescTv.setVisibility(VISIBLE);
                    findViewById(R.id.layout_select_coupon).setOnClickListener(null);
                } else {
                    mCouponDescTv.setVisibility(GONE);
                    mCouponMoneyTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
                    if (coupon.hasUseAbleCoupon) {
                        ViewUtil.setString(mCouponMoneyTv, "不使用");
                    } else {
                        ViewUtil.setString(mCouponMoneyTv, getContext().getString(R.string.ls_solvino_market_unselect_coupon));
                    }
                }
            }
        }
    }

    /**
     * Shows huaCardTips with the given text. A null or empty string hides it.
     */
    public void setCouponType(String cardTipsStr) {
        if (TextUtils.isEmpty(cardTipsStr)) {
            huaCardTips.setVisibility(GONE);
        } else {
            huaCardTips.setVisibility(VISIBLE);
            huaCardTips.setText(cardTipsStr);
        }
    }
}
