/*
 * Shows one style attribute: its name and a wrapping row of option chips, with at most one chip
 * selected. populate passes the bean to setData, which sets the name and rebuilds the chips in
 * createFlow. Each chip is a TextView whose selected state drives its colour state list and
 * background resource. The flows list mirrors the chips in layout_flow and is what selectItem
 * walks to clear the others, so the two must be rebuilt together. A tap on an unselected chip
 * selects it and reports the option bean to the listener with LS.ACTION_GBG_CHANGE_STYLE.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.SkuAttrNameListBean;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.helper.EntryIntent;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GBGoodsStyleItemView extends LinearLayout implements Populator<SkuAttrNameListBean>, SelectionSource {

    private TextView tv_style_name;

    private FlowLayout layout_flow;

    private List<TextView> flows = new ArrayList();

    private SelectionListener selectionListener;

    /**
     * The 25dp chip height is converted once, when the class loads, and shared by every instance.
     */
    private static int ITEM_HEIGHT = DeviceUtils.dp2px(25);

    public GBGoodsStyleItemView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsStyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBGoodsStyleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_styleitem, this);
        tv_style_name = (TextView) findViewById(R.id.tv_style_itemname);
        layout_flow = (FlowLayout) findViewById(R.id.layout_flow);
        layout_flow.setVerticalSpacing(DeviceUtils.dp2px(10));
        layout_flow.setHorizontalSpacing(DeviceUtils.dp2px(10));
    }

    @Override
    public void populate(SkuAttrNameListBean bean) {
        // Null beans are ignored, leaving the current name and chips in place.
        if (bean != null)
            setData(bean);
    }

    public void setData(SkuAttrNameListBean bean) {
        TextViewUtil.setText(tv_style_name, bean.specName);
        createFlow(bean.itemAttrValueList);
    }

    private void createFlow(List<SkuAttrNameListBean.ItemAttrValueListBean> list) {
        if (layout_flow.getChildCount() > 0) {
            layout_flow.removeAllViews();
        }
        // flows must be cleared together with the child views; otherwise selectItem would keep
        // toggling chips that are no longer shown.
        flows.clear();
        // List order sets chip order. If several beans are marked selected, each one clears the
        // chips added before it. For example, with A and B both selected, B ends up as the only
        // selected chip.
        for (SkuAttrNameListBean.ItemAttrValueListBean bean : list) {
            TextView textView = createView(bean);
            flows.add(textView);
            layout_flow.addView(textView);
        }
    }

    private TextView createView(final SkuAttrNameListBean.ItemAttrValueListBean itemAttrValueListBean) {

        TextView textView = new TextView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ITEM_HEIGHT);
        int padding = DeviceUtils.dp2px(10);
        textView.setLayoutParams(params);
        textView.setMinWidth(DeviceUtils.dp2px(70));
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextColor(getResources().getColorStateList(R.color.ls_market_gb_goodstyle_select_color));
        textView.setBackgroundResource(R.drawable.ls_market_groupbooking_border_selecter);
        TextViewUtil.setText(textView, itemAttrValueListBean.specValue);
        textView.setEnabled(true);
        // This runs before the chip is added to flows, so selecting it clears only the chips
        // created earlier.
        selectItem(textView, itemAttrValueListBean.selected);
        textView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the already selected chip returns early, so a tap never
                        // deselects a chip and the listener only ever hears selections.
                        if (v.isSelected()) return;

                        selectItem(((TextView) v), !v.isSelected());

                        if (selectionListener != null) {

                            // v.isSelected() is true at this point, so the event always carries
                            // true together with the option bean.
                            selectionListener.onSelectionChanged(itemAttrValueListBean, v.isSelected(), new EntryIntent("LS.ACTION_GBG_CHANGE_STYLE"));
                        }
                    }
                }
        );
        return textView;
    }

    private void selectItem(TextView textView, boolean select) {
        // Only selecting clears the others; passing false just deselects this one chip.
        if (select) {
            for (TextView item : flows) {
                item.setSelected(false);
            }
        }
        textView.setSelected(select);
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }
}
