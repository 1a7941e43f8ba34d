/*
 * Renders a single row of four navigation images in a FlowLayout and records a tracking event on
 * each tap before routing. createView builds the empty container, decodeData parses the JSON
 * element into PicModelData, and updateView sizes the container and then rebuilds the four image
 * children. getTagetName picks the event id: HOME_ and MALL_ each map to their own id, and any
 * other value skips tracking but still routes.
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
 * 四栏金类目
 */
public class Nav4ModelView extends BaseModelView<FlowLayout, PicModelData> {
    public Nav4ModelView(Context context) {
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

    /**
     * 初始化view
     */
    private void initView(ArrayList<PicData> list, int viewWidth) {
        // Only exactly four entries are drawn. Null or any other count returns before clearing, so
        // the previous row stays visible.
        if (null == list || list.size() != 4) {
            return;
        }
        if (mView.getChildCount() > 0) {
            // Clearing lets repeated updates replace the row instead of adding to it.
            mView.removeAllViews();
        }
        for (final PicData picData : list) {
            ImageView iv = new ImageView(mContext);
            // indexOf returns the first match, so if the same object appears twice, both tiles
            // report the first position; otherwise positions run 0 to 3.
            final int index = list.indexOf(picData);
            // Each tile is a quarter of the given width, 270 px on a 1080 px screen, and fills the
            // container's height.
            iv.setLayoutParams(new ViewGroup.LayoutParams(viewWidth / 4,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.showWithDefaultImg(mContext, iv, picData.picUrl,
                    R.drawable.ls_default_img_100);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The constant is the receiver of equals, so a null target name fails both
                    // checks without throwing.
                    if ("HOME_".equals(getTagetName())) {
                        EventTracker.onEvent(BaseApplication.instance, TrackEventId.HOME_NAV4_CLICK,
                                TrackParams.of("位置", "" + index),
                                TrackParams.of("图片链接", picData.picUrl),
                                TrackParams.of("跳转链接", picData.jumpUrl));
                    } else if ("MALL_".equals(getTagetName())) {
                        EventTracker.onEvent(BaseApplication.instance, TrackEventId.MALL_NAV4_CLICK,
                                TrackParams.of("位置", "" + index),
                                TrackParams.of("图片链接", picData.picUrl),
                                TrackParams.of("跳转链接", picData.jumpUrl));
                    }
                    // Routing runs after the tracking branch whichever branch, if any, was taken.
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
        // With topMargin 0, height 150 and width 750 on a 1080 px screen, the row is 150 * 1080 /
        // 750 = 216 px tall.
        int altitude = (data.topMargin + data.height) * deviceWidth / data.width;
        // Width is the given deviceWidth in pixels rather than MATCH_PARENT, so the four quarters
        // add up to it exactly only when it divides by four.
        mView.setLayoutParams(new ViewGroup.LayoutParams(deviceWidth, altitude));
        initView(data.dataModule, deviceWidth);
    }
}
