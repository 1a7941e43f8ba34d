/*
 * One coupon row of fixed height. populate shows the price with separate text sizes for the
 * currency sign, the integer part and the decimal part, plus the title and description, and keeps
 * the bean. Tapping the go-to-use view sends that bean to the SelectionListener with an
 * EntryIntent whose action HomeCouponDialog checks.
 */
package com.solvino.market.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.compontent.popup.MainTotalPopInfoDO;
import com.platform.helper.EntryIntent;

/**
 * Description:首页优惠券dialog item
 */
public class HomeCouponItemView extends RelativeLayout implements Populator<MainTotalPopInfoDO.CouponPopupBean>, SelectionSource<Entry> {

    private SelectionListener mListener;
    private MainTotalPopInfoDO.CouponPopupBean mData;

    private TextView mCouponPrice;
    private TextView mCouponTitle;
    private TextView mCouponLimit;

    public HomeCouponItemView(Context context) {
        super(context);
        initView();
    }

    public HomeCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_home_view_coupon_item, this);
        // The fixed 62dp height is what HomeCouponDialog's height cap assumes.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DeviceUtils.dp2px(62)));
        mCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
        mCouponTitle = (TextView) findViewById(R.id.tv_coupon_title);
        mCouponLimit = (TextView) findViewById(R.id.tv_coupon_limit);
        findViewById(R.id.tv_goto_use).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until populate has stored a bean and a listener has been set.
                if(mData!=null && mListener!=null){
                    Intent i= new EntryIntent("LS.ACTION_LIST_ITEM");
                    mListener.onSelectionChanged(mData,true,i);
                }
            }
        });


    }


    @Override
    public void populate(MainTotalPopInfoDO.CouponPopupBean data) {
        // A null bean leaves the row and mData on the previous coupon.
        if (data != null) {
            mData = data;
            setData(data);
        }
    }


    private void setData(MainTotalPopInfoDO.CouponPopupBean data) {
        TextViewUtil.setSpannableText(mCouponPrice, formatPrice(StringUtil.formatPrice(data.couponPrice)));
        TextViewUtil.setTextOrEmpty(mCouponTitle, data.couponTitle);
        TextViewUtil.setTextOrEmpty(mCouponLimit, data.couponDesc);
    }

    /**
     * Example: content "12.50" gives "¥12.50" (length 6) with head length 2. The sign at [0,1)
     * gets 13sp, "12" at [1,3) gets 24sp and ".50" at [3,6) gets 13sp. Unless the split gives
     * exactly two parts, everything after the sign is 24sp and no decimal span is added.
     */
    private SpannableString formatPrice(String content) {

        SpannableString ss = new SpannableString("¥" + content);

        String contents[] = content.split("\\.");

        int headLength = content.length();
        if (contents != null && contents.length == 2) {
            headLength = contents[0].length();
        }
        int length = ss.length();
        //¥标志
        ss.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置整数部分大小
        ss.setSpan(new AbsoluteSizeSpan(24, true), 1, 1 + headLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置小数部分大小
        if (1 + headLength < length) {
            ss.setSpan(new AbsoluteSizeSpan(13, true), 1 + headLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }


    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
        }


}
