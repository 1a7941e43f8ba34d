/*
 * Lists goods specifications as table rows, one MallSpecificationItemView per bean, on a white
 * padded background. populate ignores null and otherwise clears and rebuilds the rows. onMeasure
 * adds the measured heights of the visible rows to the vertical padding and never reports less
 * than minHeight, so a short list still takes most of the screen height.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;

import java.util.ArrayList;

public class MallGoodsSpecificationView extends TableLayout implements Populator<ArrayList<MallGoodsDetailDTO.GoodsSpecificationBean>> {


    /**
     * Floor for the measured height in pixels: the device height minus 174dp, computed once in
     * initView.
     */
    private int minHeight ;



    public MallGoodsSpecificationView(Context context) {
        super(context);
        initView() ;
    }

    public MallGoodsSpecificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView() ;
    }

    private void initView() {
        setBackgroundResource(R.color.ls_color_white);
        int padding = DeviceUtils.dp2px(15) ;
        setPadding(padding,padding,padding,padding);
        minHeight = DeviceUtils.deviceHeight() - DeviceUtils.dp2px(174);
    }

    @Override
    public void populate(ArrayList<MallGoodsDetailDTO.GoodsSpecificationBean> goodsSpecificationBeans) {
        if(goodsSpecificationBeans != null) {
            setData(goodsSpecificationBeans);
        }
    }

    private void setData(ArrayList<MallGoodsDetailDTO.GoodsSpecificationBean> goodsSpecificationBeans) {
        // Clearing first makes repeated populate calls replace the rows instead of appending, and
        // an empty list leaves the table with no rows.
        removeAllViews();
        for(MallGoodsDetailDTO.GoodsSpecificationBean bean : goodsSpecificationBeans) {
            addView(createView(bean));
        }
    }

    private View createView(MallGoodsDetailDTO.GoodsSpecificationBean bean) {
        MallSpecificationItemView mallSpecificationItemView = new MallSpecificationItemView(getContext());
        mallSpecificationItemView.setData(bean);
        return mallSpecificationItemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        // With no rows the normal TableLayout measurement is used, so the minHeight floor does not
        // apply.
        if(childCount<=0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int totalHeight = 0;
        int childHeight = 0 ;
        try {
            for(int i=0; i<childCount; i++) {
                View child = getChildAt(i);
                // Gone rows take no space, so they are neither measured nor counted.
                if(child==null || child.getVisibility()==View.GONE) {
                    continue;
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childHeight = child.getMeasuredHeight() ;
                totalHeight += childHeight;
            }

        } catch (Exception e) {
            // Any exception while measuring rows falls back to the normal TableLayout measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return ;
        }
        totalHeight += getPaddingTop() + getPaddingBottom() ;
        // Example: two 300px rows plus 45px top and bottom padding give 690px; if minHeight is
        // 1600px the view reports 1600px.
        int parentHeight = totalHeight > minHeight ? totalHeight : minHeight ;
        // resolveSize(0, spec) yields the parent's width only under an EXACTLY spec, and 0 under
        // AT_MOST or UNSPECIFIED.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), parentHeight);
    }
}
