/*
 * Shows two side-by-side ad images from an AppAdBlBean, each opening its own link through the
 * router when tapped. initView inflates the layout and gives both images a height derived from
 * half the screen width. populate hides the row for null data. Otherwise it makes the row visible
 * and calls setData, which hides it again unless exactly two items are present.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.data.model.HomeTopDTO;

public class HomeActionLayout extends LinearLayout implements Populator<HomeTopDTO.AppAdBlBean> {
    private ImageView ivleft;
    private ImageView ivright;

    public HomeActionLayout(Context context) {
        super(context);
        initView();
    }

    public HomeActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_home_view_actionlayout, this);
        ivleft = (ImageView) findViewById(R.id.iv_left);
        ivright = (ImageView) findViewById(R.id.iv_fight);
        // Holds half the screen width, each image's share. Height is that value times 144/360, a
        // 5:2 ratio. On a 1080 px screen: 540*144/360 = 216 px.
        int deviceWidth = DeviceUtils.deviceWidth() / 2;
        ViewGroup.LayoutParams layoutParams = ivleft.getLayoutParams();
        layoutParams.height = deviceWidth * 144 / 360;
        ivleft.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = ivright.getLayoutParams();
        layoutParams1.height = deviceWidth * 144 / 360;
        ivright.setLayoutParams(layoutParams1);
    }

    @Override
    public void populate(HomeTopDTO.AppAdBlBean data) {
        if (data != null) {
            // Visibility is restored before setData, so a row hidden by an earlier call reappears
            // once valid data arrives.
            setVisibility(View.VISIBLE);
            setData(data);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setData(final HomeTopDTO.AppAdBlBean data) {
        // Any count other than two hides the whole row, so one or three items show nothing. Item 0
        // goes to the left image and item 1 to the right.
        if (data.items == null || data.items.size() != 2) {
            setVisibility(GONE);
        } else {
            GlideUtil.show(getContext(), ivleft, data.items.get(0).picUrl);
            GlideUtil.show(getContext(), ivright, data.items.get(1).picUrl);

            // Each listener reads from the data passed to this call. A later setData replaces both
            // listeners.
            ivleft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.execute(getContext(), data.items.get(0).linkedUrl, new RouterUrlHandler());
                }
            });

            ivright.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.execute(getContext(), data.items.get(1).linkedUrl, new RouterUrlHandler());
                }
            });
        }
    }
}
