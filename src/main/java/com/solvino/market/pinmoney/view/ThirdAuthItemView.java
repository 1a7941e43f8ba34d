/*
 * Displays one third-party authorization entry with a name, icon, optional label and a colored
 * status text, and turns taps on the status text into selection events. populate fills the views,
 * stores the bean in mData and installs a fresh click listener on the status text. That listener
 * reads mData and selectionListener when tapped, so it sees the latest bean and any listener
 * attached later. Nothing responds to taps until populate has run.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.AuthStatusEnum;
import com.solvino.market.pinmoney.data.model.GrandCreditResultDO;
import com.platform.helper.EntryIntent;

public class ThirdAuthItemView extends LinearLayout implements Populator<GrandCreditResultDO.InitDO.ThirdsProjectsBean>, SelectionSource {
    private TextView mNameTv, mStatusTv, mLabelTv;
    private ImageView mIconIv;
    /**
     * Null until setSelectionListener is called; taps are ignored while it is null.
     */
    private SelectionListener selectionListener;
    private GrandCreditResultDO.InitDO.ThirdsProjectsBean mData;

    public ThirdAuthItemView(Context context) {
        super(context);
        init();
    }

    public ThirdAuthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThirdAuthItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_pinmoney_view_third_auth_item, this);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mStatusTv = (TextView) findViewById(R.id.tv_status);
        mIconIv = (ImageView) findViewById(R.id.iv_icon);
        mLabelTv = (TextView) findViewById(R.id.tv_label);
    }

    @Override
    public void populate(final GrandCreditResultDO.InitDO.ThirdsProjectsBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Stored before the listener below is attached, because the listener reads this field
        // rather than the parameter.
        mData = dataBean;
        mLabelTv.setVisibility(dataBean.showLabel ? View.VISIBLE : View.GONE);
        // Colors are resolved on each populate; SUCCESS uses the gray color and the other three
        // known statuses use black.
        int gray = android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_9);
        int black = android.support.v4.content.ContextCompat.getColor(getContext(), R.color.ls_font_color_3);

        TextViewUtil.setTextOrEmpty(mNameTv, dataBean.grantConfigName);
        // status is compared with == against each enum's code; a value matching none of the four
        // leaves the status text and color from the previous bean.
        if (dataBean.status == AuthStatusEnum.SUCCESS.getCode()) {
            mStatusTv.setTextColor(gray);

            TextViewUtil.setTextOrEmpty(mStatusTv, "已认证");
        } else if (dataBean.status == AuthStatusEnum.INIT.getCode()) {
            mStatusTv.setTextColor(black);

            TextViewUtil.setTextOrEmpty(mStatusTv, "未认证");
        } else if (dataBean.status == AuthStatusEnum.FAIL.getCode()) {
            mStatusTv.setTextColor(black);


            TextViewUtil.setTextOrEmpty(mStatusTv, "认证失败");
        } else if (dataBean.status == AuthStatusEnum.WAITING.getCode()) {
            mStatusTv.setTextColor(black);
            TextViewUtil.setTextOrEmpty(mStatusTv, "认证中");
        }

        GlideUtil.showWithDefaultImg(getContext(), mIconIv, dataBean.icon,R.drawable.ls_default_img_50);

        // When route is false the status text is disabled, and a disabled view does not deliver
        // taps to its click listener, so no selection is reported.
        mStatusTv.setEnabled(dataBean.route);
        // Each populate replaces the previous listener on the status text.
        mStatusTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionListener != null && mData != null) {
                    // Reports the bean stored at tap time, marked as selected, together with an
                    // EntryIntent built from a fixed action string.
                    selectionListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }
}
