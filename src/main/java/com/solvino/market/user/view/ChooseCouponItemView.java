/*
 * Coupon row for a choose-coupon list. populate binds a CouponItemDO, styles the row as usable
 * when status is 1 and greyed otherwise, and sets the check icon and selected state from isSelect.
 * The price is drawn with a small currency sign, large integer part and small decimals. A tap is
 * passed to the SelectionListener with an LS.ACTION_LIST_ITEM intent only for a populated coupon
 * with status 1.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.user.R;
import com.solvino.market.user.data.model.CouponItemDO;
import com.platform.helper.EntryIntent;

public class ChooseCouponItemView extends RelativeLayout implements Populator<CouponItemDO>, SelectionSource {

    private TextView tv_coupon_desc;//有效期描述
    private TextView tv_coupon_price;//券的价格
    private TextView tv_coupon_limit;//限定的内容
    private TextView tv_coupon_title;//名称
    private ImageView iv_coupon_isselect;//是否选中
    private ImageView view_line;//分隔线图片
    private CouponItemDO couponItemDO;//数据源
    private SelectionListener selectionListener;

    public ChooseCouponItemView(Context context) {
        super(context);
        initView();
    }

    public ChooseCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChooseCouponItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    //格式化金额
    private SpannableString formatPrice(String price) {

        // Puts a currency sign before the price and sizes three ranges in sp: the sign at 13, the
        // integer digits at 24 and the rest at 13. Example: "12.50" becomes "¥12.50"; split gives
        // ["12","50"], so dentiLength is 2 and denmoindator is 6, the 24 span covers indices 1 to
        // 3 ("12") and the 13 span covers 3 to 6 (".50").
        SpannableString spannableString = new SpannableString("¥" + price);

        //只去整数的长度
        String[] dest = price.split("\\.");

        // Unless there is exactly one dot the whole string counts as integer digits, e.g. "12"
        // gives 2 and no trailing span.
        int dentiLength = price.length();

        if (dest != null && dest.length == 2) {
            dentiLength = dest[0].length();
        }

        int denmoindator = spannableString.length();

        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 1, dentiLength+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Skips the trailing span when nothing follows the integer part, which would leave an
        // empty range.
        if(dentiLength+1<denmoindator){
            spannableString.setSpan(new AbsoluteSizeSpan(13, true), dentiLength+1, denmoindator, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_choosecoupon_item_view, this);

        tv_coupon_desc = (TextView) findViewById(R.id.tv_coupon_desc);
        tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
        tv_coupon_limit = (TextView) findViewById(R.id.tv_coupon_limit);
        tv_coupon_title = (TextView) findViewById(R.id.tv_coupon_title);
        iv_coupon_isselect = (ImageView) findViewById(R.id.iv_coupon_select);
        view_line = (ImageView) findViewById(R.id.view_line);
        setBackgroundResource(R.drawable.ls_bg_border_yellow_selecter);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null checks cover taps before the first populate; coupons whose status is
                // not 1 give no callback, and the selection flag passed is always true.
                if (selectionListener != null
                        && couponItemDO != null
                        && couponItemDO.status == 1) {
                    selectionListener.onSelectionChanged(couponItemDO, true,
                            new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    private void showCanUse() {
        tv_coupon_desc.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_6));
        tv_coupon_price.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_red));
        tv_coupon_limit.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_red));
        tv_coupon_title.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_dark));
        view_line.setImageResource(R.drawable.ls_coupon_line_use);
    }

    private void showCanotUse() {
        tv_coupon_desc.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_coupon_price.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_coupon_limit.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_coupon_title.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        view_line.setImageResource(R.drawable.ls_coupon_line_unuse);
    }

    @Override
    public void populate(CouponItemDO bean) {
        if (bean == null)
            return;

        couponItemDO = bean;

        // A status other than 1 greys the description, price, limit and title with one colour and
        // swaps the divider image.
        if (couponItemDO.status == 1) {
            showCanUse();
        } else {
            showCanotUse();
        }

        // isSelect drives both the check icon and this view's selected state.
        iv_coupon_isselect.setVisibility(couponItemDO.isSelect ? View.VISIBLE : View.GONE);

        setSelected(couponItemDO.isSelect);

        // The end date is appended as-is after the "valid until" prefix.
        TextViewUtil.setTextOrEmpty(tv_coupon_desc, "有效期至" + couponItemDO.effectEndDate);
        TextViewUtil.setTextOrEmpty(tv_coupon_limit, couponItemDO.priceTip);
        TextViewUtil.setTextOrEmpty(tv_coupon_title, couponItemDO.couponTitle);
        // couponPrice goes through StringUtil.formatPrice first; the local formatPrice then treats
        // a dot as the decimal separator.
        TextViewUtil.setSpannableText(tv_coupon_price, formatPrice(StringUtil.formatPrice(couponItemDO.couponPrice)));
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }
}
