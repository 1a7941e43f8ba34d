/*
 * Shows the amount of balance deducted from an order. populate hides the row when there is no
 * order or when numSaveMoney is zero or less; otherwise it shows saveMoney with a "¥" in front.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;

/**
 * @description 余额抵扣
 */
public class OrderDetailBalanceLayout extends LinearLayout implements Populator<OrderDetailDTO.OrderBean> {

    private TextView mBalanceTv;


    public OrderDetailBalanceLayout(Context context) {
        super(context);
        init();
    }

    public OrderDetailBalanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailBalanceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_balance, this);
        mBalanceTv = findViewById(R.id.tv_balance);
    }

    @Override
    public void populate(OrderDetailDTO.OrderBean data) {
        // Visibility depends on numSaveMoney but the text comes from saveMoney, so the two fields
        // must agree. For example, a numSaveMoney of 0 hides the row even when saveMoney is not
        // empty.
        if (data == null || data.numSaveMoney <= 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        TextViewUtil.setText(mBalanceTv, "¥" + data.saveMoney);
    }
}
