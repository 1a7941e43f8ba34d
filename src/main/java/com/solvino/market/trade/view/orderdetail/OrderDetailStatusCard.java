/*
 * Shows the top status panel of an order detail screen: a title, a description and, depending on
 * status and order type, action buttons or a payment countdown. populate clears the card and picks
 * one show method, which inflates a layout variant straight into this view and fills it. Every
 * button reports back through the shared selection listener, passing the current order and an
 * action string. For unpaid orders a self-reposting Runnable counts the remaining pay time down
 * once per second and raises a timeout action when it runs out; replacing mCountdown stops any
 * earlier countdown.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderStatus;
import com.solvino.market.trade.data.model.OrderType;
import com.platform.helper.EntryIntent;

public class OrderDetailStatusCard extends ConstraintLayout implements Populator<OrderDetailDTO>, SelectionSource<Entry> {

    /**
     * Shared by every click handler and by the countdown; while it is null, button clicks and the
     * timeout are skipped.
     */
    private SelectionListener mListener;

    /**
     * Order passed to the last populate call, possibly null; it is the payload of every action
     * this card emits.
     */
    private OrderDetailDTO mData;

    /**
     * Seconds still left to pay; showNotPay sets it and each countdown tick decrements it.
     */
    private long restTime;
    /**
     * The only countdown allowed to keep running: a tick whose Runnable is not this exact object
     * returns without reposting itself.
     */
    private Runnable mCountdown;

    /**
     * These handlers differ only in the action string they send; each show method attaches a
     * handler to whichever button it labels for that action.
     */
    private View.OnClickListener onClickRemind = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_REMIND"));
            }
        }
    };

    private View.OnClickListener onClickCancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_CANCENL"));
            }
        }
    };

    private View.OnClickListener onClickPay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_PAY"));
            }
        }
    };

    private View.OnClickListener onClickConfirmReceive = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_CONFIRM_RECEIVE"));
            }
        }
    };
    private View.OnClickListener onClickNavigation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_NAVIGATION"));
            }
        }
    };
    /**
     * Notice view of the unpaid layout, kept as a field because the countdown Runnable rewrites it
     * on each tick.
     */
    private TextView noticeTv;

    public OrderDetailStatusCard(Context context) {
        super(context);
        init();
    }

    public OrderDetailStatusCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailStatusCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Layouts are inflated later, per status, by populate; nothing is set up at construction.
     */
    private void init() {

    }


    /**
     * The title and description here are fixed text rather than values taken from the order.
     */
    private void showAllDone(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_titile_desc, this);

        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);

        TextViewUtil.setTextOrEmpty(mTvTitle, "已完成");
        TextViewUtil.setTextOrEmpty(mTvDescribe, "感谢您的信任，期待再次光临");
    }

    /**
     * Shows the order's own statusTip and statusDesc in the title/description layout, the same
     * layout the refund and paid-not-taken views use.
     */
    private void showCancel(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_titile_desc, this);

        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);

        TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
        TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
    }

    /**
     * Self-pickup orders reuse the completed view; every other order type gets the single-button
     * layout labelled for confirming receipt.
     */
    private void showDispatchNoReceipt(OrderDetailDTO data) {
        if (data.order.numOrderType == OrderType.TYPE_SELFPICK.code) {
            showAllDone(data);
        } else {
            inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc_btn, this);

            TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
            TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);
            TextView mBtnBottom = (TextView) findViewById(R.id.btn_bottom);

            TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
            TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
            TextViewUtil.setTextOrEmpty(mBtnBottom, "确认收货");
        }
    }

    /**
     * Picks the layout by order type: self-pickup gets a store navigation button and a
     * confirm-receipt button, TYPE_HOUR gets a remind button and a confirm-receipt button, and
     * every other type shows only the title and description.
     */
    private void showDispatching(final OrderDetailDTO data) {
        if (data.order.numOrderType == OrderType.TYPE_SELFPICK.code) {
            inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc_btn_btn, this);

            TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
            TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);
            TextView mBtnBottomLeft = (TextView) findViewById(R.id.btn_left);
            TextView mBtnBottomRight = (TextView) findViewById(R.id.btn_right);

            TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
            TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
            TextViewUtil.setTextOrEmpty(mBtnBottomLeft, "门店导航");
            TextViewUtil.setTextOrEmpty(mBtnBottomRight, "确认收货");

            mBtnBottomLeft.setOnClickListener(onClickNavigation);
            mBtnBottomRight.setOnClickListener(onClickConfirmReceive);

        } else if (data.order.numOrderType == OrderType.TYPE_HOUR.code) {
            inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc_btn_btn, this);

            TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
            TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);
            TextView mBtnBottomLeft = (TextView) findViewById(R.id.btn_left);
            TextView mBtnBottomRight = (TextView) findViewById(R.id.btn_right);

            TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
            TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
            TextViewUtil.setTextOrEmpty(mBtnBottomLeft, "催单");
            mBtnBottomLeft.setOnClickListener(onClickRemind);
            TextViewUtil.setTextOrEmpty(mBtnBottomRight, "确认收货");
            mBtnBottomRight.setOnClickListener(onClickConfirmReceive);

        } else {
            inflate(getContext(), R.layout.ls_trade_view_order_detail_status_titile_desc, this);
            TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
            TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);
            TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
            TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
        }
    }

    private void showNotPay(final OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc_notice_btn_btn, this);

        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);
        noticeTv = (TextView) findViewById(R.id.tv_notice);
        TextView mBtnBottomLeft = (TextView) findViewById(R.id.btn_left);
        TextView mBtnBottomRight = (TextView) findViewById(R.id.btn_right);

        // remaining pay time in seconds, counted down once per second
        restTime = (data.order.payEndTime - data.order.currentTime) / 1000;
        mCountdown = new Runnable() {
            @Override
            public void run() {
                // A new populate or detaching the view replaces mCountdown, so an older Runnable
                // still in the queue stops here instead of updating a card that now shows
                // something else.
                if (this != mCountdown) {
                    return;
                }
                // The timeout is sent once and the Runnable is not reposted. With restTime 2, the
                // ticks show 2 and then 1, and the third tick fires the timeout.
                if (restTime <= 0) {
                    if (mListener != null) {
                        mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_PAY_TIME_OUT"));
                    }
                } else {
                    SpannableString restTimeText = new SpannableString(getContext().getString(R.string.ls_trade_rest_pay_time, StringUtil.formatLongToTimeStr(restTime)));
                    // Only characters from index 7 to the end take the blue colour resource; the
                    // rest of the string keeps the view's own text colour.
                    restTimeText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ls_color_blue)), 7, restTimeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextViewUtil.setSpannableText(noticeTv, restTimeText);
                    restTime--;
                    // Decrementing before reposting makes the next tick, one second later through
                    // this view's queue, show one second less.
                    postDelayed(this, 1000);
                }
            }
        };
        // The first tick is posted to the current thread's Handler rather than run inline, so it
        // runs after the rest of this method has set the notice view's icon and padding.
        new Handler().post(mCountdown);

        TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
        TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
        TextViewUtil.setTextOrEmpty(mBtnBottomLeft, getContext().getString(R.string.ls_trade_cancel_order));
        TextViewUtil.setTextOrEmpty(mBtnBottomRight, getContext().getString(R.string.ls_trade_go_pay));
        // Bounds must be set here because setCompoundDrawables draws with the drawable's current
        // bounds, unlike the WithIntrinsicBounds variant.
        Drawable drawable = getResources().getDrawable(R.drawable.ls_trade_icon_rest_pay_time);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noticeTv.setCompoundDrawables(drawable, null, null, null);
        noticeTv.setCompoundDrawablePadding(DeviceUtils.dp2px(5));
        mBtnBottomLeft.setOnClickListener(onClickCancel);
        mBtnBottomRight.setOnClickListener(onClickPay);

    }

    private void showPayNotTake(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_titile_desc, this);

        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);

        TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
        TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
    }

    private void showRefund(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_titile_desc, this);

        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);

        TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
        TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
    }

    private void showTakeAndNotDispatch(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc_btn, this);

        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        TextView mTvDescribe = (TextView) findViewById(R.id.tv_describe);
        TextView mBtnBottom = (TextView) findViewById(R.id.btn_bottom);

        TextViewUtil.setTextOrEmpty(mTvTitle, data.order.statusTip);
        TextViewUtil.setTextOrEmpty(mTvDescribe, data.order.statusDesc);
        // Unlike the other users of this single-button layout, this one gives the button a white
        // border background and has it send the remind action.
        mBtnBottom.setBackgroundResource(R.drawable.ls_btn_border_white);
        TextViewUtil.setTextOrEmpty(mBtnBottom, "催单");
        mBtnBottom.setOnClickListener(onClickRemind);
    }

    @Override
    public void populate(OrderDetailDTO data) {
        // Old children are removed first so the show method's findViewById lookups find the newly
        // inflated layout; clearing mCountdown stops the previous order's countdown.
        removeAllViewsInLayout();
        mCountdown = null;
        mData = data;
        // A null order, or a status that matches none of the branches below, leaves the card
        // empty.
        if (data != null) {
            // a refund state takes precedence over the order status
            if (data.order.refundFlag == 1 || data.order.refundFlag == 2) {
                showRefund(data);
            } else if (data.order.status == OrderStatus.STATUS_CANCEL.code || data.order.status == OrderStatus.STATUS_CANCEL_TIMEOUT.code
                    || data.order.status == OrderStatus.STATUS_CANCEL_USER.code || data.order.status == OrderStatus.STATUS_CANCEL_SELLER.code) {
                showCancel(data);
            } else if (data.order.status == OrderStatus.STATUS_CREATE.code) {
                showNotPay(data);
            } else if (data.order.status == OrderStatus.STATUS_PAID.code) {
                showPayNotTake(data);
            } else if (data.order.status == OrderStatus.STATUS_TAKE.code) {
                showTakeAndNotDispatch(data);

            } else if (data.order.status == OrderStatus.STATUS_TRANS.code) {
                showDispatching(data);

            } else if (data.order.status == OrderStatus.STATUS_SEND_CONFIRM.code || data.order.status == OrderStatus.STATUS_FINISH.code
                    || data.order.status == OrderStatus.STATUS_CONFIRM_RECEIPT.code) {
                showAllDone(data);
            }
        }
    }

    /**
     * The screen is gone, so the countdown stops: its next tick no longer matches mCountdown and returns.
     */
    @Override
    protected void onDetachedFromWindow() {
        mCountdown = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        // Takes effect at once for clicks and the countdown, because both read mListener each time
        // they fire.
        mListener = selectionListener;
    }
}
