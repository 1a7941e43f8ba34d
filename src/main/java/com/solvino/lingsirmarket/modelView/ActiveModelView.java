/*
 * Adapts a single-activity module to the container: decodes the JSON with GsonUtil into
 * ActiveModelData, creates one OldActiveView, and on update sizes it to the screen width before
 * filling it. The height keeps the activity's aspect ratio, with the module's topMargin added to
 * the height before scaling and half of it used as top padding in dp.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;

public class ActiveModelView extends BaseModelView<OldActiveView, ActiveModelData> {


    public ActiveModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        mView = new OldActiveView(mContext);
    }

    @Override
    public void updateView(ActiveModelData activeData, int pageIndex) {
        if (activeData == null || activeData.dataModule == null) {
            // Missing data hides the view; the other branch sets VISIBLE so a later valid update
            // shows it again.
            mView.setVisibility(View.GONE);
        } else {

            HomeActvieDO activeDO = activeData.dataModule;
            int width = 0, height = 0;
            // The activity's own size wins; when either of its dimensions is 0, the module-level
            // width and height are used instead.
            if (activeDO.width == 0 || activeDO.height == 0) {
                width = activeData.width;
                height = activeData.height;
            } else {
                width = activeDO.width;
                height = activeDO.height;
            }
            mView.setVisibility(View.VISIBLE);
            // Halved with integer division and then read as dp, so a topMargin of 15 gives 7dp.
            int topMargin = DeviceUtils.dp2px(activeData.topMargin / 2);
            //每个item view等宽，顶部边距固定，高度遵循比例,
            //左右两边固定12dp,所以屏幕减24dp得到view实际宽度，后面换算高度
            int realWidth = DeviceUtils.deviceWidth() - DeviceUtils.dp2px(24);
            // Example: realWidth 1008px, width 750, height 300, topMargin 30 give 1008×330/750 =
            // 443px. A zero width falls back to WRAP_CONTENT instead of dividing by zero.
            int realHeight = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : realWidth * (height + activeData.topMargin) / width;
            mView.setPadding(0, topMargin, 0, 0);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
            mView.setLayoutParams(lp);

            mView.populate(activeData.dataModule);
        }
    }

    @Override
    public ActiveModelData decodeData(JsonElement element) {
        return GsonUtil.GsonToBean(element, ActiveModelData.class);
    }
}
