/*
 * Renders one row of images whose count comes from the data, splitting the width evenly between
 * them in a FlowLayout. createView builds the empty container, decodeData parses the JSON element
 * into PicModelData, and updateView sizes the container before rebuilding the children. Each tap
 * records a HOME_ or MALL_ tracking event, chosen by getTagetName, and then routes to that image's
 * jumpUrl.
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
 * 单行图片类目
 */
public class PicLineModelView extends BaseModelView<FlowLayout, PicModelData>{
    public PicLineModelView(Context context) {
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
     * 初始化
     */
    private void initView(ArrayList<PicData> list, int viewWidth) {
        // Null or empty lists return before clearing, so the previous row stays. Any non-zero size
        // is accepted, and that also keeps the width division below away from zero.
        if(null == list || list.isEmpty()){
            return;
        }
        if (mView.getChildCount() > 0) {
            mView.removeAllViews();
        }
        for (final PicData picData : list) {
            ImageView iv = new ImageView(mContext);
            // indexOf returns the first match, so a repeated object reports its first position on
            // both tiles.
            final int index = list.indexOf(picData);
            // The width is split by list size with integer division: three items on 1080 px are
            // 360 each, while seven items are 154 each with 2 px left unused.
            iv.setLayoutParams(new ViewGroup.LayoutParams(viewWidth / list.size(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.showWithDefaultImg(mContext, iv, picData.picUrl,
                    R.drawable.ls_default_img_100);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or unmatched target name skips tracking; the tap still routes below.
                    if ("HOME_".equals(getTagetName())) {
                        EventTracker.onEvent(BaseApplication.instance, TrackEventId.HOME_PIC_LINE_CLICK,
                                TrackParams.of("位置", "" + index),
                                TrackParams.of("图片链接", picData.picUrl),
                                TrackParams.of("跳转链接", picData.jumpUrl));
                    } else if ("MALL_".equals(getTagetName())) {
                        EventTracker.onEvent(BaseApplication.instance, TrackEventId.MALL_PIC_LINE_CLICK,
                                TrackParams.of("位置", "" + index),
                                TrackParams.of("图片链接", picData.picUrl),
                                TrackParams.of("跳转链接", picData.jumpUrl));
                    }
                    // Routing always follows the tracking branch, using the jumpUrl captured for
                    // this tile.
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
        // With topMargin 0, height 200 and width 750 on a 1080 px screen, the row is 200 * 1080 /
        // 750 = 288 px tall.
        int altitude = (data.topMargin + data.height) * deviceWidth / data.width;
        mView.setLayoutParams(new ViewGroup.LayoutParams(deviceWidth,altitude));
        // The same deviceWidth is handed down, so the per-item widths are fractions of the
        // container's own width.
        initView(data.dataModule,deviceWidth);
    }
}
