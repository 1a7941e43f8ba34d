/*
 * A model view that shows a horizontal 200dp RecyclerView of HoriGoodsItemView tiles. Each tile is
 * built by RecyclerEntryAdapter from a ModelGoodsDO. decodeData maps a JSON element to
 * GoodsListModelData with Gson. updateView then adds a "see more" footer image linked to the
 * list's jumpUrl, replaces the items, stamps each item with this view's target name, and sets the
 * top padding. createView must run before updateView, because updateView uses mView and adapter.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.model.ModelGoodsDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;

import java.util.ArrayList;
import java.util.List;

public class HorizontalGoodsModelView extends BaseModelView<RecyclerView, GoodsListModelData> {
    private RecyclerEntryAdapter adapter;

    public HorizontalGoodsModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        try {
            mView = new RecyclerView(mContext);
            // The tag lets code that holds only the RecyclerView reach this model view.
            mView.setTag(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(200));
            mView.setLayoutParams(params);
            adapter = new RecyclerEntryAdapter<>(HoriGoodsItemView.class);
            mView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mView.setAdapter(adapter);
        } catch (JsonParseException e) {
        }
    }

    @Override
    public GoodsListModelData decodeData(JsonElement element) {
        return GsonUtil.GsonToBean(element, GoodsListModelData.class);
    }

    @Override
    public void updateView(GoodsListModelData datas, int width) {
        // Null data leaves the current items and footer as they are.
        if (datas == null)
            return;
        final GoodsListModelData modelData = datas;
        // A new footer image is built on each update. It is 115dp wide, and tapping it routes to
        // the list's jumpUrl.
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DeviceUtils.dp2px(115), ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setPadding(DeviceUtils.dp2px(10), DeviceUtils.dp2px(10), DeviceUtils.dp2px(15), DeviceUtils.dp2px(10));
        imageView.setBackgroundResource(R.color.ls_white);
        GlideUtil.loadLocalImg(mContext, imageView, R.drawable.ls_market_icon_goods_check_more);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.execute(mContext, modelData.jumpUrl, new RouterUrlHandler());
            }
        });
        adapter.setFooterView(imageView);

        // Old items are cleared before the new list is set, so a rebind does not mix the two
        // lists.
        if (adapter.getItemCount() > 0) {
            adapter.clearItems();
        }
        //填满数据
        putDataContext(modelData.dataModule);
        // A raw cast, because the adapter field is a raw type.
        adapter.setItems((List) modelData.dataModule);

        // Half of topMargin, in dp, becomes the top padding; integer division turns 20 into 10dp
        // and 15 into 7dp.
        mView.setPadding(0, DeviceUtils.dp2px(modelData.topMargin / 2), 0, 0);
    }

    /**
     * Sets each item's parentContext to the name set through setTagetName; HomeTopModelView sets
     * "HOME_".
     */
    private void putDataContext(ArrayList<ModelGoodsDO> datas) {
        if (datas == null)
            return;
        for (ModelGoodsDO modelGoodsDO : datas) {
            modelGoodsDO.parentContext = getTagetName();
        }
    }
}
