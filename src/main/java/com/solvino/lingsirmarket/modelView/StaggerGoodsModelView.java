/*
 * Shows a list of goods as a two-column staggered grid of StaggerGoodsItemView cells. The flow
 * matches the vertical list view: createView builds the grid and the adapter, decodeData parses
 * the JSON, and updateView pads the grid, clears the old items, tags each goods item with
 * getTagetName() and sets the new list. Unlike the list view, decodeData catches parse failures
 * and prints them. It also adds 8dp of padding on the left and right.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.solvino.lingsirmarket.adapter.NoHeadStaggerAdapter;
import com.solvino.market.appcommon.model.ModelGoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcommon.view.GridItemDecoration;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;

import java.util.ArrayList;

public class StaggerGoodsModelView extends BaseModelView<RecyclerView, GoodsListModelData> {

    private RecyclerEntryAdapter entryAdapter;

    public StaggerGoodsModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        try {
            this.mView = new RecyclerView(mContext);
            this.mView.setTag(this);
            // Two columns laid out top to bottom, with each column stacking cells at their own
            // heights.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            this.mView.setLayoutManager(layoutManager);
            // Both spacing sizes are 0dp, so cells have no gap between them. The 8dp side padding
            // in updateView frames the grid instead.
            GridItemDecoration decoration =
                    new GridItemDecoration.Builder(mContext)
                            .verSize(DeviceUtils.dp2px(0))
                            .horSize(DeviceUtils.dp2px(0))
                            .build();
            this.mView.addItemDecoration(decoration);
            // Stored in a RecyclerEntryAdapter field, so updateView uses only the base adapter's
            // clear and set methods.
            entryAdapter = new NoHeadStaggerAdapter(StaggerGoodsItemView.class);
            this.mView.setAdapter(entryAdapter);
        } catch (JsonParseException e) {
            /**
             *数据有误，渲染发生异常不应该造成应用闪退
             */
        }
    }

    @Override
    public GoodsListModelData decodeData(JsonElement data) {
        // If GsonToBean throws, the exception is printed and the method returns null instead of
        // passing the error on.
        try {
            return GsonUtil.GsonToBean(data, GoodsListModelData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void updateView(GoodsListModelData listData, int section) {
        // For example, a topMargin of 20 gives dp2px(10) at the top, with dp2px(8) on the left and
        // right and 0 at the bottom.
        mView.setPadding(DeviceUtils.dp2px(8), DeviceUtils.dp2px(listData.topMargin / 2), DeviceUtils.dp2px(8), 0);
        if (entryAdapter.getItemCount() > 0) {
            // The old items are cleared before the new list goes in, so a repeated update replaces
            // the items instead of adding to them.
            entryAdapter.clearItems();
        }
        // A null dataModule skips the tagging loop but is still passed to setItems.
        putDataContext(listData.dataModule);
        entryAdapter.setItems(listData.dataModule);
    }

    private void putDataContext(ArrayList<ModelGoodsDO> goodsList) {
        if (null == goodsList) {
            return;
        }
        for (ModelGoodsDO goodsDO : goodsList) {
            goodsDO.parentContext = getTagetName();
        }
    }
}
