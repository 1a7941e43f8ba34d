/*
 * Renders the footer of an order list row: the goods count, the total with its integer part
 * resized, the freight note, and up to two action buttons chosen by order status and order type.
 * populate casts the content to OrderItemBottomContent and keeps it in mItemContent, then setData
 * picks the button layout through showStatus before filling the text fields. Each button click
 * reports mItemContent to the SelectionListener, together with an EntryIntent that names the
 * action. The one exception is the group-detail button, which opens a router URL instead. Clicks
 * do nothing until setSelectionListener has supplied a listener.
 */
package com.solvino.market.trade.view.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderStatusEnum;
import com.solvino.market.trade.data.model.OrderType;
import com.solvino.market.trade.model.OrderItem;
import com.platform.helper.EntryIntent;

/**
 * Description:订单列表项底部
 */
public class OrderItemBottomView extends RelativeLayout implements Populator<BaseItemContent>, SelectionSource {

    private TextView mDiapatchAmountTv;
    private TextView mTotalAmountTv;
    private TextView mGoodCountTv;

    /**
     * mLeftBtn is the secondary action and mActiveBtn the primary one. The show methods set their
     * text, colors and click listener each time, because populate may be called again with an
     * order in another state.
     */
    private TextView mLeftBtn;
    private TextView mActiveBtn;

    /**
     * Container of the buttons. It is hidden as a whole for states that offer no action.
     */
    private View mBottomLayout;

    /**
     * Content from the last non-null populate. Every listener call passes it back as the selected
     * item, and it is null until the first populate.
     */
    private BaseItemContent mItemContent;
    private SelectionListener mListener;

    public OrderItemBottomView(Context context) {
        super(context);
        initView();
    }

    public OrderItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_trade_view_orderitem_bottom, this);
        mTotalAmountTv = findViewById(R.id.tv_real_pay);
        mDiapatchAmountTv = findViewById(R.id.tv_order_dispatch_amount);
        mActiveBtn = findViewById(R.id.btn_order_active);
        mGoodCountTv = findViewById(R.id.tv_total_count);
        mLeftBtn = findViewById(R.id.btn_order_left);
        mBottomLayout = findViewById(R.id.layout_bottom);

        // A click anywhere on the row opens the detail. The buttons have their own listeners, so
        // their clicks are handled there instead.
        setOnClickListener(onClickDetail);
    }

    @Override
    public void populate(BaseItemContent data) {
        // Null data is ignored, and the view keeps showing the previous order.
        if (data != null) {
            // Throws ClassCastException if any other BaseItemContent subtype is passed.
            OrderItemBottomContent itemContent = (OrderItemBottomContent) data;
            mItemContent = itemContent;
            setData(itemContent.getOrderItem());
        }
    }

    private void setData(OrderItem orderItem) {
        // Status goes first because it decides which buttons exist. The text fields below are
        // filled in every state.
        showStatus(orderItem);


        // The cast drops any fractional part, so the count prints as a whole number.
        mGoodCountTv.setText("共" + (int) orderItem.goodsCount + "件商品");

        showTotalAmount(orderItem);

        // The freight value is appended in its plain string form, e.g. "5.00" gives "(含运费¥5.00)".
        mDiapatchAmountTv.setText("(含运费¥" + orderItem.freightAmount + ")");
    }

    /**
     * Used only for canceled orders. If refundFlag is 1 and the order is refundable, the footer is
     * hidden. If refundFlag is 2 and it is refundable, the delete button is shown. It returns true
     * in both cases, so showCancel is skipped; any other combination returns false.
     */
    private boolean checkRefund(OrderItem orderItem) {
        if (1 == orderItem.refundFlag && orderItem.refundAble) {
            mBottomLayout.setVisibility(GONE);
            mActiveBtn.setVisibility(GONE);
            return true;
        } else if (2 == orderItem.refundFlag && orderItem.refundAble) {
            showRefund();
            return true;
        }
        return false;
    }

    private void showTotalAmount(OrderItem orderItem) {
        String amountStr = "合计：¥" + orderItem.amount;
        SpannableString builder = new SpannableString(amountStr);
        // Example: amount "12.50" gives amountStr "合计：¥12.50" of length 9, start = 9 - 5 = 4 and
        // dotIndex 2, so the span covers indices 4 to 6, i.e. "12". With no dot, or a dot at index
        // 0, no span is applied.
        int dotIndex = orderItem.amount.indexOf(".");
        if (dotIndex > 0) {
            // integer part of the amount in a fixed 14dp size
            AbsoluteSizeSpan intSpan = new AbsoluteSizeSpan(14, true);
            // Offset of the amount inside amountStr, which equals the length of the fixed prefix.
            int start = amountStr.length() - orderItem.amount.length();
            builder.setSpan(intSpan, start, start + dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTotalAmountTv.setText(builder);
    }

    /**
     * The first matching branch wins. Each branch delegates to a show method that sets visibility,
     * text, colors and listeners for that state.
     */
    private void showStatus(OrderItem orderItem) {
        if (OrderStatusEnum.STATUS_CREATE.code == orderItem.status) {//未支付
            showNotPay();
        } else if (OrderStatusEnum.STATUS_PAID.code == orderItem.status) {//已支付,待接单
            showNotTake();
        } else if (OrderStatusEnum.STATUS_TAKE.code == orderItem.status) {//已接单,待派送
            showNotDispatch(orderItem);
        } else if (OrderStatusEnum.STATUS_TRANS.code == orderItem.status) {//已派送,待收货
            showDispatching(orderItem);
        } else if (OrderStatusEnum.isCanceled(orderItem.status)) {//已取消
            // A refund state takes precedence over the plain canceled layout.
            if (!checkRefund(orderItem)) {
                showCancel();
            }
        } else if (OrderStatusEnum.isReceipted(orderItem.status)) {//已收货
            showFinish(orderItem);
        } else if (OrderStatusEnum.STATUS_GROUPON_NOT_COMPLETE.code == orderItem.status) {//拼单中
            showGrouponNotComplete(orderItem);
        } else if (OrderStatusEnum.STATUS_GROUPON_CONPLETE.code == orderItem.status) {//已成团
            showGrouponComplete(orderItem);
        } else if (OrderStatusEnum.STATUS_GROUPON_DEATH.code == orderItem.status) {//拼单失败
            showGrouponDeath(orderItem);
        }
    }

    /**
     * Same layout as showCancel: only the delete button, with a white bordered background. It
     * differs only in the text color resource used.
     */
    private void showRefund() {
        mBottomLayout.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(GONE);
        mActiveBtn.setVisibility(VISIBLE);
        mActiveBtn.setText(R.string.delete_order);
        mActiveBtn.setOnClickListener(onClickDelete);
        mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_dark));
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
    }

    private void showNotPay() {
        mBottomLayout.setVisibility(VISIBLE);
        mActiveBtn.setText(R.string.immediate_payment);
        mActiveBtn.setVisibility(VISIBLE);
        mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
        mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_white));
        mActiveBtn.setOnClickListener(onClickPay);

        mLeftBtn.setVisibility(VISIBLE);
        mLeftBtn.setText(R.string.cancle_order);
        mLeftBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        mLeftBtn.setOnClickListener(onClickCancel);
    }

    private void showCancel() {
        mBottomLayout.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(GONE);
        mActiveBtn.setVisibility(VISIBLE);
        mActiveBtn.setText(R.string.delete_order);
        mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mActiveBtn.setOnClickListener(onClickDelete);
        mLeftBtn.setVisibility(GONE);
    }

    /**
     * The whole footer is hidden, and the buttons are left as they were inside it.
     */
    private void showNotTake() {
        mBottomLayout.setVisibility(GONE);
    }

    private void showNotDispatch(OrderItem orderItem) {
        // Only TYPE_HOUR orders offer a reminder button while waiting for dispatch; every other
        // type hides the footer.
        if (OrderType.TYPE_HOUR.code == orderItem.numOrderType) {
            mBottomLayout.setVisibility(VISIBLE);
            mLeftBtn.setVisibility(GONE);
            mActiveBtn.setVisibility(VISIBLE);
            mActiveBtn.setText(R.string.reminder_merchant_order);
            mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_dark));
            mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
            mActiveBtn.setOnClickListener(onClickRemind);
        } else {
            mBottomLayout.setVisibility(GONE);
        }
    }

    private void showDispatching(OrderItem orderItem) {
        // TYPE_TRANS and TYPE_GROUPON orders get both logistics and confirm-receipt buttons.
        // TYPE_SELFPICK orders show nothing, and any other type gets only confirm-receipt.
        if (OrderType.TYPE_TRANS.code == orderItem.numOrderType || OrderType.TYPE_GROUPON.code == orderItem.numOrderType) {
            //快递
            mBottomLayout.setVisibility(VISIBLE);
            mLeftBtn.setVisibility(VISIBLE);
            mLeftBtn.setText(R.string.ls_trade_check_logistics);
            mLeftBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
            mLeftBtn.setOnClickListener(onClickLogistics);

            mActiveBtn.setVisibility(VISIBLE);
            mActiveBtn.setText(R.string.confirm_delivery);
            mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_white));
            mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
            mActiveBtn.setOnClickListener(onClickConfirmReceive);
        } else if (OrderType.TYPE_SELFPICK.code == orderItem.numOrderType) {
            //自提
            mBottomLayout.setVisibility(GONE);
        } else {
            mBottomLayout.setVisibility(VISIBLE);
            mLeftBtn.setVisibility(GONE);
            mActiveBtn.setVisibility(VISIBLE);
            mActiveBtn.setText(R.string.confirm_delivery);
            mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_white));
            mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
            mActiveBtn.setOnClickListener(onClickConfirmReceive);
        }
    }

    private void showFinish(OrderItem orderItem) {
        mBottomLayout.setVisibility(VISIBLE);

        // Delete is always offered once receipted. Logistics is added only for TYPE_TRANS and
        // TYPE_GROUPON orders.
        if (OrderType.TYPE_TRANS.code == orderItem.numOrderType || OrderType.TYPE_GROUPON.code == orderItem.numOrderType) {
            mLeftBtn.setVisibility(VISIBLE);
            mLeftBtn.setText(R.string.ls_trade_check_logistics);
            mLeftBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
            mLeftBtn.setOnClickListener(onClickLogistics);
        } else {
            mLeftBtn.setVisibility(GONE);
        }

        mActiveBtn.setVisibility(VISIBLE);
        mActiveBtn.setText(R.string.delete_order);
        mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_dark));
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mActiveBtn.setOnClickListener(onClickDelete);
    }

    private void showGrouponNotComplete(OrderItem orderItem) {
        mBottomLayout.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(GONE);
        mActiveBtn.setVisibility(VISIBLE);
        // Invite action, reported through onClickInvite.
        mActiveBtn.setText("邀友参团");
        mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));
        mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
        mActiveBtn.setOnClickListener(onClickInvite);
    }

    private void showGrouponDeath(OrderItem orderItem) {
        mBottomLayout.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(VISIBLE);
        // In this state delete sits on the left button, which also gets the white bordered
        // background.
        mLeftBtn.setText(R.string.delete_order);
        mLeftBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_dark));
        mLeftBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mLeftBtn.setOnClickListener(onClickDelete);

        // The group-detail button is shown only when leaderPaid is 1.
        if (orderItem.leaderPaid == 1) {
            mActiveBtn.setVisibility(VISIBLE);
        } else {
            mActiveBtn.setVisibility(GONE);
        }

        // Text, style and listener are set even when the button is hidden.
        mActiveBtn.setText("查看团详情");
        mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));
        mActiveBtn.setBackgroundResource(R.drawable.ls_market_radius_7b96ff);
        mActiveBtn.setOnClickListener(onClickGrouponInfo);
    }

    private void showGrouponComplete(OrderItem orderItem) {
        mBottomLayout.setVisibility(VISIBLE);
        mLeftBtn.setVisibility(GONE);

        mActiveBtn.setVisibility(VISIBLE);
        // Contact action, reported through onClickKefu.
        mActiveBtn.setText("联系客服");
        mActiveBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_dark));
        mActiveBtn.setBackgroundResource(R.drawable.ls_btn_radius_border_white);
        mActiveBtn.setOnClickListener(onClickKefu);
    }

    /**
     * The button listeners are attached only by the show methods, which run after populate has
     * stored mItemContent. So they check only for a listener and report the item as selected with
     * the named action.
     */
    private OnClickListener onClickDelete = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_DELETE"));
            }
        }
    };

    /**
     * Reports the after-sale action for the bound item.
     */
    private OnClickListener onClickAfterSale = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_ASK_AFTER_SALE"));
            }
        }
    };

    private OnClickListener onClickLogistics = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_CHECK_LOGISTICS"));
            }
        }
    };

    private OnClickListener onClickRemind = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_REMIND"));
            }
        }
    };

    private OnClickListener onClickCancel = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_CANCEL"));
            }
        }
    };

    private OnClickListener onClickPay = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_PAY"));
            }
        }
    };

    private OnClickListener onClickConfirmReceive = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_CONFIRM_RECEIVE"));
            }
        }
    };

    /**
     * Attached to the whole row in initView, before any populate, hence the extra check for
     * mItemContent.
     */
    private OnClickListener onClickDetail = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null && mItemContent != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_DETAIL"));
            }
        }
    };

    private OnClickListener onClickInvite = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null && mItemContent != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_GROUPON_INVITE"));
            }
        }
    };

    private OnClickListener onClickGrouponInfo = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null && mItemContent != null) {
                // The cast holds because populate stores only OrderItemBottomContent.
                OrderItem item = ((OrderItemBottomContent) mItemContent).getOrderItem();
                // Builds the group detail URL from the item's spuId, grouponId (sent as rondaId)
                // and activeId. This path still requires a listener to be set, even though the
                // listener is not called.
                String url = "solvino://page/groupDetail?" + "spuId=" + item.spuId + "&rondaId=" + item.grouponId + "&activeId=" + item.activeId;
                // Navigation goes through Router rather than the selection listener, with null as
                // the third argument.
                Router.execute(getContext(), url, null);
            }
        }
    };

    private OnClickListener onClickKefu = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null && mItemContent != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_ITEM_CONTACT_SHOP"));
            }
        }
    };

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.mListener = listener;
    }
}
