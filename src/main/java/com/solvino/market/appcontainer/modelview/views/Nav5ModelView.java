/*
 * Renders navigation images in rows of five inside a FlowLayout and records a tracking event on
 * each tap before routing. createView builds the empty container, decodeData parses the JSON
 * element into PicModelData, and updateView sizes the container and then rebuilds the image
 * children. The list length must be a non-zero multiple of five. getTagetName picks the event id,
 * HOME_ or MALL_, and any other value only routes.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.appcontainer.modelview.model.PicData;
import com.solvino.market.appcontainer.modelview.model.PicModelData;
import com.platform.BaseApplication;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;

/**
 * Description: <br/>
 * 5栏布局
 */
public class Nav5ModelView extends BaseModelView<FlowLayout, PicModelData> {
    /**
     * Tiles per row: the list length must be a multiple of it, and each tile gets deviceWidth /
     * ROW.
     */
    private static final int ROW = 5;

    public Nav5ModelView(Context context) {
        super(context);
    }

    /**
     * 动态创建view
     */
    @Override
    public void createView() {
        mView = new FlowLayout(mContext);
        mView.setTag(this);
    }

    private void initView(ArrayList<PicData> list, int viewWidth) {
        // Null or empty lists return before clearing, so the old tiles remain.
        if (null == list || list.isEmpty()) {
            return;
        }
        // A count that is not a multiple of five, such as 7, is rejected here as well, before
        // clearing; counts of 5 or 10 pass.
        if ((list.size() % ROW) != 0) {
            return;
        }
        if(mView.getChildCount() > 0){
            mView.removeAllViews();
        }
        for (final PicData picData : list) {
            ImageView iv = new ImageView(mContext);
            // indexOf returns the first match, so the same object listed twice reports the earlier
            // position for both tiles.
            final int index = list.indexOf(picData);
            // Each tile is one fifth of the width, 216 px on a 1080 px screen, and takes the
            // container's full height. The container height comes only from the data in
            // updateView, not from the number of items.
            iv.setLayoutParams(new ViewGroup.LayoutParams(viewWidth / ROW,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.showWithDefaultImg(mContext,iv,picData.picUrl,
                    R.drawable.ls_default_img_100);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The constant is the receiver of equals, so a null target name fails both
                    // checks and the tap only routes.
                    if ("HOME_".equals(getTagetName())) {
                        EventTracker.onEvent(BaseApplication.instance,TrackEventId.HOME_NAV5_CLICK,
                                TrackParams.of("位置", "" + index),
                                TrackParams.of("图片链接", picData.picUrl),
                                TrackParams.of("跳转链接", picData.jumpUrl));
                    } else if ("MALL_".equals(getTagetName())) {
                        EventTracker.onEvent(BaseApplication.instance,TrackEventId.MALL_NAV5_CLICK,
                                TrackParams.of("位置", "" + index),
                                TrackParams.of("图片链接", picData.picUrl),
                                TrackParams.of("跳转链接", picData.jumpUrl));
                    }
                    // Routing runs after tracking on every tap, whatever the target name.
                    Router.execute(mContext, picData.jumpUrl, new RouterUrlHandler());
                }
            });
            mView.addView(iv);
        }
    }

    /**
     * 解析
     */
    @Override
    public PicModelData decodeData(JsonElement element) {
        return GsonUtil.GsonToBean(element, PicModelData.class);
    }

    /**
     * 更新数据
     */
    @Override
    public void updateView(PicModelData data, int deviceWidth) {
        mView.setPadding(0, DeviceUtils.dp2px(data.topMargin / 2), 0, 0);
        // With topMargin 10, height 140 and width 750 on a 1080 px screen, the container is 150 *
        // 1080 / 750 = 216 px tall.
        int altitude = (data.topMargin + data.height) * deviceWidth / data.width;
        mView.setLayoutParams(new ViewGroup.LayoutParams(deviceWidth, altitude));
        // Children are rebuilt after the container size is set, with the same deviceWidth so the
        // five fifths line up with it.
        initView(data.dataModule, deviceWidth);
    }
}
