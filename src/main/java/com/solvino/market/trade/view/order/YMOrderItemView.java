/*
 * A list row that shows one order: its shop name and icon, order type, status label, a list of
 * goods and a bottom pair of buttons chosen by the order's status code. populate stores the order,
 * and showStatus then picks one of four button layouts. showGoods rebuilds one child view per
 * goods item. Every click on the row, on a goods child or on a button reports the stored order to
 * the SelectionListener with an action string, and that listener decides what to do.
 * setSelectionListener must be called before populate, because each goods child takes the listener
 * that is current when it is created.
 */
package com.solvino.market.trade.view.order;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderStatusEnum;
import com.solvino.market.trade.model.OrderGoodItem;
import com.solvino.market.trade.model.OrderItem;
import com.solvino.market.trade.view.orderdetail.YMOrderDetailGoodItemView;
import com.platform.helper.EntryIntent;

import java.util.List;

/**
 * 订单列表项
 */

public class YMOrderItemView extends ConstraintLayout implements com.lanmevio.entry.selection.Populator<OrderItem>, SelectionSource<OrderItem> {

    private TextView mShopNameTv;

    private TextView mOrderStatusTv;

    private TextView mActiveBtn;

    private LinearLayout mGoodLayout;

    private ImageView mShopIconIv;

    private TextView mOrderTypeTv;

    private TextView mLeftBtn;

    private View mBottomLayout;

    /**
     * Raw listener set through setSelectionListener; every click handler does nothing while it is
     * null.
     */
    private SelectionListener mListener;

    /**
     * Last order passed to populate; every click handler sends this object, not the clicked view's
     * data.
     */
    private OrderItem mData;

    public YMOrderItemView(Context context) {
        super(context);
        init();
    }

    public YMOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YMOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors: inflates the row layout into this view, caches the child
     * views once, and makes a tap anywhere on the row request the order detail.
     */
    private void init() {
        inflate(getContext(), R.layout.order_ym_list_item, this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mShopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        mOrderStatusTv = (TextView) findViewById(R.id.tv_order_status);
        mActiveBtn = (TextView) findViewById(R.id.btn_order_active);
        mGoodLayout = (LinearLayout) findViewById(R.id.layout_good);
        mShopIconIv = (ImageView) findViewById(R.id.img_shop_icon);
        mOrderTypeTv = (TextView) findViewById(R.id.tv_order_type);
        mLeftBtn = (TextView) findViewById(R.id.btn_order_left);
        mBottomLayout = findViewById(R.id.layout_bottom);
        setOnClickListener(onClickDetail);
    }

    @Override
    public void setSelectionListener(SelectionListener<OrderItem> listener) {
        mListener = listener;
    }

    @Override
    public void populate(OrderItem data) {
        // Stored before the null check, so populate(null) makes later clicks send null while the
        // views keep showing the previous order.
        mData = data;
        if (mData == null)
            return;
        mShopNameTv.setText(mData.shopName);
        showStatus();
        GlideUtil.showWithDefaultImg(getContext(), mShopIconIv, mData.shopIconUrl, R.drawable.ls_default_img_100);
        showGoods();
    }

    /**
     * Compares the status with the enum codes. Created gives pay plus cancel, waiting-for-use
     * gives a detail button, and finished gives delete. Invalid, cancelled and any unknown code
     * all fall through to showDelete, so a status equal to STATUS_YM_CANCEL.code shows the grey
     * delete button.
     */
    private void showStatus() {
        mOrderTypeTv.setText(mData.orderType);
        if (OrderStatusEnum.STATUS_YM_CREATE.code == mData.status) {
            showNotPay();
        } else if (OrderStatusEnum.STATUS_YM_WAITUSE.code == mData.status) {
            showWaitUse();
        } else if (OrderStatusEnum.STATUS_YM_INVALID.code == mData.status) {
            showDelete();
        } else if (OrderStatusEnum.STATUS_YM_CANCEL.code == mData.status) {
            showDelete();
        } else if (OrderStatusEnum.STATUS_YM_FINISHED.code == mData.status) {
            showFinish();
        } else {
            showDelete();
        }
    }

    /**
     * Only state with two buttons: the highlighted right button pays and the left button cancels,
     * and both click handlers send the same stored order.
     */
    private void showNotPay() {
        mBottomLayout.setVisibility(VISIBLE);
        mActiveBtn.setText(R.string.immediate_payment);
        mActiveBtn.setVisibility(View.VISIBLE);
        mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_white));
        mActiveBtn.setOnClickListener(onClickPay);
        mLeftBtn.setVisibility(VISIBLE);
        mLeftBtn.setText(R.string.cancle_order);  // 取消订单
        mLeftBtn.setOnClickListener(onClickCancel);  //取消订单
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(mData.statusTip);
    }


    /**
     * Hides the left button with GONE and points the highlighted button at the detail action, the
     * same action as tapping the row.
     */
    private void showWaitUse() {
        mBottomLayout.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(GONE);
        mActiveBtn.setText("查看详情");
        mActiveBtn.setVisibility(View.VISIBLE);
        mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_white));
        mActiveBtn.setOnClickListener(onClickDetail);
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(mData.statusTip);
    }

    /**
     * Uses INVISIBLE for the left button, so it keeps its space, unlike GONE in showDelete. The
     * status text ends in the highlight color because the second color call is the one that
     * remains.
     */
    private void showFinish() {
        mBottomLayout.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(INVISIBLE);
        mActiveBtn.setVisibility(VISIBLE);
        mActiveBtn.setText(R.string.delete_order);
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mActiveBtn.setOnClickListener(onClickDelete);
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mOrderStatusTv.setText(mData.statusTip);
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(mData.statusTip);
    }

    /**
     * Grey bordered delete button alone; the left button takes no space.
     */
    private void showDelete() {
        mBottomLayout.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(GONE);
        mActiveBtn.setVisibility(VISIBLE);
        mActiveBtn.setText(R.string.delete_order);
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mActiveBtn.setOnClickListener(onClickDelete);
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mOrderStatusTv.setText(mData.statusTip);
    }

    /**
     * Clears and refills only when items is non-null; with null items, goods views from an earlier
     * populate stay in place. Children are added in list order, one per item.
     */
    private void showGoods() {
        if (mData.items != null) {
            OrderGoodItem good;
            List<OrderGoodItem> goodItemList = mData.items;
            mGoodLayout.removeAllViews();
            for (int i = 0; i < goodItemList.size(); i++) {
                good = goodItemList.get(i);
                mGoodLayout.addView(createGoodItemView(good));
            }
        }
    }

    /**
     * Each goods view gets the listener current at this moment, and tapping it sends the whole
     * order's detail action rather than the single goods item.
     */
    private View createGoodItemView(OrderGoodItem good) {
        YMOrderDetailGoodItemView orderGoodItem = new YMOrderDetailGoodItemView(getContext());
        orderGoodItem.populate(good);
        orderGoodItem.setSelectionListener(mListener);
        orderGoodItem.setOnClickListener(onClickDetail);
        return orderGoodItem;
    }

    /**
     * Each handler below builds a fresh EntryIntent carrying its action string and passes the
     * stored order with a true flag.
     */
    private View.OnClickListener onClickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DELETE"));
            }
        }
    };

    private View.OnClickListener onClickAfterSale = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_ASK_AFTER_SALE"));
            }
        }
    };

    private View.OnClickListener onClickCancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_CANCEL"));
            }
        }
    };


    /**
     * Attached only in the not-paid state, on the highlighted button.
     */
    private View.OnClickListener onClickPay = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_PAY"));
            }
        }
    };

    /**
     * Shared by the row itself, every goods child and the waiting-for-use button.
     */
    private View.OnClickListener onClickDetail = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL"));
            }
        }
    };


}
