/*
 * Builds the cost breakdown of an order detail as a vertical stack of rows created in code: the
 * goods total, a delivery fee row when the fee is positive, one row per promotion, and a closing
 * amount row. populate rebuilds everything on each call. createEndView chooses between a plain
 * paid-amount row and an inflated layout that also shows lingAmount.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderStatus;

public class OrderDetailCostAndDiscountCard extends LinearLayout implements Populator<OrderDetailDTO> {

    public OrderDetailCostAndDiscountCard(Context context) {
        super(context);
        init();
    }

    public OrderDetailCostAndDiscountCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailCostAndDiscountCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Rows are stacked from top to bottom in the order populate adds them.
        setOrientation(VERTICAL);
    }

    @Override
    public void populate(OrderDetailDTO data) {
        // Drops the rows from the previous populate so repeated calls do not duplicate them; null
        // data leaves the card empty.
        removeAllViewsInLayout();

        if(data != null) {

            // Prices are joined as given, with ¥ in front and no formatting.
            addView(createItemView("商品总价", "¥" + data.order.totalPrice + "", true));

            //配送费
            if (Double.valueOf(Double.parseDouble(data.order.freightAmount)) > 0) {
                addView(createItemView("配送费", "¥" + data.order.freightAmount + "", true));
            }

            for (int i=0;i<data.promotions.size();i++) {
                OrderDetailDTO.PromotionsBean promotions = data.promotions.get(i);
                // promotionAmount is shown unchanged, without the ¥ prefix that the other rows
                // get.
                addView(createItemView(promotions.promotionTitle,promotions.promotionAmount,true));
            }

            // The closing row always comes last, after every promotion row.
            addView(createEndView(data));
        }
    }


    private View createEndView(OrderDetailDTO data) {
        // The inflated variant is used only for an order in STATUS_CREATE with a numLingAmount of
        // zero or more. For example, numLingAmount 0 in that status still picks it, while any
        // other status gets the plain row.
        if(data.order.status == OrderStatus.STATUS_CREATE.code
                && data.order.numLingAmount >= 0){
            return createLingpayEndView(data);
        } else {
            return createNormalEndView(data);
        }
    }


    private View createNormalEndView(OrderDetailDTO data) {
        LinearLayout layout = new LinearLayout(getContext());
        // A fixed 50dp row with 15dp side padding, matching the height and padding of the
        // createItemView rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(50));
        layout.setLayoutParams(params);
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(DeviceUtils.dp2px(15), 0, DeviceUtils.dp2px(15), 0);

        TextView tv_lable = new TextView(getContext());
        // Zero width with weight 1 makes the label take all leftover space, and right gravity
        // pushes its text up against the amount.
        tv_lable.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tv_lable.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        // Text sizes are pixels converted from dp, so they scale with screen density rather than
        // with the user's font size setting.
        tv_lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dp2px(14));
        tv_lable.setText("实付");
        tv_lable.setGravity(Gravity.RIGHT);
        layout.addView(tv_lable);


        TextView tv_count = new TextView(getContext());
        LayoutParams param_tv_count = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_tv_count.setMargins(DeviceUtils.dp2px(10), 0, 0, 0);
        tv_count.setLayoutParams(param_tv_count);
        tv_count.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        tv_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dp2px(14));
        // Shows order.amount in bold after a 10dp gap.
        TextViewUtil.setBoldText(tv_count, "¥" + data.order.amount + "");
        layout.addView(tv_count);

        return layout;

    }

    private View createLingpayEndView(OrderDetailDTO data) {
        // Inflated without a parent, so the layout parameters of the XML root are not applied; the
        // card's default LinearLayout parameters take over when the view is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_trade_layout_order_detail_total_amount, null);

        TextView tv_real_pay = (TextView) view.findViewById(R.id.tv_real_pay);
        TextView tv_lingprice = (TextView) view.findViewById(R.id.tv_lingprice);

        TextViewUtil.setTextOrEmpty(tv_real_pay, "¥" + data.order.amount);
        // lingAmount is formatted into the ls_trade_lingpay_price string resource.
        TextViewUtil.setTextOrEmpty(tv_lingprice, getContext().getString(R.string.ls_trade_lingpay_price, data.order.lingAmount));
        return view;
    }


    /**
     * Builds one label-and-value row: the label is pinned left, the value is pinned right in bold,
     * and both are vertically centered.
     */
    private RelativeLayout createItemView(String lable, String count, boolean isShowLine){
        RelativeLayout view = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(50));
        view.setLayoutParams(params);

        int p = DeviceUtils.dp2px(15);
        view.setPadding(p, 0, p, 0);

        TextView tv_lable = new TextView(getContext());

        RelativeLayout.LayoutParams param_tv_lable = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_tv_lable.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param_tv_lable.addRule(RelativeLayout.CENTER_VERTICAL);
        tv_lable.setLayoutParams(param_tv_lable);
        tv_lable.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        tv_lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dp2px(14));
        tv_lable.setText(lable);
        view.addView(tv_lable);


        TextView tv_count = new TextView(getContext());
        RelativeLayout.LayoutParams param_tv_count = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_tv_count.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param_tv_count.addRule(RelativeLayout.CENTER_VERTICAL);
        tv_count.setLayoutParams(param_tv_count);
        tv_count.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        tv_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dp2px(14));
        TextViewUtil.setBoldText(tv_count, count);
        view.addView(tv_count);


        // Every call in populate passes true, so each row ends with a 0.5dp divider along its
        // bottom edge.
        if (isShowLine) {
            View line = new View(getContext());
            RelativeLayout.LayoutParams param_line = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(0.5f));
            param_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            line.setLayoutParams(param_line);
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_line_default));
            view.addView(line);
        }

        return view;
    }

}
