/*
 * Renders one order as a list row. populate stores the OrderItem and fills in the shop, item
 * count, date, icon and price. showStatus then picks the status text and the button set from the
 * numeric status, and showGoods lays out a strip of product thumbnails. onClick maps the pressed
 * view and the current status to one of the ACTION_* strings and reports it to the
 * SelectionListener through newIntent. populate must run before a click can be handled, because
 * onClick reads mData and the click listeners are only attached there.
 */
package com.solvino.market.trade.view.order;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.model.OrderGoodItem;
import com.solvino.market.trade.model.OrderItem;

import java.util.List;

public class OrderItemView extends ConstraintLayout implements View.OnClickListener, Populator<OrderItem>, SelectionSource<OrderItem> {

    /**
     * Action names sent under the "action" extra of newIntent. Each value equals its constant
     * name, and the listener tells the events apart by this string.
     */
    public static String ACTION_CANCEL =  "ACTION_CANCEL";
    public static String ACTION_DELETE =  "ACTION_DELETE";
    public static String ACTION_REMINDER =  "ACTION_REMINDER";
    public static String ACTION_RECEIVE_GOOD =  "ACTION_RECEIVE_GOOD";
    public static String ACTION_PAY =  "ACTION_PAY";
    public static String ACTION_DETAIL =  "ACTION_DETAIL";

    /**
     * The order last given to populate; showStatus, showGoods and onClick all read it.
     */
    private OrderItem mData;
    private TextView tv_shop_name;
    private ImageView img_dot;
    private TextView tv_order_status;
    private TextView tv_order_total_price;
    private TextView btn_order_active;
    private TextView tv_total_count;
    private LinearLayout layout_good;
    private ImageView img_shop_icon;
    private TextView tv_order_type;
    private TextView btn_order_cancle;
    private TextView tv_create_date;
    private SelectionListener mListener;

    public OrderItemView(Context context) {
        super(context);
        init();
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the row layout is inflated once and the child references
     * exist before populate uses them.
     */
    private void init() {
        inflate(getContext(), R.layout.order_list_item, this);
        // Stretches the row to the parent's width and lets its height follow the content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        img_dot = (ImageView) findViewById(R.id.img_dot);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_total_price = (TextView) findViewById(R.id.tv_order_total_price);
        btn_order_active = (TextView) findViewById(R.id.btn_order_active);
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        layout_good = (LinearLayout) findViewById(R.id.layout_good);
        img_shop_icon = (ImageView) findViewById(R.id.img_shop_icon);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        btn_order_cancle = (TextView) findViewById(R.id.btn_order_cancle);
        tv_create_date = (TextView) findViewById(R.id.tv_create_date);
    }

    /**
     * 商品
     */
    private void showGoods(){
        // When items is null, the strip, the dot and any earlier thumbnails are left as they were.
        if(mData.items != null){
            List<OrderGoodItem> datas = mData.items;
            // Clears thumbnails from the previous populate so that calling it again does not pile
            // them up.
            layout_good.removeAllViews();
            layout_good.measure(0, 0);
            final int rightMarginPixels = DeviceUtils.dp2px(8);
            // Slot width for each thumbnail: an 8dp margin plus 120/640 of the screen width.
            // Example: on a 1080px screen with dp2px(8) returning 24, this gives 24 + 202 = 226px.
            int width = rightMarginPixels + DeviceUtils.deviceWidth() * 120/ 640;

            // Number of slots that fit in one screen width; with the 226px slot above, 1080 / 226
            // = 4.
            int hasSize = DeviceUtils.deviceWidth() / width ;

            // The dot shows when there are more products than slots, for example 5 items with 4
            // slots.
            if(datas.size() > hasSize){ //显示三个点
                img_dot.setVisibility(VISIBLE);
            }else{
                img_dot.setVisibility(GONE);
            }

            // Draws at most hasSize thumbnails; with 4 slots and 2 items, only 2 are added.
            final int size = Math.min(hasSize, datas.size());
            for(int i = 0; i < size; i++){
                ImageView img = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = rightMarginPixels;
                img.setLayoutParams(params);
                GlideUtil.showWithDefaultImg(getContext(), img, datas.get(i).picUrl, R.drawable.ls_img_default);
                AppUtil.setImgHeightByScreenWidth(img, getContext());
                layout_good.addView(img);
            }
        }

    }

    /**
        状态：
     1：待付款
     2：待接单
     3：已接单
     4：待发货
     7：已发货
     8：已完成
     9：支付超时，订单取消
     10：已关闭
     0：商家拒绝接单，已关闭
     * 退款状态：
     1：申请退款中
     2：退款成功

     */
    private void showStatus(){
        tv_order_type.setText(mData.orderType);
        // The server's status text is shown by default; only statuses 8, 9 and 10 replace it
        // below.
        String order_status_str = mData.statusTip;

        // Status 1 is the only case that shows both buttons: a payment button and the cancel
        // button.
        if(1 == mData.status){

            btn_order_active.setText(R.string.immediate_payment);
            btn_order_active.setVisibility(VISIBLE);
            btn_order_active.setBackgroundResource(R.drawable.ls_btn_radius_yellow);
            btn_order_cancle.setVisibility(VISIBLE);

        }else if(2 == mData.status){
            // Statuses 2 and 4 hide both buttons; the label and background set on the active
            // button only appear if it is made visible.
            btn_order_cancle.setVisibility(View.GONE);
            btn_order_active.setVisibility(View.GONE);
            btn_order_active.setText(R.string.cancle_order);
            btn_order_active.setBackgroundResource(R.drawable.ls_btn_border_white);

        }else if(4 == mData.status){
            btn_order_cancle.setVisibility(View.GONE);
            btn_order_active.setVisibility(View.GONE);
            btn_order_active.setText(R.string.reminder_merchant_order);
            btn_order_active.setBackgroundResource(R.drawable.ls_btn_border_white);

        }else if(7 == mData.status){ //已发货
            btn_order_cancle.setVisibility(View.GONE);
            btn_order_active.setVisibility(VISIBLE);
            btn_order_active.setText(R.string.confirm_delivery);
            btn_order_active.setBackgroundResource(R.drawable.ls_btn_radius_yellow);

        }else if(0 == mData.status){
            btn_order_cancle.setVisibility(View.GONE);
            btn_order_active.setVisibility(VISIBLE);
            btn_order_active.setText(R.string.delete_order);
            btn_order_active.setBackgroundResource(R.drawable.ls_btn_border_white);

        }else if(3 == mData.status
                || 5 == mData.status
                || 6 == mData.status){ //返回状态

            // For statuses 3, 5 and 6 the active button depends on refundFlag: only 2 shows a
            // delete button, while 1 or any other value hides it.
            btn_order_cancle.setVisibility(View.GONE);

            if(1 == mData.refundFlag){ //申请退款中
                btn_order_active.setVisibility(View.GONE);
            }else if(2 == mData.refundFlag){
                btn_order_active.setVisibility(VISIBLE);
                btn_order_active.setText(R.string.delete_order);
                btn_order_active.setBackgroundResource(R.drawable.ls_btn_border_white);
            }else{
                btn_order_active.setVisibility(View.GONE);
            }

        }else if(8 == mData.status
                || 9 == mData.status
                || 10 == mData.status
                ){

            // Statuses 8, 9 and 10 all show this fixed completed label in place of statusTip.
            order_status_str = "已完成";

            btn_order_cancle.setVisibility(View.GONE);
            btn_order_active.setVisibility(View.VISIBLE);
            btn_order_active.setText(R.string.delete_order);
            btn_order_active.setBackgroundResource(R.drawable.ls_btn_border_white);

        }
        // A status handled by no branch above leaves both buttons as earlier calls on this view
        // left them; only the status text is updated.
        tv_order_status.setText(order_status_str);
    }

    /**
     * Builds an Intent with no target that only carries the action string under the "action" extra
     * for the listener to read.
     */
    public Intent newIntent(String action) {
        Intent intent = new Intent();
        intent.putExtra("action", action);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // There are three click sources: the cancel button, the active button, and the whole row
        // registered in populate, which ends in the else branch and sends ACTION_DETAIL.
        int id1 = v.getId();
        if (id1 == R.id.btn_order_cancle) {//取消订单
//            取消订单
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, newIntent(ACTION_CANCEL));
            }
        } else if (id1 == R.id.btn_order_active) {//订单状态
            // These branches mirror showStatus so that the event matches the button label: 1 pays,
            // 2 cancels, 4 sends a reminder, 7 confirms receipt and 0 deletes.
            int status = mData.status;

            if (1 == status){
                //                去支付
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true, newIntent(ACTION_PAY));
                }
            } else if (2 == status) {
//                取消订单
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true, newIntent(ACTION_CANCEL));
                }
            } else if (4 == status) {
//                催促商家发货
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true, newIntent(ACTION_REMINDER));
                }
            } else if (7 == status) {
//              确认收货
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true, newIntent(ACTION_RECEIVE_GOOD));
                }
            } else if (0 == status) {
//                删除订单
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true, newIntent(ACTION_DELETE));
                }
            } else if(3 == status || 5 == status || 6 == status){
                // 申请退款中 或者 退款成功
                if(2 == mData.refundFlag){
                    //删除订单
                    if (mListener != null) {
                        // Delete is sent only when refundFlag is 2, the one case in which
                        // showStatus shows the button for statuses 3, 5 and 6.
                        mListener.onSelectionChanged(mData, true, newIntent(ACTION_DELETE));
                    }
                }
            }

            // 或者订单处于已完成 已关闭 付款超时关闭
            if(8 == status
                    || 9 == status
                    || 10 == status
                    ){
                //删除订单
                if (mListener != null) {
                    // This check sits outside the else-if chain, but 8, 9 and 10 match none of the
                    // earlier branches, so a click still sends one event.
                    mListener.onSelectionChanged(mData, true, newIntent(ACTION_DELETE));
                }
            }

        } else {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, newIntent(ACTION_DETAIL));
            }
        }
    }

    @Override
    public void populate(OrderItem data) {
        // The order is stored even when it is null; a null order leaves every view and click
        // listener untouched.
        mData = data;

        if(mData != null){
            tv_shop_name.setText(mData.shopName);
            // Example: an itemNum of 3 shows "共3件商品".
            tv_total_count.setText("共"+mData.itemNum +"件商品");
            TextViewUtil.setTextOrEmpty(tv_create_date, mData.orderCreateTime);

            GlideUtil.showWithDefaultImg(getContext(), img_shop_icon, mData.shopIconUrl, R.drawable.order_shop_icon);

            try{
                // amount goes through Long.valueOf and StringUtil.changeF2Y with ¥ in front. If
                // that throws, the trace is printed and the price text keeps its previous value.
                tv_order_total_price.setText("¥"+ StringUtil.changeF2Y(Long.valueOf(mData.amount)));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Both methods read mData, so they must run after it is assigned above.
            showStatus();
            showGoods();

            // setOnClickListener replaces any earlier listener, so calling populate again does not
            // stack handlers.
            btn_order_cancle.setOnClickListener(this);
            btn_order_active.setOnClickListener(this);
            setOnClickListener(this);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<OrderItem> listener) {
        // Kept as a raw SelectionListener and may be null; every click path checks it before
        // calling it.
        this.mListener = listener;
    }
}
