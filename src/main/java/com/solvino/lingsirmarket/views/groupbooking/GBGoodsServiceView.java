/*
 * Lays out the product's service items as a wrapping row of small labels, each with a check icon
 * before its name. populate stores the list and rebuilds the children in setData. When a listener
 * has been set through setSelectionListener, a tap on the whole view reports the stored list with
 * the LS.ACTION_GBG_SERVICE intent.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.ServicesListBean;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;
import com.platform.helper.EntryIntent;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团商品详情服务view
 */
public class GBGoodsServiceView extends FlowLayout implements Populator<ArrayList<ServicesListBean>>, SelectionSource {
    private SelectionListener mListener;
    private ArrayList<ServicesListBean> servicesListBeans;

    public GBGoodsServiceView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Only this two-argument constructor attaches the click listener. Both constructors run
        // initView first to set the 18dp and 10dp spacing.
        setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void doClick(View v) {
                        // A tap needs both a listener and a populated list; before populate, taps
                        // are dropped.
                        if (mListener != null && servicesListBeans != null)
                            mListener.onSelectionChanged(servicesListBeans,true,new EntryIntent("LS.ACTION_GBG_SERVICE"));
                    }
                }
        );
    }


    private void initView() {
        setHorizontalSpacing(DeviceUtils.dp2px(18));
        setVerticalSpacing(DeviceUtils.dp2px(10));
    }

    @Override
    public void populate(ArrayList<ServicesListBean> list) {
        // Unlike a null list, an empty list keeps the view visible with no labels, because the
        // loop in setData adds nothing.
        if (list != null) {
            servicesListBeans = list;
            setData(list);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }

    private void setData(List<ServicesListBean> list) {
        // Old labels are removed, so repeated populate calls replace the row instead of appending
        // to it.
        if (getChildCount() > 0) removeAllViews();
        int length = DeviceUtils.dp2px(12);
        for (ServicesListBean bean : list) {
            TextView service = new TextView(getContext());
            service.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Drawable drawable = getResources().getDrawable(R.drawable.ls_market_icon_service_check);
            // setCompoundDrawables draws using the bounds already set on the drawable, so they are
            // fixed here at a 12dp square. Without this step the icon is not sized.
            drawable.setBounds(0, 0, length, length);
            service.setCompoundDrawables(drawable, null, null, null);
            service.setCompoundDrawablePadding(DeviceUtils.dp2px(5));
            service.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            service.setGravity(Gravity.CENTER_VERTICAL);
            service.setTextColor(getResources().getColor(R.color.ls_font_color_6));
            TextViewUtil.setText(service, bean.name);
            addView(service);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }
}
