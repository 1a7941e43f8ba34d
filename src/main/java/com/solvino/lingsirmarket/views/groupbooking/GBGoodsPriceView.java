/*
 * Renders the price header of a group-buy goods detail page. populate hides the view for null
 * data; otherwise setData fills the group price, the raw price and a savings tip. It then shows
 * either a countdown with a sold count or only a right-aligned sold count, depending on
 * remainTime. The listener from setSelectionListener goes straight to the embedded countdown view.
 * onDestroy cancels that countdown, for the host to call when it is torn down.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBMallShopItemDO;
import com.solvino.market.appcommon.utils.StringUtil;

public class GBGoodsPriceView extends ConstraintLayout implements com.lanmevio.entry.selection.Populator<GBMallShopItemDO>, SelectionSource {

    private TextView mGroupPrice, mCommonPrice, mDiscountTips, mSaleNum, mRightSaleNum;

    private LinearLayout mLayoutTime;
    private GBGoodsTimeDownView mTimeDownView;

    public GBGoodsPriceView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBGoodsPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_gbg_price, this);
        mGroupPrice = (TextView) findViewById(R.id.tv_goods_groupprice);
        mCommonPrice = (TextView) findViewById(R.id.tv_goods_commonprice);
        mDiscountTips = (TextView) findViewById(R.id.tv_goods_discount);
        mSaleNum = (TextView) findViewById(R.id.tv_goods_salenum);
        mRightSaleNum = (TextView) findViewById(R.id.tv_goods_right_salenum);
        mLayoutTime = (LinearLayout) findViewById(R.id.ll_time);
        mTimeDownView = (GBGoodsTimeDownView)findViewById(R.id.gbg_timedown);
    }

    @Override
    public void populate(GBMallShopItemDO data) {
        if (data != null) {
            setVisibility(VISIBLE);
            setData(data);
        } else {
            setVisibility(GONE);
        }
    }

    private void setData(GBMallShopItemDO data) {
        TextViewUtil.setSpannableText(mGroupPrice, StringUtil.priceString(data.strPrice, getContext(), 18, 30, R.color.ls_color_white));
        TextViewUtil.setTextOrEmpty(mCommonPrice, "单买价 ¥" + StringUtil.formatPrice(data.strRawPrice));

        // Savings of 1000 or more are shown as an amount converted by changFToYCopy. With a zero
        // raw price the tip is hidden, which also avoids dividing by zero. Otherwise the tip shows
        // a percentage using integer division, e.g. raw 900 and price 600 give a difference of
        // 300, and 300*100/900 = 33, so "立省33%".
        long priceDiff = (data.numRawPrice - data.numPrice);
        // The tip is shown again on each populate because an earlier call may have hidden it.
        if (mDiscountTips.getVisibility() == GONE) mDiscountTips.setVisibility(VISIBLE);
        if (priceDiff >= 1000) {
            try {
                String temp = StringUtil.changFToYCopy(priceDiff);
                TextViewUtil.setTextOrEmpty(mDiscountTips, "立省" + StringUtil.formatPrice(temp) + "元");
            } catch (Exception e) {
                e.printStackTrace();
                mDiscountTips.setVisibility(GONE);
            }
        } else if (data.numRawPrice == 0) {
            mDiscountTips.setVisibility(GONE);
        } else {
            String temp = (priceDiff * 100) / data.numRawPrice + "";
            TextViewUtil.setTextOrEmpty(mDiscountTips, "立省" + temp + "%");
        }

        // Above 86400000 the countdown and left sold count are hidden and the count moves to the
        // right. At or below it, including exactly 86400000, the countdown starts with remainTime.
        if(data.remainTime > 86400000){
            mLayoutTime.setVisibility(GONE);
            mSaleNum.setVisibility(GONE);
            mRightSaleNum.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mRightSaleNum,"已拼" + data.saleNum + "件");
        } else {
            mLayoutTime.setVisibility(VISIBLE);
            mSaleNum.setVisibility(VISIBLE);
            mRightSaleNum.setVisibility(GONE);
            TextViewUtil.setTextOrEmpty(mSaleNum, "已拼" + data.saleNum + "件");
            mTimeDownView.populate(data.remainTime);
        }
    }

    public void onDestroy(){
        if (mTimeDownView != null) mTimeDownView.cancel();
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        // Not stored here: events come only from the countdown view, so this must run after
        // initView has found it.
        mTimeDownView.setSelectionListener(listener);
    }
}
