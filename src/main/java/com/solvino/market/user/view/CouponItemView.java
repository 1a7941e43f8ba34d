/*
 * Renders one coupon row from a CouponItemDO and reports taps through a SelectionListener.
 * populate fills the texts, switches the layout between the two coupon types, applies the usable
 * or unusable colour scheme and attaches two click handlers. The handlers read the mItemsBean
 * field at click time, so they act on the most recently populated data. A row built with the
 * boolean constructor set to true works as a picker: the status button is hidden and a check image
 * follows the item's isSelect flag.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.user.R;
import com.solvino.market.user.data.model.CouponItemDO;
import com.platform.helper.EntryIntent;

public class CouponItemView extends RelativeLayout implements Populator<CouponItemDO>, SelectionSource<Entry> {

    private LinearLayout layout_coupon_top;
    private TextView tv_effect_time_desc;
    private TextView tv_coupon_status;
    private TextView tv_red_packet_num;
    private TextView tv_coupon_desc;
    private TextView tv_coupon_item_name;
    private ImageView img_select_coupon;
    private ImageView iv_shop_icon;
    private TextView tv_shop_name;
    private TextView tv_bottom_deadline;
    /**
     * Holds the latest non-null data passed to populate; a later populate with null leaves it in
     * place.
     */
    private CouponItemDO mItemsBean;
    private TextView view_date_dot;
    /**
     * Only the (Context, boolean) constructor sets this. Rows inflated from XML keep false, so
     * they never update the check image and their row clicks report nothing.
     */
    private boolean selectitem = false;
    private TextView tv_price_tips;

    public CouponItemView(Context context) {
        super(context);
        init();
    }

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CouponItemView(Context context, boolean selectitem) {
        super(context);
        this.selectitem = selectitem;
        init();
    }

    /**
     * Every constructor calls this, so the other methods can rely on the cached children as long
     * as the layout defines these ids.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_user_view_coupon_item, this);
        layout_coupon_top = (LinearLayout) findViewById(R.id.layout_coupon_top);
        tv_coupon_item_name = (TextView) findViewById(R.id.tv_coupon_name);
        tv_red_packet_num = (TextView) findViewById(R.id.tv_coupon_price);
        tv_coupon_desc = (TextView) findViewById(R.id.tv_coupon_desc);
        tv_effect_time_desc = (TextView) findViewById(R.id.tv_coupon_date);
        tv_coupon_status = (TextView) findViewById(R.id.btn_goto_use);
        img_select_coupon = (ImageView) findViewById(R.id.iv_coupon_state);
        iv_shop_icon = (ImageView) findViewById(R.id.iv_coupon_shop);
        tv_shop_name = (TextView) findViewById(R.id.tv_coupon_shop_name);
        tv_bottom_deadline = (TextView) findViewById(R.id.tv_bottom_deadline);
        view_date_dot = (TextView) findViewById(R.id.view_date_dot);
        tv_price_tips = (TextView) findViewById(R.id.tv_price_tips);
    }

    /**
     * Besides the colours, this re-enables the top block and the status button. That undoes
     * showCantUse when a reused row receives a usable coupon.
     */
    private void showCanUse() {
        layout_coupon_top.setEnabled(true);
        tv_coupon_item_name.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_dark));
        tv_red_packet_num.setTextColor(getContext().getResources().getColor(R.color.color_red));
        tv_coupon_desc.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_effect_time_desc.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_bottom_deadline.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_6));
        tv_shop_name.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_dark));
        tv_coupon_status.setTextColor(getContext().getResources().getColor(R.color.ls_white));
        tv_price_tips.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_6));
        tv_coupon_status.setEnabled(true);
    }

    /**
     * A disabled view delivers no clicks. A listener attached by an earlier populate for a usable
     * coupon therefore stays silent here.
     */
    private void showCantUse() {
        layout_coupon_top.setEnabled(false);
        tv_coupon_item_name.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_red_packet_num.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_coupon_desc.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_effect_time_desc.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_bottom_deadline.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_coupon_status.setTextColor(getContext().getResources().getColor(R.color.ls_white));
        tv_shop_name.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_price_tips.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_9));
        tv_coupon_status.setEnabled(false);
    }

    /**
     * Null input is ignored and leaves whatever the previous call displayed. Visibilities are set
     * again on each call because the view may be reused for another item. A coupon type matching
     * neither branch keeps the type-dependent visibilities the previous item set.
     */
    @Override
    public void populate(CouponItemDO data) {
        if (data != null) {

            mItemsBean = data;
            TextViewUtil.setTextOrEmpty(tv_coupon_item_name, data.couponTitle);
            TextViewUtil.setTextOrEmpty(tv_coupon_desc, data.limitTip);
            TextViewUtil.setTextOrEmpty(tv_price_tips, data.priceTip);
            // The end date follows a fixed label text. For the common type this view is hidden
            // below and the same string goes to tv_bottom_deadline instead.
            TextViewUtil.setTextOrEmpty(tv_effect_time_desc, "有效期至" + data.effectEndDate);

            // If price formatting throws, the trace is printed and the price keeps its previous
            // text, so the rest of the row is still filled.
            try {
                tv_red_packet_num.setText(StringUtil.couponPriceString(data.couponPrice, getContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_coupon_status.setText(data.statusTip);

            if (data.getCouponType() == CouponItemDO.COUPON_COMMON) {//通用券
                tv_effect_time_desc.setVisibility(GONE);
                tv_bottom_deadline.setVisibility(VISIBLE);
                tv_shop_name.setVisibility(GONE);
                view_date_dot.setVisibility(GONE);
                TextViewUtil.setTextOrEmpty(tv_bottom_deadline, "有效期至" + data.effectEndDate);
                iv_shop_icon.setVisibility(GONE);
            } else if (data.getCouponType() == CouponItemDO.COUPON_SHOP) {//店铺券
                tv_effect_time_desc.setVisibility(VISIBLE);
                iv_shop_icon.setVisibility(VISIBLE);
                tv_bottom_deadline.setVisibility(GONE);
                tv_shop_name.setVisibility(VISIBLE);
                view_date_dot.setVisibility(VISIBLE);
                GlideUtil.show(getContext(), iv_shop_icon, data.shopIcon);
                TextViewUtil.setTextOrEmpty(tv_shop_name, data.shopName);
            }
            // Only status 1 counts as usable; every other value takes the greyed path.
            if (data.status == 1) {  //可用
                showCanUse();
                // Reports the coupon with true and the use-coupon intent. The listener field is
                // read at click time, so it may be set after populate.
                tv_coupon_status.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener  != null) {
                            listener.onSelectionChanged(mItemsBean, true, new EntryIntent("LS.EXTRA_COUPON_TO_USE"));
                        }
                    }
                });
            } else {
                showCantUse();
            }
            // In picker mode the check image mirrors data.isSelect. Outside picker mode the image
            // visibility is not touched here.
            if (selectitem) {
                tv_coupon_status.setVisibility(GONE);
                if (data.isSelect) {
                    img_select_coupon.setVisibility(VISIBLE);
                } else {
                    img_select_coupon.setVisibility(GONE);
                }
            } else {
                tv_coupon_status.setVisibility(VISIBLE);
            }
            // The whole row reports only in picker mode and when the item has couldSelect. It
            // passes the current isSelect value, not its inverse, because this view never flips
            // the flag itself.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemsBean != null && mItemsBean.couldSelect && selectitem) {
                        if (listener != null) {
                            listener.onSelectionChanged(mItemsBean, mItemsBean.isSelect, new EntryIntent("LS.ACTION_COUPON_SELECT"));
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives both the use-coupon and the select events; while it is null, clicks are dropped.
     */
    private SelectionListener listener;
    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }
}
