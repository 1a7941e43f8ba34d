/*
 * Bottom-anchored dialog that lists StageBean options in a RecyclerView and returns the chosen
 * one. showStages keeps the caller's list, shows copies made with clone() so that taps change only
 * the copies, and scrolls to the selected entry. Item views report taps through
 * onSelectionChanged. It marks every copy with the tapped stageNum as selected and clears the
 * rest. Confirming dismisses the dialog and, when a listener is set, writes the choice back onto
 * the caller's list and passes the chosen copy on. Closing drops the edits.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.market.appcommon.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class MallStagesSelectDialog extends BaseDialog implements SelectionListener<Entry> {
    private OnStageSelectListener mListener;
    private View mOkTv;
    private RecyclerView mRecyclerView;
    private RecyclerEntryAdapter<MallGoodsDetailDTO.StageBean> mAdapter;
    /**
     * The copies shown in the adapter. Taps edit them, and each non-null showStages call replaces
     * them.
     */
    private List<MallGoodsDetailDTO.StageBean> tempStages;
    /**
     * The caller's own list; changed in place only on confirm, through changeSourceData.
     */
    private List<MallGoodsDetailDTO.StageBean> lastStages;//根据来源数据来设置选择和默认
    public MallStagesSelectDialog(Activity context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public MallStagesSelectDialog(Activity activity, int theme) {
        super(activity, R.style.ActionSheetDialogStyle);
    }

    public MallStagesSelectDialog(Context context, int theme) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_market_dialog_stages_select);
        setCanceledOnTouchOutside(true);
        mOkTv = findViewById(R.id.tv_sure);
        mRecyclerView = (RecyclerView)findViewById(R.id.rv);
        // Rows are MallStagesSelectItemView instances, and their selection events come back to
        // this dialog through onSelectionChanged.
        mAdapter = new RecyclerEntryAdapter<>(MallStagesSelectItemView.class);
        mAdapter.setSelectionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setDialogWidth(1);
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        // Anchors the dialog to the bottom of the screen; a null window keeps the default gravity.
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the selection is read from the copies. With no
                // listener set, the caller's list is not updated.
                dismiss();
                if(mListener != null){
                    // With no selected copy, this is a new empty StageBean, and that is what the
                    // listener receives.
                    MallGoodsDetailDTO.StageBean selectStage = getSelectedStage();
                    changeSourceData(selectStage);
                    mListener.onSelect(selectStage);
                }
            }
        });

    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * 展示不同期数
     * @param stages 代表各种期数
     */
    public MallStagesSelectDialog showStages(ArrayList<MallGoodsDetailDTO.StageBean> stages) {
        // A null list keeps the previous items and still shows the dialog.
        if(stages != null) {
            lastStages = null;
            tempStages = null;
            lastStages = stages;
            //做个复制,修改只在当前
            tempStages = cloneStages(stages);
            mAdapter.clearItems();
            mAdapter.setItems(tempStages);
            // Scrolls to the index getSelectIndex picks: the last flagged stage, or 0.
            mRecyclerView.smoothScrollToPosition(getSelectIndex(tempStages));
        }
        showOnly();
        return this;
    }

    /**
     * 要选中哪一个
     * @param list
     * @return
     */
    private int getSelectIndex(List<MallGoodsDetailDTO.StageBean> list) {
        if(list == null) {
            return 0;
        }
        // Later matches overwrite earlier ones. Example: flags [false, true, true] give 2, and no
        // match gives 0.
        int selected = 0 ;
        for(int i=0; i<list.size(); i++) {
            MallGoodsDetailDTO.StageBean bean = list.get(i);
            if(bean.select) {
                selected = i;
            }
        }
        return selected;
    }

    /***
     * 克隆期数对数
     * @param stages
     * @return
     */

    private ArrayList<MallGoodsDetailDTO.StageBean> cloneStages(ArrayList<MallGoodsDetailDTO.StageBean> stages) {
        ArrayList<MallGoodsDetailDTO.StageBean> beans = new ArrayList<>();
        for(MallGoodsDetailDTO.StageBean bean : stages) {
            try {
                // Beans whose clone fails are left out, so the shown list can be shorter than the
                // source.
                beans.add((MallGoodsDetailDTO.StageBean)bean.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return beans;
    }

    private void changeSourceData(MallGoodsDetailDTO.StageBean selected){
        if (lastStages == null || selected == null) {
            return;
        }
        for (MallGoodsDetailDTO.StageBean item:lastStages){
            // Matched by stageNum rather than identity because selected is a copy. Example:
            // confirming stageNum 6 flags only the source items with stageNum 6 and clears all
            // others.
            item.select = (item.stageNum == selected.stageNum);
        }
    }

    @Override
    public void onSelectionChanged(Entry entry, boolean selected, Intent intent) {
        // Only the confirm-stages action is handled; other actions are ignored. intent must be
        // non-null, since it is dereferenced.
        if(intent.getAction()!=null && intent.getAction().equals("LS.ACTION_CONFIRM_STAGES_SELECT")) {
            // The cast relies on the adapter holding only StageBean copies, as set in showStages.
            MallGoodsDetailDTO.StageBean bean = (MallGoodsDetailDTO.StageBean) entry;
            if(bean == null) {
                return ;
            }
            List<MallGoodsDetailDTO.StageBean> list = mAdapter.getItems();
            for(MallGoodsDetailDTO.StageBean sb : list) {
                if(sb.stageNum == bean.stageNum) {
                    sb.select = true;
                } else {
                    sb.select = false;
                }
            }
            // A full refresh, so every row redraws its selection state.
            mAdapter.notifyDataSetChanged();
        }
    }


    private MallGoodsDetailDTO.StageBean getSelectedStage() {
        List<MallGoodsDetailDTO.StageBean> list = mAdapter.getItems();
        for(MallGoodsDetailDTO.StageBean sb : list) {
            // The first selected copy in list order is returned.
            if(sb.select) {//已被选择
                return sb;
            }
        }
        return new MallGoodsDetailDTO.StageBean();
    }

    public void setOnStageSelectListener(OnStageSelectListener listener){
        this.mListener = listener;
    }

    /**
     * Receives the chosen copy after the dialog is confirmed.
     */
    public interface OnStageSelectListener{
        public void onSelect(MallGoodsDetailDTO.StageBean bean);
    }
}
