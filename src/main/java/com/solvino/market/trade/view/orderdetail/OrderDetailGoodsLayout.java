/*
 * Renders an order's goods as a vertical stack: one OrderDetailGoodItemView per goods entry, with
 * a separator between neighbours whose style depends on the order type. A parent card hands it the
 * order through populate and the selection listener through setSelectionListener. The listener is
 * stored, and each item view receives it only when populate builds that item, so it must be set
 * before populate for items to report selections. Each populate call rebuilds all children from
 * scratch.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderType;

public class OrderDetailGoodsLayout extends LinearLayout implements Populator<OrderDetailDTO.OrderBean>,SelectionSource<Entry> {

    /**
     * Stays null until setSelectionListener is called; whatever it holds at the moment populate
     * runs is what the item views receive.
     */
    private SelectionListener mListener;

    public OrderDetailGoodsLayout(Context context) {
        super(context);
        init();
    }

    public OrderDetailGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailGoodsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Separator for non-virtual orders: a 30dp white row that centers a 0.5dp divider inset 15dp
     * from both sides.
     */
    private LinearLayout createNormalLine() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(30)));
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));

        View line = new View(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(0.5f));
        int dp15 = DeviceUtils.dp2px(15);
        lp.setMargins(dp15, 0, dp15, 0);
        line.setLayoutParams(lp);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_line_default));
        layout.addView(line);
        return layout;
    }


    /**
     * Separator for virtual orders: a plain 10dp white gap with no divider line.
     */
    private View createVirtualLine() {
        View layout = new View(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(10)));
        layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));
        return layout;
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void populate(OrderDetailDTO.OrderBean orderBean) {
        // Clearing first keeps repeated populate calls from stacking old items; a null order
        // leaves the layout empty, while a non-null order must carry a non-null goods list.
        removeAllViewsInLayout();
        if (orderBean != null) {
            for (int i = 0; i < orderBean.goods.size(); i++) {
                OrderDetailDTO.OrderBean.GoodsBean item = orderBean.goods.get(i);
                OrderDetailGoodItemView itemView = new OrderDetailGoodItemView(getContext());
                itemView.setSelectionListener(mListener);
                itemView.populate(item);
                addView(itemView);
                // Separators go only between items, never after the last one: with 3 goods the
                // children are item, separator, item, separator, item.
                if (i < orderBean.goods.size() - 1) {

                    if(orderBean.numOrderType!= OrderType.TYPE_VIRTUAL.code){
                        addView(createNormalLine());
                    }else{
                        addView(createVirtualLine());
                    }
                }
            }
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        mListener = selectionListener;
    }
}
