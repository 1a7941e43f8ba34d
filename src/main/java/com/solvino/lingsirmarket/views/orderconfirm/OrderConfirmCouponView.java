/*
 * Shows a single promotion line of an order confirmation, made of a title and a discount of the
 * form "-¥" plus the amount. populate accepts a generic Entry and casts it to an order
 * confirmation item before setData fills the two text views.
 */
package com.solvino.lingsirmarket.views.orderconfirm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;

public class OrderConfirmCouponView extends LinearLayout implements Populator<Entry> {

    public TextView title,type,discount;

    public OrderConfirmCouponView(Context context) {
        super(context);
        initView();
    }

    public OrderConfirmCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderConfirmCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout and caches only the title and discount views. The type field is not
     * assigned here.
     */
    public void initView(){
        inflate(getContext(), R.layout.ls_view_confirm_order_item_coupon,this);
        this.title = findViewById(R.id.coupon_title);
        this.discount = findViewById(R.id.coupon_discount);
    }

    @Override
    public void populate(Entry entry) {
        if (entry!=null){
            // The entry must be an OrderConfirmItem, or the cast throws a ClassCastException; a
            // null entry leaves the view unchanged.
            setData((OrderConfirmDTO.OrderConfirmItem)entry);
        }
    }

    public void setData(OrderConfirmDTO.OrderConfirmItem item){
        if (item.promotionType == 0) {

        }
        TextViewUtil.setTextOrEmpty(title, item.promotionTitle);
        // For example, a discount amount of 3 shows as "-¥3".
        TextViewUtil.setTextOrEmpty(discount, "-¥"+item.discountAmount);
    }
}
