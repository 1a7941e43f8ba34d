/*
 * One group on the category page: a title above a wrapping grid of category icons. populate passes
 * a non-null group to setData, which sets the title and then either hides the grid or refills it
 * through createSubs. Icon views are kept in cacheViews across binds, so rebinding reuses them by
 * index instead of inflating new ones.
 */
package com.solvino.lingsirmarket.views.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.CategoryGroupDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CategorySecondItemView extends RelativeLayout
                            implements Populator<CategoryGroupDO> {
    private TextView mTitle;
    private FlowLayout mSubs;
    /**
     * Grows to the largest icon count any bind has needed and never shrinks; index i always holds
     * the same view.
     */
    private ArrayList<IconItemView> cacheViews = new ArrayList<>();

    public CategorySecondItemView(Context context) {
        super(context);
        initView();
    }

    public CategorySecondItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CategorySecondItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.ls_market_view_category_seconditem, this);
        mTitle = (TextView)findViewById(R.id.tv_item_title);
        mSubs = (FlowLayout)findViewById(R.id.flow_seconds);
        mSubs.setVerticalSpacing(0);
        // Rows sit with no vertical gap, and icons are 25dp apart horizontally.
        mSubs.setHorizontalSpacing(DeviceUtils.dp2px(25));
    }

    @Override
    public void populate(CategoryGroupDO categoryGroupDO) {
        if(null != categoryGroupDO) {
            setData(categoryGroupDO);
        }
    }

    private void setData(CategoryGroupDO data){
        TextViewUtil.setText(mTitle, data.groupName);
        // A missing or empty category list hides the grid. Its old icons stay attached, hidden,
        // until the next non-empty bind refills it.
        if(data.category == null || data.category.isEmpty()) {
            mSubs.setVisibility(GONE);
        } else {
            createSubs(data.category);
            mSubs.setVisibility(VISIBLE);
        }
    }

    private void createSubs(List<CategoryGroupDO.CategoryBeanX> datas) {
        // Clearing first lets the loop re-add the cached views in the new data order.
        if (mSubs.getChildCount() > 0) {
            mSubs.removeAllViews();
        }
        for(int i = 0;i < datas.size();i ++) {
            CategoryGroupDO.CategoryBeanX bean = datas.get(i);
            IconItemView itemView;
            if(cacheViews.size() > i){
                itemView = cacheViews.get(i);
                // A view can have only one parent, and addView throws while it still has one, so a
                // cached view that is still attached is detached first.
                ViewGroup vg = (ViewGroup)itemView.getParent();
                if(null != vg){
                    vg.removeView(itemView);
                }
            }else{
                // New views are made only past the cache size. Binding 5 icons and then 3 reuses
                // cached views 0 to 2 and leaves 3 and 4 unused in the cache.
                itemView = createImage();
                cacheViews.add(itemView);
            }

            itemView.populate(bean);
            mSubs.addView(itemView);
        }
    }

    private IconItemView createImage() {
        IconItemView itemView = new IconItemView(getContext());
        // three equal columns in the space left after the side margins
        int deviceW = DeviceUtils.deviceWidth();
        int mar = DeviceUtils.dp2px(180);
        // For example, if deviceWidth() is 1080 and dp2px(180) is 540, each icon and its square
        // image are (1080 − 540) / 3 = 180 px wide.
        int temW = deviceW - mar;
        int resW = temW/3;
        itemView.setImgLayout(resW);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(resW, ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemView;
    }
}
