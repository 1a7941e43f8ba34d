/*
 * Builds one row per goods entry of an order, stacked vertically, and routes the rows' selection
 * events. populate clears the rows and, for a non-null order, marks each OrderGoodItem with the
 * order's amount and flags before handing it to a new YMOrderDetailGoodItemView whose listener is
 * this layout. Taps carrying the list-item action are handled here by showing a toast or running a
 * router URL. Every other event goes to the listener set through setSelectionListener, so that
 * listener only receives what this layout does not consume.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.model.OrderGoodItem;

public class YMOrderDetailGoodsLayout extends LinearLayout implements Populator<OrderDetailDTO.OrderBean>, SelectionSource<Entry>, SelectionListener {
    private OrderDetailDTO.OrderBean orderBean;

    public YMOrderDetailGoodsLayout(Context context) {
        super(context);
        init();
    }

    public YMOrderDetailGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YMOrderDetailGoodsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Outer listener; while it is null, events this layout does not handle itself are dropped.
     */
    private SelectionListener mListener;

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void populate(OrderDetailDTO.OrderBean orderBean) {
        // Rows are cleared before the null check, so populate(null) leaves the layout empty while
        // orderBean still holds the last order.
        removeAllViewsInLayout();
        if (orderBean == null) {
            return;
        }
        this.orderBean = orderBean;
        // goods must be non-null; an empty list yields no rows. Each item is changed in place, so
        // the caller's OrderGoodItem objects keep jumpItem, amount and isList afterwards.
        for (int i = 0; i < orderBean.goods.size(); i++) {
            OrderGoodItem good = orderBean.goods.get(i);
            good.jumpItem = true;
                YMOrderDetailGoodItemView itemView = new YMOrderDetailGoodItemView(getContext());
                itemView.setSelectionListener(this);
                good.amount = orderBean.amount;
                good.isList = false;
                itemView.populate(good);
                addView(itemView);
        }

    }

    /**
     * Thin 0.5 dp divider inset 15 dp on both sides.
     */
    private View createNormalLine(){
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(0.5f));
        int padding = DeviceUtils.dp2px(15f);
        layoutParams.setMargins(padding,0,padding,0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_line_default));
        return view;
    }

    private View createVirtualLine(){
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(10f));
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));
        return view;
    }


    @Override
    public void onSelectionChanged(Object data, boolean isSelected, Intent intent) {
        if (intent==null||data==null){
            return;
        }
        if ("LS.ACTION_LIST_ITEM".equals(intent.getAction())) {
            OrderGoodItem item = (OrderGoodItem) data;
            if(item !=null){
                // A missing jumpUrl with an error tip shows the tip, and a jumpUrl is opened
                // through the router; when both are empty the tap does nothing.
                if(TextUtils.isEmpty(item.jumpUrl) && !TextUtils.isEmpty(item.jumpUrlErrorTip)){
                    ToastUtil.showAppToast(item.jumpUrlErrorTip);
                }else if(!TextUtils.isEmpty(item.jumpUrl)) {
                    Router.execute(getContext(), item.jumpUrl, new RouterUrlHandler());
                }
            }
        } else if (mListener != null) {
            mListener.onSelectionChanged(data, isSelected, intent);
        }
    }

}
