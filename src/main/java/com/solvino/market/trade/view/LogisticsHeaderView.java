/*
 * Shows the header of a logistics view for one package: an optional delivery tip (text plus image)
 * above a LogisticsPackageHeadView with the package summary. The header starts GONE and becomes
 * visible only once populate receives a non-null package. It keeps no listener of its own;
 * setSelectionListener forwards to the inner package view, so clicks there reach whoever set the
 * listener.
 */
package com.solvino.market.trade.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.LogisticsPackageDO;

public class LogisticsHeaderView extends ConstraintLayout implements Populator<LogisticsPackageDO>,SelectionSource<Entry> {

    private TextView mTitle;
    private ImageView mImage;

    private LogisticsPackageHeadView mLogisticsPackageHeadView;

    public LogisticsHeaderView(Context context) {
        super(context);
        initView();
    }
    private void initView(){
        inflate(getContext(), R.layout.ls_trade_view_logistics_header, this);
        mLogisticsPackageHeadView = (LogisticsPackageHeadView) findViewById(R.id.head_content);
        mTitle = (TextView) findViewById(R.id.tv_logistics_tips);
        mImage = (ImageView) findViewById(R.id.iv_logistic_tips);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Bottom padding of 20dp separates the header from the content that follows it.
        setPadding(0, 0, 0, DeviceUtils.dp2px(20));
        setVisibility(GONE);
    }

    @Override
    public void populate(LogisticsPackageDO lpdo) {
        // The tip views are hidden when there is no package, or when both the description and the
        // picture URL are empty. If either one is present, both tip views are shown. For example,
        // a text-only tip still shows the image view, which GlideUtil fills with
        // ls_default_img_100 as the default drawable.
        if(lpdo== null || (TextUtils.isEmpty(lpdo.getDeliveryDetailDesc())) && TextUtils.isEmpty(lpdo.getDeliveryDetailPictureUrl())){
            mTitle.setVisibility(GONE);
            mImage.setVisibility(GONE);
        }
        else {
            mTitle.setVisibility(VISIBLE);
            mImage.setVisibility(VISIBLE);
            setData(lpdo);
        }
        // Header visibility depends only on lpdo being non-null, whether or not the tip is shown.
        if(lpdo!=null){
            setVisibility(VISIBLE);
            showPackageData(lpdo);
        }
        else {
            setVisibility(GONE);
        }
    }

    private void setData(LogisticsPackageDO lpdo){
        TextViewUtil.setTextOrEmpty(mTitle,lpdo.getDeliveryDetailDesc());
        GlideUtil.showWithDefaultImg(getContext(),mImage,lpdo.getDeliveryDetailPictureUrl(),R.drawable.ls_default_img_100);
    }

    private void showPackageData(LogisticsPackageDO lpdo) {
        mLogisticsPackageHeadView.populate(lpdo);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // mLogisticsPackageHeadView comes from findViewById, and this check skips forwarding when
        // it is null.
        if(mLogisticsPackageHeadView!=null){
            mLogisticsPackageHeadView.setSelectionListener(listener);
        }
    }
}
