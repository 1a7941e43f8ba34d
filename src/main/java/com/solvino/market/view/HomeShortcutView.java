/*
 * Horizontal yellow strip of shortcut buttons, built in code rather than from a layout. populate
 * hides the strip when the banner bean or its item list is null or empty; otherwise it rebuilds
 * the children from the list and shows the strip. setData removes old children and adds one
 * vertical icon-over-title cell per item. Each cell has weight 1.0 so spare width is split evenly,
 * and each routes to its item's linkedUrl on tap.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.data.model.HomeTopDTO;
import com.solvino.market.data.model.ShortcutItemDO;

import java.util.ArrayList;
import java.util.List;

public class HomeShortcutView extends LinearLayout implements Populator<HomeTopDTO.AppBannerBean>
{
    private List<View> viewList = new ArrayList<>();

    public HomeShortcutView(Context context)
    {
        super(context);
        initView();
    }

    public HomeShortcutView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * Builds one cell: a vertical LinearLayout, centred both ways, holding the icon and the title.
     * With WRAP_CONTENT width and weight 1.0, three cells share the leftover width in equal
     * thirds.
     */
    private LinearLayout createItemView(final ShortcutItemDO item)
    {
        final LinearLayout itemLayout = new LinearLayout(getContext());
        itemLayout.setOrientation(VERTICAL);
        itemLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        itemLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        ImageView iconImg = new ImageView(getContext());
        // The icon is a fixed 28 dp square, converted to pixels by DeviceUtils.dp2px.
        iconImg.setLayoutParams(
                new LinearLayout.LayoutParams(DeviceUtils.dp2px(28F),DeviceUtils.dp2px(28F)));
        GlideUtil.show(getContext(), iconImg, item.picUrl);
        itemLayout.addView(iconImg);


        TextView nameTv = new TextView(getContext());
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 13 dp top margin separates the title from the icon above it.
        params.setMargins(0, DeviceUtils.dp2px(13F), 0, 0);
        nameTv.setLayoutParams(params);
        nameTv.setTextColor(getResources().getColor(R.color.ls_color_dark));
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDimension(R.dimen.ls_font_14)));
        nameTv.setText(item.itemTitle);
        itemLayout.addView(nameTv);

        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the item views, this passes null as the handler argument to
                // Router.execute.
                Router.execute(getContext(), item.linkedUrl, null);
            }
        });

        return itemLayout;
    }

    /**
     * Styles the container only; all children come from setData.
     */
    private void initView()
    {
        setBackgroundColor(getResources().getColor(R.color.ls_color_yellow));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override public void populate(HomeTopDTO.AppBannerBean bean)
    {
        if(bean != null && bean.items != null && !bean.items.isEmpty())
        {
            setData(bean.items);

            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
    }

    public void setData(List<ShortcutItemDO> list)
    {
        // Clears the previous cells so repeated populate calls replace them instead of adding to
        // them. The addView calls below request the new layout.
        if(getChildCount()>0)
        {
            removeAllViewsInLayout();
        }

        // list must be non-null; populate checks this, but a direct call with an empty list leaves
        // an empty strip without changing visibility.
        for (int i=0; i<list.size(); i++) {
            addView(createItemView(list.get(i)));
        }
    }
}
