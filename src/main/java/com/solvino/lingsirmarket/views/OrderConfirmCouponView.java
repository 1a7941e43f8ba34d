/*
 * Shows one discount line on an order confirmation screen: the promotion title and the amount
 * taken off. populate accepts a generic Entry but casts it to OrderConfirmDTO.OrderConfirmItem, so
 * callers must pass that type or a ClassCastException follows.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;

public class OrderConfirmCouponView extends LinearLayout implements Populator<Entry>{
    public TextView title,discount,type;

    public OrderConfirmCouponView(Context context) {
        super(context);
        initView();
    }

    public OrderConfirmCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderConfirmCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(),R.layout.ls_view_confirm_order_item_coupon, this);
        title = (TextView) findViewById(R.id.coupon_title);
        discount = (TextView) findViewById(R.id.coupon_discount);
    }

    @Override
    public void populate(Entry entry) {
        // A null entry is ignored and keeps the current text.
        if(entry != null){
            setData((OrderConfirmDTO.OrderConfirmItem) entry);
        }
    }

    public void setData(OrderConfirmDTO.OrderConfirmItem couponitem){
        if(couponitem.promotionType == 0){
        }
        TextViewUtil.setTextOrEmpty(title,couponitem.promotionTitle);
        // A minus and yen sign come first, e.g. an amount printing as 5.00 shows -¥5.00.
        String content = "-¥"+couponitem.discountAmount;
        TextViewUtil.setTextOrEmpty(discount,content);
    }
}
