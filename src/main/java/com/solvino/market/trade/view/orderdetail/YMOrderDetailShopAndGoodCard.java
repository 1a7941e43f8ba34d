/*
 * Order detail card showing the shop name, a contact button and the order's goods rows. Its layout
 * is inflated in the constructor, so the child views exist before populate or setSelectionListener
 * is called. The listener is shared with the embedded YMOrderDetailGoodsLayout, so contact taps
 * and the goods rows' forwarded events reach the same receiver.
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
import com.lanmevio.util.ViewUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.platform.helper.EntryIntent;

public class YMOrderDetailShopAndGoodCard extends ConstraintLayout implements View.OnClickListener, Populator<OrderDetailDTO>, SelectionSource<Entry> {

    private TextView mShopNameTv, mContactShopTv;
    private YMOrderDetailGoodsLayout mOrderDetailGoodsCard;
    private OrderDetailDTO mData;
    private SelectionListener mListener;

    public YMOrderDetailShopAndGoodCard(Context context) {
        super(context);
        init();
    }

    public YMOrderDetailShopAndGoodCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YMOrderDetailShopAndGoodCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_trade_view_ym_order_detail_shop_and_good, this);

        mShopNameTv = findViewById(R.id.tv_shop_name);
        mContactShopTv = findViewById(R.id.tv_shop_contact);
        mContactShopTv.setOnClickListener(this);
        mOrderDetailGoodsCard = findViewById(R.id.layout_good);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // Passed down unchanged, so calling this before or after populate gives the goods rows the
        // same listener.
        mListener = listener;
        if (mOrderDetailGoodsCard != null) {
            mOrderDetailGoodsCard.setSelectionListener(mListener);
        }
    }

    @Override
    public void populate(OrderDetailDTO data) {
        // A null DTO keeps whatever was shown before.
        if (data == null) {
            return;
        }

        mData = data;

        // Without shopInfo the name view keeps its previous or layout text.
        if (data.shopInfo != null) {
            ViewUtil.setText(mShopNameTv, data.shopInfo.name);
        }

        mOrderDetailGoodsCard.populate(data.order);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_shop_contact) {
                if (mListener != null) {
                    // mData is null if the button is tapped before any non-null populate, so the
                    // listener may receive null data.
                    mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_CONTACT_SHOP"));
                }
        }
    }

}
