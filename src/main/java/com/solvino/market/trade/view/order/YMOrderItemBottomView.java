/*
 * Builds the action-button footer of an order entry whose status uses the STATUS_YM codes.
 * Depending on the code it shows a pay-plus-cancel pair, a single detail button or a single delete
 * button. Each button is wired to send a matching EntryIntent action through the selection
 * listener. populate casts the content to OrderItemBottomContent, stores it and passes its
 * OrderItem down to showStatus. The same two TextView buttons are reused for every state, so each
 * show method sets visibility, text, colour, background and click handler itself. Tapping the
 * footer area outside the buttons opens the order detail.
 */
package com.solvino.market.trade.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderStatusEnum;
import com.solvino.market.trade.model.OrderItem;
import com.platform.helper.EntryIntent;

public class YMOrderItemBottomView extends RelativeLayout implements Populator<BaseItemContent>, SelectionSource {

    private TextView mActiveBtn;
    private TextView mLeftBtn;
    private View mBottomLayout;
    private SelectionListener mListener;
    /**
     * Content from the last non-null populate call; every click listener sends this object to
     * mListener.
     */
    private BaseItemContent mItemContent;

    public YMOrderItemBottomView(Context context) {
        super(context);
        initView();
    }

    public YMOrderItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YMOrderItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_trade_view_ym_orderitem_bottom, this);
        mActiveBtn = (TextView) findViewById(R.id.btn_order_active);
        mLeftBtn = (TextView) findViewById(R.id.btn_order_left);
        mBottomLayout = findViewById(R.id.layout_bottom);

        // The whole footer opens the detail; buttons with their own listeners consume their taps,
        // so this fires only for the rest of the area.
        setOnClickListener(onClickDetail);
    }

    @Override
    public void populate(BaseItemContent itemContent) {
        if(itemContent != null) {
            // Any other BaseItemContent subtype throws ClassCastException; a null argument is
            // ignored and the previous buttons stay.
            OrderItemBottomContent bottomContent = (OrderItemBottomContent) itemContent;
            mItemContent = bottomContent;
            setData(bottomContent.getOrderItem());
        }
    }


    private void setData(OrderItem data) {

        showStatus(data);
    }

    /**
     * Unknown codes land in the final else and are shown like an invalid order, with only a delete
     * button. Every branch sets the visibility of both buttons, so a reused row never keeps the
     * buttons of the previous order.
     */
    private void showStatus(OrderItem data) {
        if(OrderStatusEnum.STATUS_YM_CREATE.code == data.status) {//待付款
            showNotPay();
        } else if(OrderStatusEnum.STATUS_YM_WAITUSE.code == data.status) {//待使用
            showNotUse();
        } else if(OrderStatusEnum.STATUS_YM_FINISHED.code == data.status) {//已完成
            showFinish(data);
        } else if(OrderStatusEnum.STATUS_YM_INVALID.code == data.status) {//已失效
            showInvilid();
        } else if(OrderStatusEnum.STATUS_YM_CANCEL.code == data.status) {// 已取消
            showCancel();
        } else {
            showInvilid();
        }
    }

    private void showNotPay() {
        // Only this state touches mBottomLayout; the other states leave its visibility as it
        // already was.
        mBottomLayout.setVisibility(View.VISIBLE);
        mActiveBtn.setText(R.string.immediate_payment);
        mActiveBtn.setVisibility(View.VISIBLE);
        mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_white));
        // Pay and cancel use separate listeners, so the two buttons send different action strings
        // for the same content.
        mActiveBtn.setOnClickListener(onClickPay);

        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setText(R.string.cancle_order);
        mLeftBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        mLeftBtn.setOnClickListener(onClickCancel);
    }


    private void showNotUse() {
        mActiveBtn.setVisibility(View.INVISIBLE);
        mLeftBtn.setVisibility(View.GONE);
        mActiveBtn.setText("查看详情");
        mActiveBtn.setVisibility(View.VISIBLE);
        mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_white));
        // Reuses onClickDetail, so this button does the same thing as tapping the footer,
        // including its check that content has been set.
        mActiveBtn.setOnClickListener(onClickDetail);
    }

    /**
     * Cancelled and invalid orders get identical buttons: one white bordered delete button in
     * ls_color_dark, with the left button removed from layout.
     */
    private void showCancel() {
        mLeftBtn.setVisibility(View.GONE);
        mActiveBtn.setVisibility(View.VISIBLE);
        mActiveBtn.setText(R.string.delete_order);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mActiveBtn.setOnClickListener(onClickDelete);
    }

    private void showInvilid() {
        mLeftBtn.setVisibility(View.GONE);
        mActiveBtn.setVisibility(View.VISIBLE);
        mActiveBtn.setText(R.string.delete_order);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mActiveBtn.setOnClickListener(onClickDelete);
    }

    /**
     * Same delete button as the cancelled state, but with ls_font_color_dark as the text colour
     * instead of ls_color_dark.
     */
    private void showFinish(OrderItem data) {
        mActiveBtn.setVisibility(View.VISIBLE);
        mActiveBtn.setText(R.string.delete_order);
        mActiveBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_dark));
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mActiveBtn.setOnClickListener(onClickDelete);
        mLeftBtn.setVisibility(View.GONE);
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        mListener = selectionListener;
    }

    /**
     * Delete, cancel and pay differ only in the action string wrapped in the EntryIntent; each
     * sends the stored content.
     */
    private OnClickListener onClickDelete = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_DELETE"));
            }
        }
    };

    private OnClickListener onClickCancel = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_CANCEL"));
            }
        }
    };

    private OnClickListener onClickPay = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_PAY"));
            }
        }
    };

    private OnClickListener onClickDetail = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null &&  mItemContent != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_DETAIL"));
            }
        }
    };
}
