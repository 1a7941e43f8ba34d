/*
 * Lays out one category's activities as a vertical stack of ActiveView children on white, each
 * full width with a height scaled from the activity's own width and height plus a fixed bottom
 * gap. populate rebuilds every child from the data each time. The per-child height matches the
 * formula ActiveCategoryView.calcPageHeight uses for the pager height, so the two must change
 * together.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.utils.DeviceUtils;

import java.util.ArrayList;

/**
 * Description:一个ActiveListView是一个二级活动，里面可包含N个真实活动ActiveView
 */
public class ActiveListView extends LinearLayout implements Populator<ActiveCategoryItemData> {

    public ActiveListView(Context context) {
        super(context);
        initView();
    }

    public ActiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActiveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Handed to every ActiveView built afterwards; children that already exist are not updated, so
     * set it before populate.
     */
    private String activeTitle = "";

    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundColor(getContext().getResources().getColor(R.color.ls_color_white));
    }


    @Override
    public void populate(ActiveCategoryItemData data) {
        // Null data or null items leaves the current children as they are.
        if (data != null && data.items != null) {

            setData(data.items);
        }
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    private void setData(ArrayList<HomeActvieDO> listData) {
        // Clearing first keeps a repeated populate from stacking a second set of children.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        for (HomeActvieDO activeDO : listData) {

            //真实位置
            int position = listData.indexOf(activeDO);
            ActiveView activeView = new ActiveView(getContext());
            activeView.setPosition(position + "");
            activeView.setActiveTitle(activeTitle);
            int width = 0, height = 0;
            // If either dimension is 0, both stay 0 and the child's height is only the bottom gap.
            if (activeDO.width == 0 || activeDO.height == 0) {

            } else {
                width = activeDO.width;
                height = activeDO.height;
            }
            //每个item view等宽，底部间距固定，高度遵循比例
            //左右两边固定12dp,所以屏幕左右total24dp
            int realWidth = DeviceUtils.deviceWidth() - DeviceUtils.dp2px(24);
            int topMargin = 0;
            int bottomMargin = DeviceUtils.dp2px(15);
            // Example: realWidth 1008px and a 750x300 activity give 403px, plus a 45px gap at
            // density 3, 448px; the gap is also the bottom padding, so the content fills the upper
            // 403px.
            int realHeight = (width == 0 ? 0 : realWidth * height / width) + bottomMargin;
            activeView.setPadding(0, topMargin, 0, bottomMargin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
            activeView.setLayoutParams(lp);
            activeView.populate(activeDO);
            addView(activeView);
        }
    }
}
