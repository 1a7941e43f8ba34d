/*
 * One category icon with its name; a tap opens the category's link and logs the tap.
 * CategorySecondItemView sizes it with setImgLayout and binds it with populate. The click handler
 * acts on the item stored by the latest non-null populate.
 */
package com.solvino.lingsirmarket.views.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.CategoryGroupDO;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

public class IconItemView extends LinearLayout
                implements Populator<CategoryGroupDO.CategoryBeanX> {

    private ImageView iv_icon;
    private TextView tv_name;

    private CategoryGroupDO.CategoryBeanX mData;

    public IconItemView(Context context) {
        super(context);
        initView();
    }

    public IconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IconItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.ls_market_view_category_iconitem, this);
        iv_icon = (ImageView)findViewById(R.id.iv_icon);
        tv_name = (TextView)findViewById(R.id.tv_name);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first non-null populate there is no stored item, so a tap does
                // nothing.
                if(mData != null){
                    Router.execute(getContext(), mData.jumpUrl, new RouterUrlHandler());

                    // Tracking runs after routing, and the event carries the category name and
                    // code under its two parameter keys.
                    EventTracker.onEvent(getContext(), TrackEventId.CATEGORY_ICON_CLICK, TrackParams.of("类目名称", mData.categoryName), TrackParams.of("类目ID", mData.categoryCode));
                }
            }
        });
    }

    /**
     * Makes the icon image a square of the given pixel size. It reuses the image's existing params
     * when present and creates new ones otherwise; setting them again applies the change.
     */
    public void setImgLayout(int layout){
        ViewGroup.LayoutParams lp = iv_icon.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(layout, layout);
        } else {
            lp.width = layout;
            lp.height = layout;
        }
        iv_icon.setLayoutParams(lp);
    }

    @Override
    public void populate(CategoryGroupDO.CategoryBeanX goodItem) {
        // A null item is ignored, so the view keeps showing and routing to the previous category.
        // The image load is given a default drawable through GlideUtil.
        if(null != goodItem) {
            mData = goodItem;
            GlideUtil.showWithDefaultImg(getContext(), iv_icon, goodItem.picUrl, getResources().getDrawable(R.drawable.ls_default_img_100));
            TextViewUtil.showText(tv_name, goodItem.categoryName);
        }
    }
}
