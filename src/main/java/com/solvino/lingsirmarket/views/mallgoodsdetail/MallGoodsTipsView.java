/*
 * Shows service names as labels with a check-mark drawable, laid out in a FlowLayout on a white
 * background. populate hides the whole view for a null or empty list. Otherwise it rebuilds one
 * TextView per bean and makes the view visible. The labels are built in code rather than inflated.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.ServicesListBean;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;

/**
 * Description:订阅服务view
 */
public class MallGoodsTipsView extends RelativeLayout implements Populator<ArrayList<ServicesListBean>> {
    /**
     * Holds the generated labels; its spacing is fixed in initView at 30dp horizontal and 10dp
     * vertical.
     */
    private FlowLayout flowLayout;
    public MallGoodsTipsView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_goods_tips, this);
        flowLayout = (FlowLayout) findViewById(R.id.flow_tips);
        flowLayout.setHorizontalSpacing(DeviceUtils.dp2px(30));
        flowLayout.setVerticalSpacing(DeviceUtils.dp2px(10));
        setBackgroundResource(R.color.ls_white);
    }

    @Override
    public void populate(ArrayList<ServicesListBean> model) {
        // Example: an empty list only sets GONE, so the earlier labels stay in the layout but are
        // not shown.
        if (model != null && !model.isEmpty()) {
            setData(model);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void setData(ArrayList<ServicesListBean> model) {
        // Rebuilding instead of appending means repeated populate calls show only the latest list.
        if(flowLayout.getChildCount() > 0) {
            flowLayout.removeAllViews();
        }
        for(ServicesListBean bean : model) {
            TextView textView = new TextView(getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(lp);
            // A drawable is fetched for each label. Its bounds are set to its minimum size because
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing without
            // bounds.
            Drawable drawable = getResources().getDrawable(R.drawable.ls_market_icon_gou);
            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            // Sized in dip, so the label text does not follow the user's font scale, unlike
            // setTextSize(14), which uses sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTextColor(getResources().getColor(R.color.ls_font_color_6));
            TextViewUtil.setTextOrEmpty(textView, bean.name);
            flowLayout.addView(textView);
        }
    }
}
