/*
 * Horizontal strip of small icon shortcuts, each routing to its own link when tapped. initView
 * styles the strip and starts it fully transparent, so it is not seen even while VISIBLE until its
 * alpha is raised. populate hides the strip and clears isShow when there are no items. Otherwise
 * it rebuilds the icons, shows the strip and sets isShow.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.data.model.HomeTopDTO;
import com.solvino.market.data.model.ShortcutItemDO;

import java.util.List;

public class HomeCeilShortCutView extends LinearLayout implements Populator<HomeTopDTO.AppBannerBean> {
    /**
     * Public flag that is true only after a populate with at least one item.
     */
    public boolean isShow = false;
    public HomeCeilShortCutView(Context context) {
        super(context);
        initView();
    }

    public HomeCeilShortCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCeilShortCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ImageView createItemView(final ShortcutItemDO item) {
        ImageView imageView = new ImageView(getContext());
        // Each icon is a fixed 28 dp square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.dp2px(28), DeviceUtils.dp2px(28));
        imageView.setLayoutParams(layoutParams);
        GlideUtil.show(getContext(),imageView,item.picUrl);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Passes null as the route handler, where the other views here pass a
               // RouterUrlHandler.
               Router.execute(getContext(),item.linkedUrl,null);
            }
        });
        return imageView;
    }

    private void initView(){
        setBackgroundColor(getResources().getColor(R.color.ls_color_yellow));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DeviceUtils.dp2px(15),0,0,0);
        // Alpha 0 hides the strip visually while it still takes part in layout. Being clickable
        // makes it consume touches instead of passing them to the views beneath.
        setAlpha(0f);
        setEnabled(true);
        setClickable(true);
    }

    private View marginView(){
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.dp2px(40), LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void populate(HomeTopDTO.AppBannerBean data) {
        if (data == null || data.items == null || data.items.isEmpty())
        {
            setVisibility(GONE);
            isShow = false;
        }else{
            setData(data.items);
            setVisibility(VISIBLE);
            isShow = true;
        }
    }

    public void setData(List<ShortcutItemDO> data){
        // Old icons are cleared so repeated populate calls replace the icons rather than append.
        // removeAllViewsInLayout skips a layout request, and the addView calls below request one
        // anyway.
        if (getChildCount() > 0)
        {
            removeAllViewsInLayout();
        }
        // Each item adds an icon followed by a 40 dp spacer, including after the last icon. So n
        // items yield 2n children; three items give six.
        for (int i = 0; i < data.size(); i++){
            addView(createItemView(data.get(i)));
            addView(marginView());
        }
    }
}
