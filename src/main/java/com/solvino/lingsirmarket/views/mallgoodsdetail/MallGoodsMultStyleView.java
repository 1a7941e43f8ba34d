/*
 * Builds a vertical list with one MallGoodsStyleItemView per attribute name, and records the
 * chosen value id per attribute in mSelectAttrs. Slot i of mSelectAttrs belongs to attribute i,
 * and this is kept by setViewOrder(i) and by changeSelectAttr indexing with the item's viewOrder.
 * Each item view reports a pick or unpick back through onSelectionChanged. That method updates the
 * slot and forwards every slot as one JSON string to the outer listener. Callers use
 * isAllTypeSelect and getSelectString to check the selection and read it.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.lingsirmarket.data.model.SelectStyleDO;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.platform.helper.EntryIntent;

import java.util.ArrayList;

public class MallGoodsMultStyleView extends LinearLayout implements Populator<ArrayList<MallGoodsDetailDTO.SkuAttrNameListBean>>, SelectionSource, SelectionListener {

    public MallGoodsMultStyleView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsMultStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsMultStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private SelectionListener selectionListener;
    private ArrayList<SelectStyleDO> mSelectAttrs = new ArrayList<>(); // 查看, attrvalueId选择的项, 未选择为 空.

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void setSelectionListener(SelectionListener mSelectionListener) {
        this.selectionListener = mSelectionListener;
    }

    @Override
    public void populate(ArrayList<MallGoodsDetailDTO.SkuAttrNameListBean> dataList) {
        // A null list leaves the existing rows and selections as they are.
        if (dataList == null) {
            return;
        }
        // The slots are rebuilt before the rows, so both follow the same order of dataList.
        initSelectAttrs(dataList);
        setData(dataList);
    }


    private void setData(ArrayList<MallGoodsDetailDTO.SkuAttrNameListBean> dataList) {
        removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            MallGoodsDetailDTO.SkuAttrNameListBean attrNameListBean = dataList.get(i);
            // changeSelectAttr later uses this position to find the slot, so the order here and in
            // initSelectAttrs must match.
            attrNameListBean.setViewOrder(i);
            MallGoodsStyleItemView view = createItemView(attrNameListBean);
            addView(view);
        }
    }

    private MallGoodsStyleItemView createItemView(MallGoodsDetailDTO.SkuAttrNameListBean bean) {
        MallGoodsStyleItemView view = new MallGoodsStyleItemView(getContext());
        view.populate(bean);
        // Each row reports back to this view, not to the outer listener directly.
        view.setSelectionListener(this);
        return view;
    }


    public String getSelectString() {
        return GsonUtil.GsonString(mSelectAttrs);
    }

    /**
     * An empty slot list counts as complete. Any slot with an empty attrvalueId makes the result
     * false.
     */
    public boolean isAllTypeSelect() {
        if (mSelectAttrs == null) {
            return true;
        }

        for (SelectStyleDO ssdo : mSelectAttrs) {
            if (TextUtils.isEmpty(ssdo.attrvalueId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSelectionChanged(Object entry, boolean isSelected, Intent intent) {
        // Only style-item actions carrying an ItemAttrValueListBean are handled. Any other event
        // is dropped and not forwarded.
        if (intent != null && entry != null && "LS.ACTION_SELECT_STYLE_ITEM".equals(intent.getAction())
                && entry instanceof MallGoodsDetailDTO.SkuAttrNameListBean.ItemAttrValueListBean) {
            MallGoodsDetailDTO.SkuAttrNameListBean.ItemAttrValueListBean item = (MallGoodsDetailDTO.SkuAttrNameListBean.ItemAttrValueListBean)entry;
            changeSelectAttr(item, isSelected);
            if(selectionListener != null) {
                String styleStr = "";
                // No attributes gives an empty string. Otherwise the JSON includes unpicked slots
                // with empty ids.
                if (mSelectAttrs.size() > 0) {
                    styleStr = GsonUtil.GsonString(mSelectAttrs);
                }
                selectionListener.onSelectionChanged(styleStr, isSelected, new EntryIntent("LS.ACTION_SELECT_STYLE_ITEM"));
            }
        }
    }

    private void initSelectAttrs(ArrayList<MallGoodsDetailDTO.SkuAttrNameListBean> dataList) {
        if (!mSelectAttrs.isEmpty()) {
            mSelectAttrs.clear();
        }
        for (MallGoodsDetailDTO.SkuAttrNameListBean bean : dataList) {
            // Each slot is pre-filled with the attribute's selectedAttr value id, or with an empty
            // string when none is set.
            SelectStyleDO ssdo = new SelectStyleDO(bean.nameId, bean.selectedAttr != null ? bean.selectedAttr.valueId : "");
            mSelectAttrs.add(ssdo);
        }
    }

    private void changeSelectAttr(MallGoodsDetailDTO.SkuAttrNameListBean.ItemAttrValueListBean item, boolean isSelect) {
        // A viewOrder outside the list throws IndexOutOfBoundsException. An unpick resets the slot
        // to an empty string.
        SelectStyleDO ssdo = mSelectAttrs.get(item.viewOrder);
        if (ssdo != null) {
            ssdo.attrvalueId = isSelect ? item.valueId : "";
        }
    }
}
