/*
 * Wraps a MarketTimeLimitBuyView. createView builds the view, and a failure there is printed.
 * decodeData parses the JSON into TimeLimitModelData. updateView sets the top padding to half of
 * topMargin in dp, makes the view full width and as tall as its content, replaces the tag and
 * passes the data to populate.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvino.lingsirmarket.views.MarketTimeLimitBuyView;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;

public class TimeLimitModelView extends BaseModelView<MarketTimeLimitBuyView, TimeLimitModelData> {

    public TimeLimitModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        try {
            this.mView = new MarketTimeLimitBuyView(mContext);
            this.mView.setTag(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TimeLimitModelData decodeData(JsonElement data) {
        return GsonUtil.GsonToBean(data, TimeLimitModelData.class);
    }

    @Override
    public void updateView(TimeLimitModelData data, int section) {
        mView.setPadding(0, DeviceUtils.dp2px(data.topMargin / 2), 0, 0);
        // The layout params are replaced on every update: full width, height wrapping the content.
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This replaces the tag set in createView, so after updateView the view's tag is
        // getTagetName() and no longer this model view.
        mView.setTag(getTagetName());
        mView.populate(data);
    }
}
