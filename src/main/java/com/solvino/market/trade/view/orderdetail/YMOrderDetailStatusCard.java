/*
 * Shows the status header of an order detail page, rebuilding its children on every populate from
 * the order's status code. Every status except the unpaid one inflates the same
 * title-and-description layout; the unpaid status adds a notice line with a per-second payment
 * countdown. The countdown is a Runnable kept in mCountdown, and any run whose instance no longer
 * equals mCountdown stops. That is how populate and onDetachedFromWindow cancel it, by nulling the
 * field. When the countdown reaches zero the listener receives a pay-timeout event with the
 * current data.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderStatusEnum;
import com.platform.helper.EntryIntent;

public class YMOrderDetailStatusCard extends ConstraintLayout implements Populator<OrderDetailDTO>, SelectionSource<Entry> {

    private OrderDetailDTO mData;
    private SelectionListener mListener;

    private TextView noticeTv;

    public YMOrderDetailStatusCard(Context context) {
        super(context);
        init();
    }

    public YMOrderDetailStatusCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YMOrderDetailStatusCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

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
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void populate(OrderDetailDTO data) {
        removeAllViewsInLayout();
        // Nulling mCountdown first stops a countdown from an earlier populate before new views are
        // inflated.
        mCountdown = null;
        mData = data;
        if (data == null) {
            return;
        }

        // data.order must be non-null. Unknown status codes fall through to the finished view.
        if (data.order.status == OrderStatusEnum.STATUS_YM_CANCEL.code) {
            showCancel(data);
        } else if (data.order.status == OrderStatusEnum.STATUS_YM_CREATE.code) {
            showNotPay(data);
        } else if (data.order.status == OrderStatusEnum.STATUS_YM_WAITUSE.code) {
            showWaitUse(data);
        } else if (data.order.status == OrderStatusEnum.STATUS_YM_INVALID.code) {
            showTakeAndNotDispatch(data);
        } else if (data.order.status == OrderStatusEnum.STATUS_YM_FINISHED.code) {
            showFinished(data);
        } else {
            showFinished(data);
        }

    }

    private void showNotPay(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc_notice, this);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView describeTv = findViewById(R.id.tv_describe);
        noticeTv = findViewById(R.id.tv_notice);
        ViewUtil.setText(titleTv, data.order.statusTip);
        ViewUtil.setText(describeTv, data.order.statusDesc);

        Drawable drawable = getResources().getDrawable(R.drawable.ls_trade_icon_rest_pay_time);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noticeTv.setCompoundDrawables(drawable, null, null, null);
        noticeTv.setCompoundDrawablePadding(DeviceUtils.dp2px(5f));

        showRestTime(data);
    }


    /**
     * Seconds left to pay; shared with the countdown Runnable, which decrements it.
     */
    private long restTime = 0;
    private Runnable mCountdown;

    private void showRestTime(OrderDetailDTO data) {
        // A negative restTime left from an earlier computation makes this return before anything
        // is scheduled, so no countdown or timeout happens.
        if(restTime < 0){
            return;
        }

        // Milliseconds to whole seconds, truncated: a payEndTime 125999 ms after currentTime gives
        // 125.
        restTime = (data.order.payEndTime - data.order.currentTime) / 1000;
        mCountdown = new Runnable() {
            @Override
            public void run() {
                // Stale runs from a replaced or detached countdown end here without reposting.
                if (this != mCountdown) {
                    return;
                }
                // Reached once restTime is 0 or was computed non-positive; the timeout is sent
                // once and no further run is posted.
                if (restTime <= 0) {
                    if (mListener != null) {
                        mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_PAY_TIME_OUT"));
                    }
                } else {
                    SpannableString restTimeString = new SpannableString(getContext().getString(R.string.ls_trade_rest_pay_time, StringUtil.formatLongToTimeHour(restTime)));
                    // colour the remaining time that follows the fixed label prefix
                    restTimeString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ls_color_blue)), 7, restTimeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ViewUtil.setStyledText(noticeTv, restTimeString);
                    // Example: starting at 3, the notice shows 3, 2 and 1 one second apart, and
                    // the fourth run sends the timeout.
                    restTime--;
                    postDelayed(this, 1000);
                }
            }
        };
        // The first tick runs through a Handler on the calling thread's looper; later ticks use
        // the view's own postDelayed.
        new Handler().post(mCountdown);
    }


    /**
     * Same layout and fields as showCancel, showFinished and showTakeAndNotDispatch; only the
     * order's statusTip and statusDesc differ.
     */
    private void showWaitUse(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc, this);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView describeTv = findViewById(R.id.tv_describe);
        ViewUtil.setText(titleTv, data.order.statusTip);
        ViewUtil.setText(describeTv, data.order.statusDesc);
    }


    private void showCancel(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc, this);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView describeTv = findViewById(R.id.tv_describe);
        ViewUtil.setText(titleTv, data.order.statusTip);
        ViewUtil.setText(describeTv, data.order.statusDesc);
    }

    private void showFinished(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc, this);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView describeTv = findViewById(R.id.tv_describe);
        ViewUtil.setText(titleTv, data.order.statusTip);
        ViewUtil.setText(describeTv, data.order.statusDesc);
    }

    /**
     * Used for the invalid status code.
     */
    private void showTakeAndNotDispatch(OrderDetailDTO data) {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_status_title_desc, this);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView describeTv = findViewById(R.id.tv_describe);
        ViewUtil.setText(titleTv, data.order.statusTip);
        ViewUtil.setText(describeTv, data.order.statusDesc);
    }

}
