/*
 * Shows the goods of an order as a vertical stack of item rows. populate clears the old rows, then
 * for each goods item sets jumpItem and the group-order flag and adds a new
 * CosmeticOrderDetailGoodItemView. Each row reports its taps to this layout rather than to
 * mListener.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderType;
import com.solvino.market.trade.model.OrderGoodItem;

public class CosmeticOrderDetailGoodsLayout extends LinearLayout implements Populator<OrderDetailDTO.OrderBean>, SelectionSource<Entry>, SelectionListener {

    private OrderDetailDTO.OrderBean orderBean;
    private SelectionListener mListener;

    public CosmeticOrderDetailGoodsLayout(Context context) {
        super(context);
        init();
    }

    public CosmeticOrderDetailGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CosmeticOrderDetailGoodsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    /**
     * Callers must pass an order whose goods list is not null, because the loop calls
     * data.goods.size() without a check.
     */
    @Override
    public void populate(OrderDetailDTO.OrderBean data) {
        // 添加数据之前先清空已有View
        removeAllViewsInLayout();

        // A null order leaves the layout empty, since the old rows were already removed above.
        if (data == null) {
            return;
        }

        orderBean = data;

        // The order counts as a group order only when its numOrderType equals the groupon code.
        // Every row gets the same flag.
        boolean isGroupOrder = OrderType.TYPE_GROUPON.code == data.numOrderType;

        for (int i = 0; i < data.goods.size(); i++) {
            OrderGoodItem goodItem = data.goods.get(i);
            // This changes the caller's goods items directly. Every row gets jumpItem set to true,
            // so every row adds its tap listener. For example, an order with three goods gives
            // three rows that can all be tapped.
            goodItem.jumpItem = true;
            goodItem.isGroupOrder = isGroupOrder;
            CosmeticOrderDetailGoodItemView item = new CosmeticOrderDetailGoodItemView(getContext());
            // Row taps come back to onSelectionChanged below, not straight to the outer listener.
            item.setSelectionListener(this);
            item.populate(goodItem);
            addView(item);
        }
    }

    private View createNormalLine() {
        View line = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils
                .dp2px(0.5f));
        int margin = DeviceUtils.dp2px(15);
        layoutParams.setMargins(margin, 0, margin, 0);
        line.setLayoutParams(layoutParams);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_line_default));
        return line;
    }

    private View createVirtualLine() {
        View line = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils
                .dp2px(10));
        line.setLayoutParams(layoutParams);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));
        return line;
    }


    @Override
    public void onSelectionChanged(Object data, boolean value, Intent intent) {
        // Events with no intent or no data are ignored.
        if (intent == null || data == null) {
            return;
        }
        "LS.ACTION_LIST_ITEM".equals(intent.getAction());
    }
}
