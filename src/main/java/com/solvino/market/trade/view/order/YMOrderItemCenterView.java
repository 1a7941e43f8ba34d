/*
 * Shows one goods entry of an order as the middle row by building a fresh
 * YMOrderDetailGoodItemView on each populate call and adding it as this layout's only child. A tap
 * on that child sends the stored center content with the order-detail action. The listener is read
 * at click time, so setSelectionListener may come before or after populate.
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
import com.solvino.market.trade.view.orderdetail.YMOrderDetailGoodItemView;
import com.platform.helper.EntryIntent;

public class YMOrderItemCenterView extends RelativeLayout implements Populator<BaseItemContent>, SelectionSource {

    private SelectionListener selectionListener;
    private BaseItemContent mItemContent;

    public YMOrderItemCenterView(Context context) {
        super(context);
        initView();
    }

    public YMOrderItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YMOrderItemCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }

    @Override
    public void populate(BaseItemContent itemContent) {
        if(itemContent != null) {
            OrderItemCenterContent centerContent = (OrderItemCenterContent) itemContent;
            mItemContent = centerContent;
            setData(centerContent.getOrderGoodItem());
        }
    }

    private void setData(OrderGoodItem good) {
        // Clearing first keeps a reused row from stacking goods views; with no children yet, the
        // guard skips the call.
        if(getChildCount() > 0) {
            removeAllViews();
        }
        YMOrderDetailGoodItemView goodView = new YMOrderDetailGoodItemView(getContext());
        goodView.populate(good);
        // The listener sits on the child, not on this layout, so only taps on the goods view send
        // the detail event.
        goodView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectionListener != null && mItemContent != null) {
                    selectionListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_DETAIL"));
                }
            }
        });
        addView(goodView);
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
