/*
 * Lists SKU attribute rows vertically and tracks one chosen value per attribute. populate resets
 * mSelectAttrs to one SelectStyleDO per attribute, seeded from its preselected valueId or empty.
 * It then rebuilds one GBGoodsStyleItemView per attribute and tags each bean with its index. The
 * child rows report to this view; on a style-change event it updates the entry at the value's
 * viewOrder and forwards the list to its own listener. getSelectString and isAllTypeSelect read
 * that same list.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.lingsirmarket.data.model.SelectStyleDO;
import com.solvino.lingsirmarket.data.model.SkuAttrNameListBean;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.platform.helper.EntryIntent;

import java.util.ArrayList;

public class GBGoodsMultStyleView extends LinearLayout implements Populator<ArrayList<SkuAttrNameListBean>>, SelectionSource, SelectionListener {

    private SelectionListener selectionListener;

    /**
     * Index i holds the choice for the attribute at position i of the last populate; an empty
     * attrvalueId means nothing is chosen yet.
     */
    private ArrayList<SelectStyleDO> mSelectAttrs = new ArrayList<>();


    public GBGoodsMultStyleView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsMultStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public GBGoodsMultStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void populate(ArrayList<SkuAttrNameListBean> data) {
        if (data != null) {
            initSelectAttrs(data);
            setData(data);
        }
    }

    private void setData(ArrayList<SkuAttrNameListBean> data) {
        // Old rows are removed first so that repeated populate calls replace the rows instead of
        // stacking them.
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            SkuAttrNameListBean bean = data.get(i);
            // The index stored here must be the one the child's values later carry as viewOrder,
            // because changeSelectAttr uses it to index mSelectAttrs.
            bean.setViewOrder(i);
            GBGoodsStyleItemView view = createItemView(bean);
            addView(view);
        }
    }

    private GBGoodsStyleItemView createItemView(SkuAttrNameListBean bean) {
        GBGoodsStyleItemView view = new GBGoodsStyleItemView(getContext());
        view.populate(bean);
        // Children report to this view rather than the outer listener, so every change passes
        // through changeSelectAttr first.
        view.setSelectionListener(this);
        return view;
    }

    public String getSelectString() {
        // Serializes the list in attribute order, including entries with an empty value id.
        return GsonUtil.GsonString(mSelectAttrs);
    }

    /**
     * Returns false as soon as one entry has an empty value id. Before populate, or after an empty
     * list, nothing is checked and the result is true. For example, ids "x" and "" give false.
     */
    public boolean isAllTypeSelect() {
        if (mSelectAttrs == null) return true;

        for (SelectStyleDO ssdo : mSelectAttrs) {
            if (TextUtils.isEmpty(ssdo.attrvalueId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSelectionChanged(Object item, boolean selected, Intent intent) {
        // Events with another action, a null intent, or an item that is not an attribute value are
        // ignored and not forwarded.
        if (intent != null && item != null) {
            String action = intent.getAction();
            if ("LS.ACTION_GBG_CHANGE_STYLE".equals(action) && item instanceof SkuAttrNameListBean.ItemAttrValueListBean) {
                changeSelectAttr((SkuAttrNameListBean.ItemAttrValueListBean) item, selected);
                if (selectionListener != null)
                    selectionListener.onSelectionChanged(mSelectAttrs, selected, new EntryIntent("LS.ACTION_GBG_CHANGE_STYLE"));
            }
        }
    }

    private void initSelectAttrs(ArrayList<SkuAttrNameListBean> data) {
        if (!mSelectAttrs.isEmpty()) mSelectAttrs.clear();

        for (SkuAttrNameListBean bean : data) {
            SelectStyleDO ssdo = new SelectStyleDO(bean.nameId, bean.selectedAttr != null ? bean.selectedAttr.valueId : "");
            mSelectAttrs.add(ssdo);
        }
    }

    private void changeSelectAttr(SkuAttrNameListBean.ItemAttrValueListBean bean, boolean selected) {
        // ArrayList.get throws if viewOrder is outside 0 to size-1, so a value's viewOrder must
        // match the rows from the latest populate.
        SelectStyleDO ssdo = mSelectAttrs.get(bean.viewOrder);
        if (ssdo != null) {
            // Deselecting clears the value id to an empty string, which makes isAllTypeSelect
            // return false again.
            ssdo.attrvalueId = selected ? bean.valueId : "";
        }
    }
}
