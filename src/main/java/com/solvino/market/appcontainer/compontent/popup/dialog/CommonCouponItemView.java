/*
 * Renders one coupon row inside CommonCouponDialog's list. The adapter is built with this class,
 * so it creates the rows; populate then binds each row to a CouponPopupBean and fills the price,
 * title and description. Tapping tv_goto_use hands the bound coupon and an "LS.ACTION_LIST_ITEM"
 * intent to the selection listener. The dialog then routes to the coupon's jumpUrl.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.compontent.popup.MainTotalPopInfoDO;
import com.platform.helper.EntryIntent;

/**
 * 优惠券的item
 */

public class CommonCouponItemView extends RelativeLayout implements Populator<MainTotalPopInfoDO.CouponPopupBean>, SelectionSource<Entry> {

    private TextView mCouponPrice;
    private TextView mCouponTitle;
    private TextView mCouponLimit;
    private MainTotalPopInfoDO.CouponPopupBean mData;
    private SelectionListener mListener;

    public CommonCouponItemView(Context context) {
        super(context);
        initView();
    }

    public CommonCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonCouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_common_view_coupon_item, this);
        // Fixed 62dp row height, the same figure CommonCouponDialog uses to cap the list height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(62.0F)));
        mCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        mCouponTitle = (TextView) findViewById(R.id.tv_coupon_title);
        mCouponLimit = (TextView) findViewById(R.id.tv_coupon_limit);
        findViewById(R.id.tv_goto_use).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until both populate and setSelectionListener have run.
                if (mData != null && mListener != null) {
                    mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    @Override
    public void populate(MainTotalPopInfoDO.CouponPopupBean entry) {
        // A null entry leaves the previous coupon's data and text in place.
        if (entry != null) {
            mData = entry;
            setData(entry);
        }
    }

    private void setData(MainTotalPopInfoDO.CouponPopupBean data) {
        // The price is first normalised by StringUtil.formatPrice, then split into sized spans by
        // formatPrice below.
        TextViewUtil.setSpannedText(mCouponPrice, formatPrice(StringUtil.formatPrice(data.couponPrice)));
        TextViewUtil.setText(mCouponTitle, data.couponTitle);
        TextViewUtil.setText(mCouponLimit, data.couponDesc);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        mListener = selectionListener;
    }

    /**
     * 格式①和②处相应的放大缩小
     *
     * @param price
     * @return SpannableString
     */
    private SpannableString formatPrice(String price) {
        // Example "12.50": text "¥12.50" (length 6), split gives ["12","50"] so dotIndex is 2. "¥"
        // spans 0–1 at 13sp, "12" spans 1–3 at 24sp, and since 3 < 6, ".50" spans 3–6 at 13sp.
        // Example "100": dotIndex stays 3, the 24sp span covers 1–4, and 4 < 4 fails, so no small
        // tail is added.
        SpannableString msp = new SpannableString("¥" + price);
        String[] temp = price.split("\\.");
        // Without exactly one dot, the whole price keeps the large size; "1.2.3" also splits into
        // three parts and is treated this way.
        int dotIndex = price.length();//小数点的位置
        if (temp != null && temp.length == 2) {
            dotIndex = temp[0].length();
        }
        int length = msp.length();
        // The true flag makes the sizes dip-based.
        msp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//①
        msp.setSpan(new AbsoluteSizeSpan(24, true), 1, dotIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (dotIndex + 1 < length) {
            msp.setSpan(new AbsoluteSizeSpan(13, true), dotIndex + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//②
        }
        return msp;
    }
}
