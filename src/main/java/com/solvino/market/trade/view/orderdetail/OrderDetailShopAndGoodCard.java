/*
 * Card combining the shop header with the list of ordered goods. init inflates the layout, makes
 * the contact text a click target and finds the nested OrderDetailGoodsLayout. populate fills the
 * shop name and forwards the order to that goods layout. The selection listener is kept here for
 * the contact click and is also pushed down to the goods layout, which hands it to its item views
 * when it is populated.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.platform.helper.EntryIntent;

public class OrderDetailShopAndGoodCard extends ConstraintLayout implements View.OnClickListener, Populator<OrderDetailDTO>,
        SelectionSource<Entry> {

    private TextView mShopNameTv;
    private TextView mContactShopTv;
    private OrderDetailGoodsLayout mOrderDetailGoodsCard;

    private SelectionListener mListener;
    /**
     * Last non-null order given to populate; it is sent with the contact action, so a click before
     * any populate sends null.
     */
    private OrderDetailDTO mData;

    public OrderDetailShopAndGoodCard(Context context) {
        super(context);
        init();
    }

    public OrderDetailShopAndGoodCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailShopAndGoodCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_shop_and_good, this);
        mShopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        mContactShopTv = (TextView) findViewById(R.id.tv_shop_contact);
        mContactShopTv.setOnClickListener(this);
        mOrderDetailGoodsCard = (OrderDetailGoodsLayout) findViewById(R.id.layout_good);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (v.getId() == R.id.tv_shop_contact && mListener != null) {
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_CONTACT_SHOP"));
        }
    }

    @Override
    public void populate(OrderDetailDTO data) {
        // A null argument leaves the card showing whatever it showed before; a missing shopInfo
        // likewise leaves the previous shop name in place.
        if (data != null) {
            mData = data;
            if(data.shopInfo!=null){
                TextViewUtil.setTextOrEmpty(mShopNameTv,data.shopInfo.name);
            }
            mOrderDetailGoodsCard.populate(data.order);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        mListener = selectionListener;
        if (mOrderDetailGoodsCard != null) {
            mOrderDetailGoodsCard.setSelectionListener(mListener);
        }
    }
}
