/*
 * Shows one purchased goods line on an order confirmation screen: name, quantity and unit price.
 * populate takes a generic Entry, ignores null and casts it to OrderConfirmDTO.OrderConfirmItem
 * before setdata formats the three fields.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;

public class OrderConfirmItemView  extends LinearLayout implements Populator<Entry> {

    public TextView goodsCount,goodsPrice,goodsName;

    public OrderConfirmItemView(Context context) {
        super(context);
        initView();
    }

    public OrderConfirmItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderConfirmItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(),R.layout.ls_view_confirm_order_item, this);
        // Gives the row full width and content height; these params are set on the view before any
        // parent adds it.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        goodsCount = (TextView) findViewById(R.id.goods_count);
        goodsPrice = (TextView) findViewById(R.id.goods_price);
        goodsName = (TextView) findViewById(R.id.goods_name);
    }

    @Override
    public void populate(Entry entry) {
        // Any non-null entry must be an OrderConfirmItem, or the cast throws ClassCastException.
        if(entry != null) {
            setdata((OrderConfirmDTO.OrderConfirmItem) entry);
        }
    }

    /**
     * Quantity and price get fixed prefixes, e.g. buyNum 2 and price 9.9 show x 2 and ¥9.9.
     */
    public void setdata(OrderConfirmDTO.OrderConfirmItem goodsdata){
        TextViewUtil.setTextOrEmpty(goodsName, goodsdata.prodName);
        TextViewUtil.setTextOrEmpty(goodsCount,"x "+String.valueOf(goodsdata.buyNum));
        TextViewUtil.setTextOrEmpty(goodsPrice,"¥"+goodsdata.price);
    }

}
