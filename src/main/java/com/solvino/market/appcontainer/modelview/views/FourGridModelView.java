/*
 * Renders a block of exactly four images in a FlowLayout. createView builds the empty container,
 * decodeData parses the JSON element into a PicModelData, and updateView sizes the container from
 * that data and then rebuilds its children. The container height is the design size scaled to the
 * device width. Each image gets half that width and half that height, so the four tiles are sized
 * to form a two-by-two grid.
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
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.appcontainer.modelview.model.PicData;
import com.solvino.market.appcontainer.modelview.model.PicModelData;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;

/**
 * Description: <br/>
 * 四栏布局
 */
public class FourGridModelView extends BaseModelView<FlowLayout, PicModelData> {
    public FourGridModelView(Context context) {
        super(context);
    }

    /**
     * 动态创建view
     */
    @Override
    public void createView() {
        mView = new FlowLayout(mContext);
        // The view carries this controller as its tag, so code holding only the view can get back
        // to this object through getTag.
        mView.setTag(this);
    }

    /**
     * 初始化view
     */
    private void initView(ArrayList<PicData> list, int viewWidth, int viewHeight) {
        // A null list, or any count other than exactly four, returns before clearing, so whatever
        // grid was drawn earlier stays on screen.
        if (null == list || list.size() != 4) {
            return;
        }
        // Clearing first lets updateView run again with new data without stacking new images onto
        // the old ones.
        if (mView.getChildCount() > 0) {
            mView.removeAllViews();
        }
        for (final PicData picData : list) {
            ImageView iv = new ImageView(mContext);
            // The halves use integer division: a 1080 by 288 container gives 540 by 144 tiles, and
            // an odd size loses one pixel.
            iv.setLayoutParams(new ViewGroup.LayoutParams(viewWidth / 2, viewHeight / 2));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.showWithDefaultImg(mContext, iv, picData.picUrl,
                    R.drawable.ls_default_img_400);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own picData, so a tap routes to that tile's
                    // jumpUrl.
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
        // Top padding is half of topMargin, passed through DeviceUtils.dp2px; the halving is
        // integer, so a topMargin of 15 becomes 7.
        mView.setPadding(0, DeviceUtils.dp2px(data.topMargin / 2), 0, 0);
        // Scales the design height plus margin to the device width in integer math, e.g. topMargin
        // 20, height 180, width 750 on a 1080 px screen gives 200 * 1080 / 750 = 288.
        int altitude = (data.topMargin + data.height) * deviceWidth / data.width;
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                altitude));
        // Children are built after the container's size is set and use the same width and
        // altitude, so the tiles match the container.
        initView(data.dataModule, deviceWidth, altitude);
    }
}
