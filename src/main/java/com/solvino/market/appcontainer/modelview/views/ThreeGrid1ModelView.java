/*
 * Renders one large image on the left and two stacked images on the right from an inflated
 * RelativeLayout template, tracking and routing a tap on each. createView inflates the template,
 * decodeData parses JSON into PicModelData, and updateView checks for exactly three entries, sizes
 * the container and passes the scaled height to initView. initView creates no views; it resizes
 * the three template ImageViews in place and rebinds their images and listeners, so repeated
 * updates reuse the same children. Widths scale from a 750-unit design width. The right images'
 * heights scale by the ratio of the container height to data.height.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import java.util.ArrayList;

/**
 * Description: <br/>
 * 一栏两栏布局
 */
public class ThreeGrid1ModelView extends BaseModelView<RelativeLayout, PicModelData> {

    public ThreeGrid1ModelView(Context context) {
        super(context);
    }

    /**
     * 动态创建view
     */
    @Override
    public void createView() {
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // updateView sets the container's params later.
        mView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_threegrid_1,
                null);
        mView.setTag(this);
    }

    /**
     * 初始化view
     */
    private void initView(View view, final ArrayList<PicData> list, int oviginHeight,
                          int viewHeight, int viewWidth) {
        // Repeats the count check from updateView. Index 0 is the left image, and indices 1 and 2
        // are the upper and lower right images.
        if(null == list || list.size() != 3){
            return;
        }
        ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
        ImageView iv_right1 = (ImageView) view.findViewById(R.id.iv_right1);
        ImageView iv_right2 = (ImageView) view.findViewById(R.id.iv_right2);
        // Only the width is set for the left image; its height stays as the template defines it.
        // An item width of 300 on a 1080 px screen gives 300 * 1080 / 750 = 432.
        iv_left.getLayoutParams().width = list.get(0).width * viewWidth / 750;
        GlideUtil.showWithDefaultImg(mContext,iv_left,
                list.get(0).picUrl,R.drawable.ls_default_img_400);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking fires only for the HOME_ target; on any other page the tap just routes.
                if("HOME_".equals(getTagetName())) {
                    EventTracker.onEvent(BaseApplication.instance, TrackEventId.HOME_THREE_GRID1_CLICK,
                            TrackParams.of("位置", "左边图片"),
                            TrackParams.of("跳转链接", list.get(0).jumpUrl));
                }

                // The listener reads list.get(0) at tap time from the captured list, so it uses
                // whatever that list then holds.
                Router.execute(mContext,list.get(0).jumpUrl,
                        new RouterUrlHandler());
            }
        });

        // These are the template child's own layout params, edited in place rather than replaced.
        ViewGroup.LayoutParams right1 = iv_right1.getLayoutParams();
        right1.width = list.get(1).width * viewWidth / 750;
        // With data.height 360, topMargin 0 and width 750 on a 1080 px screen, altitude is 518, so
        // an item height of 180 becomes 180 * 518 / 360 = 259.
        right1.height = list.get(1).height * viewHeight / oviginHeight;
        GlideUtil.showWithDefaultImg(mContext, iv_right1,
                list.get(1).picUrl, R.drawable.ls_default_img_400);
        iv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("HOME_".equals(getTagetName())) {
                    EventTracker.onEvent(BaseApplication.instance, TrackEventId.HOME_THREE_GRID1_CLICK,
                            TrackParams.of("位置", "右边上方图片"),
                            TrackParams.of("跳转链接", list.get(1).jumpUrl));
                }
                Router.execute(mContext, list.get(1).jumpUrl,
                        new RouterUrlHandler());
            }
        });

        // The lower right image is sized the same way as the upper one, from its own width and
        // height in the data.
        ViewGroup.LayoutParams right2 = iv_right2.getLayoutParams();
        right2.width = list.get(2).width * viewWidth / 750;
        right2.height = list.get(2).height * viewHeight / oviginHeight;
        GlideUtil.showWithDefaultImg(mContext, iv_right2,
                list.get(2).picUrl, R.drawable.ls_default_img_400);
        iv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("HOME_".equals(getTagetName())) {
                    // The position text tells the three images apart, since all three send the
                    // same event id.
                    EventTracker.onEvent(BaseApplication.instance, TrackEventId.HOME_THREE_GRID1_CLICK,
                            TrackParams.of("位置", "右边下方图片"),
                            TrackParams.of("跳转链接", list.get(2).jumpUrl));
                }
                Router.execute(mContext, list.get(2).jumpUrl,
                        new RouterUrlHandler());
            }
        });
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
        // Null data, a null list or any count other than three leaves the view untouched, before
        // any padding or size is changed.
        if(null == data || null == data.dataModule || data.dataModule.size() != 3){
            return;
        }

        mView.setPadding(0, DeviceUtils.dp2px(data.topMargin / 2), 0, 0);
        // The topMargin share is part of the scaled height: topMargin 30, height 360 and width 750
        // on 1080 px give 390 * 1080 / 750 = 561.
        int altitude = (data.topMargin + data.height) * deviceWidth / data.width;
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                altitude));
        // oviginHeight receives the unscaled data.height and viewHeight the scaled altitude; their
        // ratio drives the right images' heights.
        initView(mView, data.dataModule, data.height, altitude, deviceWidth);
    }
}
