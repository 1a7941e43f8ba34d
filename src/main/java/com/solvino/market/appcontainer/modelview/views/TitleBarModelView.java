/*
 * Shows a title floor as one full-width image. decodeData turns the floor JSON into PicModelData.
 * updateView then sizes the ImageView from the design dimensions, loads the first picture through
 * Glide and routes a click to that picture's jumpUrl. Only the first picture is ever used, and any
 * later ones are ignored.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.modelview.model.PicData;
import com.solvino.market.appcontainer.modelview.model.PicModelData;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

/**
 * Description: <br/>
 * 楼层标题：一张通栏标题图，点击打开第一张图的 jumpUrl
 */
public class TitleBarModelView extends BaseModelView<ImageView, PicModelData> {

    public TitleBarModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        mView = new ImageView(mContext);
        // No setTag here: Glide keeps its own request in the tag of the view it loads into.
        mView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public PicModelData decodeData(JsonElement element) {
        return GsonUtil.GsonToBean(element, PicModelData.class);
    }

    /**
     * An empty picture list leaves the view unchanged. data.width must not be zero.
     */
    @Override
    public void updateView(PicModelData data, int deviceWidth) {
        if (data == null || data.dataModule == null || data.dataModule.isEmpty()) {
            return;
        }
        final PicData picData = data.dataModule.get(0);
        // Half of the design top margin, taken as dp, becomes top padding, so the image draws
        // below the margin inside the same view.
        mView.setPadding(0, DeviceUtils.dp2px(data.topMargin / 2), 0, 0);
        // The height covers the margin plus the image, scaled by deviceWidth over the design
        // width. Multiplying before dividing keeps integer precision: topMargin 20, height 80,
        // width 750, deviceWidth 1080 gives 100 * 1080 / 750 = 144.
        int altitude = (data.topMargin + data.height) * deviceWidth / data.width;
        mView.setLayoutParams(new ViewGroup.LayoutParams(deviceWidth, altitude));
        GlideUtil.showWithDefaultImg(mContext, mView, picData.picUrl, R.drawable.ls_default_img_100);
        // The listener captures this update's picData, so each update replaces the click target
        // with the current first picture.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.execute(mContext, picData.jumpUrl, new RouterUrlHandler());
            }
        });
    }
}
