/*
 * Renders one SKU attribute: its name in a text view and each of its values as a selectable chip
 * in a FlowLayout. populate skips null and otherwise rebuilds the chips from the bean, keeping
 * them in flows so that selecting one chip clears the others. A tap on an unselected chip selects
 * it and, if a SelectionListener is set, reports that value's bean with a select-style-item
 * action. Tapping the chip that is already selected does nothing, so a chip cannot be unselected
 * by tapping it.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.helper.EntryIntent;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsStyleItemView extends LinearLayout implements Populator<MallGoodsDetailDTO.SkuAttrNameListBean>,SelectionSource {
    /**
     * May be null; clicks then change only the display.
     */
    private SelectionListener selectionListener;


    private TextView tv_style_name;
    private FlowLayout layout_flow;
    /**
     * The chips of the current attribute in display order, used by selectItem to clear the
     * previous choice; rebuilt along with the layout's children on each setData.
     */
    private List<TextView> flows = new ArrayList<>();
    /**
     * Fixed chip height: 25dp converted to pixels once, when the class loads.
     */
    private static int ITEM_HEIGHT =  DeviceUtils.dp2px(25) ;

    public MallGoodsStyleItemView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsStyleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsStyleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_styleitem,this);
        tv_style_name = (TextView) findViewById(R.id.tv_style_itemname);
        layout_flow = (FlowLayout) findViewById(R.id.layout_flow);
        layout_flow.setVerticalSpacing(DeviceUtils.dp2px(10));
        layout_flow.setHorizontalSpacing(DeviceUtils.dp2px(10));
    }

    @Override
    public void populate(MallGoodsDetailDTO.SkuAttrNameListBean model) {
        if(model != null){
            setData(model);
        }
    }

    /**
     * model must be non-null, and so must model.itemAttrValueList, because it is iterated;
     * populate checks only the model.
     */
    public void setData(MallGoodsDetailDTO.SkuAttrNameListBean model) {
        TextViewUtil.setTextOrEmpty(tv_style_name, model.specName);
        createFlow(model.itemAttrValueList);
    }

    /**
     * 创建现在出来的minor分类
     * @param list
     */
    private void createFlow(List<MallGoodsDetailDTO.SkuAttrNameListBean.ItemAttrValueListBean> list) {
        if(layout_flow.getChildCount() > 0) {
            layout_flow.removeAllViews();
        }
        // flows is emptied before the new chips are made, so selectItem only ever touches chips of
        // this attribute.
        flows.clear();
        for(MallGoodsDetailDTO.SkuAttrNameListBean.ItemAttrValueListBean bean : list) {
            TextView subtitle = createView(bean);
            flows.add(subtitle);
            layout_flow.addView(subtitle);
        }

    }

    /**
     * 生成textview
     * @param itemAttrValueListBean
     * @return
     */
    private TextView createView(final MallGoodsDetailDTO.SkuAttrNameListBean.ItemAttrValueListBean itemAttrValueListBean) {
        TextView tv = new TextView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ITEM_HEIGHT);
        int itemPadding = DeviceUtils.dp2px(10);
        tv.setLayoutParams(lp);
        tv.setMinWidth(DeviceUtils.dp2px(70));
        tv.setLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setPadding(itemPadding, 0, itemPadding, 0);
        // The text colour is a state list, so it changes when setSelected changes the chip's
        // state.
        tv.setTextColor(getResources().getColorStateList(R.color.ls_market_goodstyle_select_color));
        tv.setBackgroundResource(R.drawable.ls_market_border_selecter_new);
        TextViewUtil.setTextOrEmpty(tv,itemAttrValueListBean.specValue);
        tv.setEnabled(true);
        // Applies the bean's initial flag. Earlier chips are already in flows, so if several
        // values arrive marked selected, only the last one stays selected.
        selectItem(tv, itemAttrValueListBean.selected);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the selected chip are ignored, so the selection can only move to another
                // chip.
                if (v.isSelected()) {
                    return;
                }
                // v is unselected here, so this always selects it and clears the rest, and the
                // listener then receives true.
                selectItem((TextView)v, !v.isSelected());
                if(selectionListener != null) {
                    selectionListener.onSelectionChanged(itemAttrValueListBean, v.isSelected(), new EntryIntent("LS.ACTION_SELECT_STYLE_ITEM"));
                }
            }
        });
        return tv;
    }

    /**
     * 选中某个按钮时,其它按钮取消选中
     * @param tv
     * @param status
     */
    private void selectItem(TextView tv, boolean status) {
        // Only a true status clears the other chips; a false status just unselects tv.
        if(status) {
            for(TextView tView : flows) {
                tView.setSelected(false);
            }
        }
        tv.setSelected(status);
    }

    /***
     * 设置选择的回调
     */
    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
