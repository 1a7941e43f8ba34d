/*
 * Renders the header of an order entry that uses the STATUS_YM codes, reusing the regular order
 * header layout but filling it from organName and organImg. populate casts the content to
 * OrderItemTopContent, keeps it for the row-wide detail click and hands its OrderItem to setData.
 * setData writes the name and type tag, clears the status text and asks checkRefund whether the
 * order is in a refund state. Only when it is not does showStatus colour the status text and fill
 * it from statusTip. A tap anywhere on the row sends the stored content with the order-detail
 * action.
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

public class YMOrderItemTopView extends RelativeLayout implements Populator<BaseItemContent>, SelectionSource {

    private TextView mShopNameTv;
    private TextView mOrderStatusTv;
    private ImageView mShopIconIv;
    private TextView mOrderTypeTv;
    private SelectionListener mListener;

    /**
     * Set by populate from a non-null argument and never cleared; while null, row clicks send
     * nothing.
     */
    private BaseItemContent mItemContent;

    public YMOrderItemTopView(Context context) {
        super(context);
        initView();
    }

    public YMOrderItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YMOrderItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Same layout resource as OrderItemTopView, so the view IDs looked up below are the same
        // ones.
        inflate(getContext(), R.layout.ls_trade_view_orderitem_top, this);
        mShopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        mOrderStatusTv = (TextView) findViewById(R.id.tv_order_status);

        mShopIconIv = (ImageView) findViewById(R.id.img_shop_icon);
        mOrderTypeTv = (TextView) findViewById(R.id.tv_order_type);

        // onClickDetail is already assigned here because field initializers run before the
        // constructor body calls initView.
        setOnClickListener(onClickDetail);
    }

    @Override
    public void populate(BaseItemContent itemContent) {
        if(itemContent != null) {
            OrderItemTopContent topContent = (OrderItemTopContent) itemContent;
            mItemContent = topContent;
            setData(topContent.getOrderItem());
        }
    }


    private void setData(OrderItem data) {
        mShopNameTv.setText(data.organName);
        // When checkRefund returns true, the status text stays empty and only the
        // order-type tag is shown.
        mOrderTypeTv.setText(data.orderType);//显示订单标签
        mOrderStatusTv.setText("");
        if(!checkRefund(data)) {
            showStatus(data);
        }

        GlideUtil.showWithDefaultImg(getContext(), mShopIconIv, data.organImg, R.drawable.ls_default_img_100);//显示图标
    }

    /**
     * Every code reaches a branch: unmatched codes fall into the final else and display like an
     * invalid order, grey with statusTip.
     */
    private void showStatus(OrderItem data) {
        mOrderTypeTv.setText(data.orderType);//显示订单标签
        if(OrderStatusEnum.STATUS_YM_CREATE.code == data.status) {//待付款
            showNotPay(data);
        } else if(OrderStatusEnum.STATUS_YM_WAITUSE.code == data.status) {//待使用
            showNotUse(data);
        } else if(OrderStatusEnum.STATUS_YM_FINISHED.code == data.status) {//已完成
            showFinish(data);
        } else if(OrderStatusEnum.STATUS_YM_INVALID.code == data.status) {//已失效
            showInvalid(data);
        } else if(OrderStatusEnum.STATUS_YM_CANCEL.code == data.status) {// 已取消
            showCancel(data);
        } else {
            showInvalid(data);
        }
    }

    /**
     * Unlike OrderItemTopView, a refund match writes nothing to the status view. setData clears
     * the status text before this check runs.
     */
    private boolean checkRefund(OrderItem data) {
        // Example: refundFlag 1 with refundAble true returns true and leaves the status empty;
        // refundFlag 1 with refundAble false, or flag 0, falls through and returns false.
        if (1 == data.refundFlag && data.refundAble) {//务必接口返回true
            return true;
        } else if(2 == data.refundFlag && data.refundAble) {//务必接口返回true
            return true;
        }
        mOrderStatusTv.setText("");
        return false;
    }

    private void showNotPay(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));

        mOrderStatusTv.setText(data.statusTip);
    }

    /**
     * Cancelled and invalid states share the grey ls_font_color_9, while showNotPay, showNotUse
     * and showFinish use ls_color_7B96FF.
     */
    private void showCancel(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showInvalid(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
        mOrderStatusTv.setText(data.statusTip);
    }

    private void showNotUse(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(data.statusTip);
    }


    /**
     * Unlike OrderItemTopView, the finished state here shows the server's statusTip rather than
     * fixed text.
     */
    private void showFinish(OrderItem data) {
        mOrderStatusTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_color_7B96FF));
        mOrderStatusTv.setText(data.statusTip);
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        mListener = selectionListener;
    }

    private OnClickListener onClickDetail = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both checks matter: the listener may not be attached yet, and before populate there
            // is no content to send.
            if(mListener != null && mItemContent != null) {
                mListener.onSelectionChanged(mItemContent, true, new EntryIntent("LS.ACTION_ORDER_DETAIL"));
            }
        }
    };
}
