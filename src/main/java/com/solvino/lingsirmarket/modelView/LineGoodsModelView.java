/*
 * Shows a list of goods as a vertical RecyclerView of LineGoodsItemView rows. createView has to
 * run before updateView, because updateView uses mView and entryAdapter. decodeData turns the JSON
 * into GoodsListModelData. updateView sets the top padding, drops the old rows, writes
 * getTagetName() into each goods item and then passes the list to the adapter.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.solvino.market.appcommon.model.ModelGoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;

import java.util.ArrayList;

public class LineGoodsModelView extends BaseModelView<RecyclerView, GoodsListModelData> {

    /**
     * Created in createView and reused on every updateView, so each update replaces the list
     * instead of adding a new adapter.
     */
    private RecyclerEntryAdapter entryAdapter;

    public LineGoodsModelView(Context context){
        super(context);
    }

    @Override
    public void createView() {
        try {
            this.mView = new RecyclerView(mContext);
            this.mView.setTag(this);
            this.mView.setLayoutManager(new LinearLayoutManager(mContext));
            entryAdapter = new RecyclerEntryAdapter(LineGoodsItemView.class);
            this.mView.setAdapter(entryAdapter);
        } catch (JsonParseException e){
            /**
             *数据有误，渲染发生异常不应该造成应用闪退
             */
        }
    }

    @Override
    public GoodsListModelData decodeData(JsonElement data) {
        return GsonUtil.GsonToBean(data, GoodsListModelData.class);
    }

    @Override
    public void updateView(GoodsListModelData listData, int section) {
        // The top padding is half of topMargin, in dp, with integer division: a topMargin of 15
        // gives dp2px(7).
        mView.setPadding(0, DeviceUtils.dp2px(listData.topMargin / 2), 0, 0);
        if (entryAdapter.getItemCount() > 0) {
            entryAdapter.clearItems();
        }
        // parentContext is written before setItems, so every item already carries the tag when the
        // adapter gets it.
        putDataContext(listData.dataModule);
        entryAdapter.setItems(listData.dataModule);
    }

    private void putDataContext(ArrayList<ModelGoodsDO> goodsList) {
        // A null list skips the tagging, but setItems is still called with that null.
        if (null == goodsList) {
            return;
        }
        for (ModelGoodsDO goodsDO : goodsList) {
            goodsDO.parentContext = getTagetName();
        }
    }
}
