/*
 * Shows the order's basic facts in an inflated card: order id, creation time, payment channel and,
 * for one refund state, the refund time. init inflates the layout once and caches its text views.
 * populate then fills them and can be called again to overwrite the values.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;

public class OrderDetailNormalInfoCard extends ConstraintLayout implements Populator<OrderDetailDTO> {

    private TextView mOrderCodeTv;
    private TextView mOrderTakeTimeTv;
    private TextView mRefundTimeTv;
    private View mLayoutRefund;
    private TextView mPayTypeTv;

    public OrderDetailNormalInfoCard(Context context) {
        super(context);
        init();
    }

    public OrderDetailNormalInfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailNormalInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this view itself, so the findViewById lookups below find the children of that
     * layout; populate writes only through these cached references.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_normal_info, this);
        mOrderCodeTv = (TextView) findViewById(R.id.tv_order_code);
        mPayTypeTv = (TextView) findViewById(R.id.tv_pay_type);
        mOrderTakeTimeTv = (TextView) findViewById(R.id.tv_submit_order_time);
        mRefundTimeTv = (TextView) findViewById(R.id.tv_refund_order_time);
        mLayoutRefund = findViewById(R.id.layout_refund_order_time);
    }

    @Override
    public void populate(OrderDetailDTO orderDetailDTO) {
        // Reads orderDetailDTO.order directly, so both the DTO and its order must be non-null.
        TextViewUtil.setTextOrEmpty(mOrderCodeTv, orderDetailDTO.order.orderId);
        TextViewUtil.setTextOrEmpty(mOrderTakeTimeTv, orderDetailDTO.order.createTime);

        // an empty pay channel means the order is not paid yet
        if(TextUtils.isEmpty(orderDetailDTO.order.payChannel)){
            TextViewUtil.setTextOrEmpty(mPayTypeTv,"未支付");
        }else{
            TextViewUtil.setTextOrEmpty(mPayTypeTv, orderDetailDTO.order.payChannel);
        }

        // The refund-time row is shown only when refundFlag equals 2 and is hidden for every other
        // value, so a reused card never keeps an earlier order's refund row visible.
        if(orderDetailDTO.order.refundFlag==2){
            mLayoutRefund.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mRefundTimeTv, orderDetailDTO.order.refundTime);
        }else{
            mLayoutRefund.setVisibility(GONE);
        }
    }
}
