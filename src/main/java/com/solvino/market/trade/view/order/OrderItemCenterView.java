/*
 * Shows the middle section of an order list row. populate casts the content to
 * OrderItemCenterContent, keeps it, and replaces any existing child with a new
 * OrderDetailGoodItemView filled with that good. A click anywhere on the view reports the
 * order-detail action with the kept content, but only once a listener is set.
 */
package com.solvino.market.trade.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.trade.model.OrderGoodItem;
import com.solvino.market.trade.view.orderdetail.OrderDetailGoodItemView;
import com.platform.helper.EntryIntent;

/**
 * Description:订单列表项中间容器
 */
public class OrderItemCenterView extends RelativeLayout implements Populator<BaseItemContent>, SelectionSource {
    private BaseItemContent mItemContent;
    private SelectionListener selectionListener;

    public OrderItemCenterView(Context context) {
        super(context);
        initView();
    }

    public OrderItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderItemCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener exists before setSelectionListener, and no content exists before the
                // first populate.
                if (selectionListener != null && mItemContent != null) {
                    selectionListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_DETAIL"));
                }
            }
        });
    }

    @Override
    public void populate(BaseItemContent data) {
        // Null data is ignored, so the previous content and child view stay in place.
        if (data != null) {
            // Throws ClassCastException for any other BaseItemContent subtype.
            OrderItemCenterContent itemContent = (OrderItemCenterContent) data;
            mItemContent = itemContent;
            setData(itemContent.getOrderGoodItem());
        }
    }

    private void setData(OrderGoodItem orderGoodItem) {
        // Clearing the old child keeps exactly one good view when populate runs again. Without it,
        // each call would stack another item view.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        OrderDetailGoodItemView itemView = new OrderDetailGoodItemView(getContext());
        itemView.populate(orderGoodItem);
        addView(itemView);
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
