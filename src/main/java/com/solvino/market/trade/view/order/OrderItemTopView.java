/*
 * Renders the header row of an order list entry: shop name, shop icon, order-type tag and a
 * coloured status text. A tap anywhere on the row becomes an order-detail selection event.
 * populate casts the content to OrderItemTopContent, keeps it for later clicks and hands its
 * OrderItem to setData. setData writes the fixed fields, then lets checkRefund decide whether a
 * refund message replaces the normal status. Only when it does not does showStatus pick a colour
 * and text by status code. The listener from setSelectionListener is read at click time, so it may
 * be attached before or after populate.
 */
package com.solvino.market.trade.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderStatusEnum;
import com.solvino.market.trade.model.OrderItem;
import com.platform.helper.EntryIntent;

public class OrderItemTopView extends RelativeLayout implements Populator<BaseItemContent>, SelectionSource {

    private TextView mShopNameTv;
    private TextView mOrderStatusTv;
    private ImageView mShopIconIv;
    private TextView mOrderTypeTv;
    private SelectionListener mListener;

    /**
     * Content from the last non-null populate call, kept so the row click can send it back to the
     * listener; while it is still null, onClickDetail sends nothing.
     */
    private BaseItemContent mItemContent;

    public OrderItemTopView(Context context) {
        super(context);
        initView();
    }

    public OrderItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_trade_view_orderitem_top, this);
        mShopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        mOrderStatusTv = (TextView) findViewById(R.id.tv_order_status);

        mShopIconIv = (ImageView) findViewById(R.id.img_shop_icon);
        mOrderTypeTv = (TextView) findViewById(R.id.tv_order_type);

        // onClickDetail is a field initializer, yet it is already set here because instance
        // initializers run right after super() returns, before the constructor body calls
        // initView.
        setOnClickListener(onClickDetail);
    }

    @Override
    public void populate(BaseItemContent itemContent) {
        if(itemContent != null) {
            // Any other BaseItemContent subtype throws ClassCastException here; a null argument is
            // ignored and the view keeps showing the previous order.
            OrderItemTopContent topContent = (OrderItemTopContent) itemContent;
            mItemContent = topContent;
            setData(topContent.getOrderItem());
        }
    }


    private void setData(OrderItem data) {
        mShopNameTv.setText(data.shopName);
        // Refund display takes priority. The order-type tag is written first, so refunding orders
        // show it too.
        mOrderTypeTv.setText(data.orderType);//显示订单标签
        if(!checkRefund(data)) {
            showStatus(data);
        }

        GlideUtil.showWithDefaultImg(getContext(), mShopIconIv, data.shopIconUrl, R.drawable.ls_default_img_100);//显示图标
    }

    /**
     * The first matching branch wins, so the exact-code checks are tried before the isCanceled and
     * isReceipted groups. A status that matches no branch keeps the empty text left by
     * checkRefund, and the colour keeps whatever an earlier call set.
     */
    private void showStatus(OrderItem data) {
        if(OrderStatusEnum.STATUS_CREATE.code == data.status) {//待付款
            showNotPay(data);
        } else if(OrderStatusEnum.STATUS_PAID.code == data.status) {//待接单
            showNotTake(data);
        } else if(OrderStatusEnum.STATUS_TAKE.code == data.status) {//待配送
            showNotDispatch(data);
        } else if(OrderStatusEnum.STATUS_TRANS.code == data.status) {//配送中
            showDispatching(data);
        } else if(OrderStatusEnum.isCanceled(data.status)) {//已取消
            showCancel(data);
        } else if(OrderStatusEnum.isReceipted(data.status)) {//已完成
            showFinish(data);
        } else if(OrderStatusEnum.STATUS_GROUPON_NOT_COMPLETE.code == data.status) {// 待成团
            showGrouponNotComplete(data);
        } else if(OrderStatusEnum.STATUS_GROUPON_CONPLETE.code == data.status) {// 已成团
            showGrouponComplete(data);
        } else if(OrderStatusEnum.STATUS_GROUPON_DEATH.code == data.status) {// 团购已死亡
            showGrouponDeath(data);
        }
    }

    /**
     * A refund message is shown only when refundFlag is 1 or 2 and refundAble is also true.
     * Example: refundFlag 2 with refundAble false falls through, clears the status text and
     * returns false, so showStatus runs instead; a flag such as 0 takes the same path.
     */
    private boolean checkRefund(OrderItem data) {
        if (1 == data.refundFlag && data.refundAble) {//务必接口返回true
            showRefund(data);
            return true;
        } else if(2 == data.refundFlag && data.refundAble) {//务必接口返回true
            showRefund(data);
            return true;
        }
        // Clearing here gives showStatus an empty starting point, so an unmatched status shows
        // nothing rather than text from a previously bound order.
        mOrderStatusTv.setText("");
        return false;
    }

    private void showRefund(OrderItem data) {
        // Refund text uses the same ls_color_7B96FF colour as the pending states, with the
        // server-supplied statusTip as its wording.
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showNotPay(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showCancel(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showNotTake(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showNotDispatch(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showDispatching(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showNotReceived(OrderItem data) {
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showFinish(OrderItem data) {
        // Finished orders share the ls_color_7B96FF colour of the in-progress states rather than
        // the grey used for cancelled ones.
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        // 固定文案，不使用接口返回的描述
        mOrderStatusTv.setText("已完成");
    }

    /**
     * The three group-buy states all use the grey ls_font_color_9, the same colour as cancelled
     * orders.
     */
    private void showGrouponNotComplete(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showGrouponDeath(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showGrouponComplete(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mOrderStatusTv.setText(data.statusTip);
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        mListener = selectionListener;
    }

    private OnClickListener onClickDetail = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null && mItemContent != null) {
                // Passes the stored content, not the clicked view, together with an EntryIntent
                // carrying the order-detail action string.
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_DETAIL"));
            }
        }
    };
}
