/*
 * Holds a carousel, a tag overlay and a row of indicator bars inflated from one layout, and keeps
 * the bars in step with the selected page. initIndicator builds one bar per page with the first
 * one selected, updateIndicator moves the selection, and clearIndicator empties the row. A
 * selected bar shows both the view's selected state and a 19dp width; every other bar is 11dp
 * wide.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solvino.market.appcommon.listener.ClickAction;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcontainer.R;

public class BannerModelContentView extends FrameLayout {
    private ConvenientBanner mConvenientBanner;
    private HomeCreditView mTag;
    private LinearLayout mIndicator;

    public BannerModelContentView(Context context) {
        super(context);
        initView();
    }

    public BannerModelContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerModelContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor runs this, so the three child fields are filled from the inflated layout's
     * ids as soon as the view exists.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_view_model_banner_content, this);
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.banner);
        mTag = (HomeCreditView) findViewById(R.id.iv_tag);
        mIndicator = (LinearLayout) findViewById(R.id.ll_indicator);
    }

    public ConvenientBanner getmConvenientBanner() {
        return mConvenientBanner;
    }

    /**
     * The tag is shown when str1 or str2 is non-empty; a non-empty str3 alone leaves it hidden.
     */
    public void setCreditTag(String str1, String str2, String str3, boolean showLeftCornTag,
                               String leftCornTitle, ClickAction clickAction) {
        if((!TextUtils.isEmpty(str1)) || (!TextUtils.isEmpty(str2))) {
            mTag.setData(str1,str2,str3,showLeftCornTag, leftCornTitle, clickAction);
            mTag.setVisibility(View.VISIBLE);
        } else {
            mTag.setVisibility(GONE);
        }
    }

    /**
     * Existing bars are removed first so repeated calls never stack them. Each bar is 2dp tall
     * with a 3dp left margin. For size 3 this adds three bars: the first 19dp wide and the other
     * two 11dp.
     */
    public void initIndicator(int size){
        if(mIndicator.getChildCount() > 0){
            mIndicator.removeAllViews();
        }
        for (int i = 0;i < size;i++){
            View indicator = new View(getContext());
            indicator.setBackgroundResource(R.drawable.ls_appcontainer_indicator_selector);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DeviceUtils.dp2px(2f));
            layoutParams.leftMargin = DeviceUtils.dp2px(3f);
            indicator.setLayoutParams(layoutParams);
            if(i == 0){
                setViewState(indicator,true);
            }else {
                setViewState(indicator,false);
            }
            mIndicator.addView(indicator);
        }
    }

    public void clearIndicator(){
        if(mIndicator != null && mIndicator.getChildCount() > 0){
            mIndicator.removeAllViews();
        }
    }
    /**
     * A position at or beyond the bar count is ignored, so a page change after clearIndicator does
     * nothing.
     */
    public void updateIndicator(int position){
        int size = mIndicator.getChildCount();
        if(size <= position){
            return;
        }
        for (int i = 0;i < size;i++){
            View indicator = mIndicator.getChildAt(i);
            boolean isSelected = (i == position);
            setViewState(indicator,isSelected);
        }
    }

    /**
     * Casts to LinearLayout params, which initIndicator sets on every bar before this is called.
     */
    private void setViewState(View view,boolean isSelected){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(isSelected){
           params.width = DeviceUtils.dp2px(19f);
        }else{
            params.width = DeviceUtils.dp2px(11f);
        }
        view.setLayoutParams(params);
        view.setSelected(isSelected);
    }
}
