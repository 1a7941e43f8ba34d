/*
 * Shows how an order reaches the buyer, chosen by the order type. Delivery types get the address,
 * name and phone, plus a delivery time once the status is far enough along. Self-pickup gets an
 * address that can be tapped, and any other type or null data hides the card. Each populate clears
 * the children and inflates the matching layout again, so the card has no content until populate
 * runs. A tap on the pickup address is reported to the SelectionListener.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderStatus;
import com.solvino.market.trade.data.model.OrderType;
import com.platform.helper.EntryIntent;

public class OrderDetailDispatchCard extends ConstraintLayout implements Populator<OrderDetailDTO>, SelectionSource<Entry> {

    private SelectionListener mListener;

    /**
     * The constructors inflate nothing; content exists only after populate.
     */
    public OrderDetailDispatchCard(Context context) {
        super(context);
    }

    public OrderDetailDispatchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailDispatchCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void populate(final OrderDetailDTO data) {

        if(data == null){
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            // TYPE_HOUR, TYPE_PRECALL and TYPE_TRANS share the delivery layout, and TYPE_SELFPICK
            // gets the pickup layout.
            if (data.order.numOrderType == OrderType.TYPE_HOUR.code
                    || data.order.numOrderType == OrderType.TYPE_PRECALL.code
                    || data.order.numOrderType == OrderType.TYPE_TRANS.code) {

                showDispatchUI(data);
            } else if (data.order.numOrderType == OrderType.TYPE_SELFPICK.code) {
                showMentionUI(data);
            } else {
                setVisibility(View.GONE);
            }

        }

    }

    /**
     * 配送情况ui
     */
    private void showDispatchUI(OrderDetailDTO data){
        // Removes the previous layout before inflating, so a change of type between calls does not
        // stack both layouts.
        removeAllViewsInLayout();
        inflate(getContext(), R.layout.ls_trade_view_order_detail_dispatch, this);
        TextView tv_address = (TextView) findViewById(R.id.tv_delivery_address);
        TextView tv_username = (TextView) findViewById(R.id.tv_username);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);

        // data.transInfo is read without a check, so it must be non-null for these order types.
        TextViewUtil.setTextOrEmpty(tv_address, data.transInfo.buyerAddress);
        TextViewUtil.setTextOrEmpty(tv_username, data.transInfo.buyerName);
        TextViewUtil.setTextOrEmpty(tv_phone, data.transInfo.buyerMobile);

        // The delivery time appears only for STATUS_SEND_CONFIRM, STATUS_CONFIRM_RECEIPT and
        // STATUS_FINISH; otherwise the two time views keep the visibility set in the layout file.
        if(data.order.status == OrderStatus.STATUS_SEND_CONFIRM.code
                || data.order.status == OrderStatus.STATUS_CONFIRM_RECEIPT.code
                || data.order.status == OrderStatus.STATUS_FINISH.code){
            TextView tv_time_title = (TextView) findViewById(R.id.tv_dispatch_time_title);
            TextView tv_time = (TextView) findViewById(R.id.tv_dispatch_time);
            tv_time_title.setVisibility(VISIBLE);
            tv_time.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(tv_time_title, getContext().getString(R.string.ls_trade_dispatch_time));
            TextViewUtil.setTextOrEmpty(tv_time, data.transInfo.reciptTime);
        }


    }


    /**
     * 到店自取ui
     */
    private void showMentionUI(final OrderDetailDTO data) {
        removeAllViewsInLayout();
        inflate(getContext(), R.layout.ls_trade_view_order_detail_dispatch_mention, this);
        TextView tv_address = (TextView) findViewById(R.id.tv_delivery_address);
        TextViewUtil.setTextOrEmpty(tv_address, data.transInfo.buyerAddress);
        // Tapping the address sends the whole DTO with the LS.ACTION_ORDER_DETAIL_NAVIGATION
        // action; without a listener the tap does nothing.
        tv_address.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onSelectionChanged(data, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_NAVIGATION"));
                }
            }
        });
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // The address click reads this field at tap time, so the listener can be set before or
        // after populate.
        mListener = listener;
    }
}
