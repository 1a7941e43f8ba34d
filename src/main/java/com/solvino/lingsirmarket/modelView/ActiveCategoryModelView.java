/*
 * Adapts the activity category module to the container's model-view contract: decodes the JSON
 * with Gson into ActiveCategoryData, creates one ActiveCategoryView, and on each update either
 * hides that view or hands it the data.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;

public class ActiveCategoryModelView extends BaseModelView<ActiveCategoryView, ActiveCategoryData> {

    public ActiveCategoryModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        mView = new ActiveCategoryView(mContext);
    }

    @Override
    public void updateView(ActiveCategoryData dataModel, int pageIndex) {
        // Null data or an empty category list hides the view; the other branch needs no
        // setVisibility call because populate makes non-null data visible itself.
        if (dataModel == null || dataModel.dataModule == null || dataModel.dataModule.isEmpty()) {
            mView.setVisibility(View.GONE);
        } else {
            mView.populate(dataModel);
        }
    }

    @Override
    public ActiveCategoryData decodeData(JsonElement element) {
        // A new Gson instance per call; JSON keys must match the field names to be filled.
        return new Gson().fromJson(element, ActiveCategoryData.class);
    }


}
