/*
 * Renders one coupon as a row: a large red price, limit, title, date and shop-limit texts, plus a
 * claim button. populate stores the CouponItem and fills the views. The button reports the stored
 * coupon through the SelectionListener, with an EntryIntent tagged LS.ACTION_LIST_ITEM, only when
 * its status is 1 and a listener is set. Status 1 shows the button with the plain right
 * background; any other status hides it and uses the selected background.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.solvino.market.appcommon.utils.StringUtil;
import com.platform.BaseApplication;
import com.platform.helper.EntryIntent;

public class GetCouponItemView extends RelativeLayout implements Populator<MallGoodsDTO.CouponItem>, SelectionSource<MallGoodsDTO.CouponItem> {
    private TextView tv_coupon_date;
    private TextView tv_coupon_price;
    private TextView tv_coupon_price_limit;
    private TextView tv_coupon_desc;
    private TextView tv_coupon_shop_limit;
    private TextView btn_get_coupon;
    private RelativeLayout right_layout;

    /**
     * Last model passed to populate; the click handler reads it, so clicks before the first
     * populate do nothing.
     */
    private MallGoodsDTO.CouponItem couponItem;
    private SelectionListener selectionListener;

    public GetCouponItemView(Context context) {
        super(context);
        initView();
    }

    public GetCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GetCouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Styles "¥" + price in three sizes (sign at 12sp, integer part at 36sp, any rest at 24sp),
     * all in red. Example "12.50": the text is "¥12.50" with len 6, and the split gives "12", so
     * numLength is 2 and the spans cover 0-1, 1-3 and 3-6. For "8", len is 2 and numLength 1, so
     * no 24sp span is added. Without exactly one dot, numLength is the whole price length.
     */
    private SpannableString formatPrice(String price) {
        String priceTemp = "¥" + price;
        SpannableString priceSpannbleStr = new SpannableString(priceTemp);
        String[] prices = price.split("\\.");
        int numLength = price.length();
        if (prices != null && prices.length == 2) {
            numLength = prices[0].length();
        }
        int len = priceSpannbleStr.length();
        priceSpannbleStr.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannbleStr.setSpan(new AbsoluteSizeSpan(36, true), 1, numLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the third span when nothing follows the integer part, so no empty range is set.
        if (numLength + 1 < len) {
            priceSpannbleStr.setSpan(new AbsoluteSizeSpan(24, true), numLength + 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The color comes from the application instance's resources rather than this view's
        // context.
        priceSpannbleStr.setSpan(new ForegroundColorSpan(BaseApplication.instance.getResources().getColor(R.color.ls_color_red)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpannbleStr;
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_getcoupon_item, this);
        tv_coupon_date = (TextView) findViewById(R.id.tv_coupon_date);
        tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
        tv_coupon_price_limit = (TextView) findViewById(R.id.tv_coupon_price_limit);
        tv_coupon_desc = (TextView) findViewById(R.id.tv_coupon_desc);
        tv_coupon_shop_limit = (TextView) findViewById(R.id.tv_coupon_shop_limit);
        btn_get_coupon = (TextView) findViewById(R.id.btn_get_coupon);
        right_layout = (RelativeLayout) findViewById(R.id.right_layout);

        btn_get_coupon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed: couponItem is set only in populate and the listener only
                // in setSelectionListener.
                if (couponItem != null && selectionListener != null) {
                    if(couponItem.status == 1) {   //1 未领取
                        selectionListener.onSelectionChanged(couponItem, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                    }
                }
            }
        });
    }

    @Override
    public void populate(MallGoodsDTO.CouponItem model) {
        if (model != null) {
            couponItem = model;
            setData(model);
        }
    }

    public void setData(MallGoodsDTO.CouponItem model) {
        // StringUtil.formatPrice turns couponPrice into the string that formatPrice splits on its
        // dot.
        TextViewUtil.setSpannableText(tv_coupon_price, formatPrice(StringUtil.formatPrice(model.couponPrice)));
        TextViewUtil.setTextOrEmpty(tv_coupon_price_limit, model.limitTip);
        TextViewUtil.setTextOrEmpty(tv_coupon_desc, model.couponTitle);
        TextViewUtil.setTextOrEmpty(tv_coupon_date, model.effectDateTip);
        TextViewUtil.setTextOrEmpty(tv_coupon_shop_limit, model.couponDesc);
        if(model.status==1){   //1 未领取
            btn_get_coupon.setVisibility(VISIBLE);
            btn_get_coupon.setSelected(true);
            btn_get_coupon.setText("立即领取");
            btn_get_coupon.setTextColor(getResources().getColor(R.color.ls_white));
            right_layout.setBackgroundResource(R.drawable.ls_market_bg_coupon_right);
        } else{
            // The text and color below are still updated even though the button is hidden.
            btn_get_coupon.setVisibility(GONE);
            btn_get_coupon.setSelected(false);
            btn_get_coupon.setText("去使用");
            btn_get_coupon.setTextColor(getResources().getColor(R.color.ls_font_color_red));
            right_layout.setBackgroundResource(R.drawable.ls_market_bg_coupon_right_select);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<MallGoodsDTO.CouponItem> listener) {
        this.selectionListener = listener;
    }

}
