/*
 * Shows a bottom sheet listing installment plans and reports the one the user confirms. showStages
 * fills the list with copies of the given plans, shows the dialog, and writes the available amount
 * and the preselected plan's totals. Each row is a StagesSelectItemView, and a tap on a row comes
 * back to onSelectionChanged, which moves the select flag and refreshes the totals. The sure
 * button dismisses the dialog and hands the flagged plan, or null, to the listener set through
 * setOnStageSelectListener.
 */
package com.solvino.market.trade.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.solvino.market.trade.data.model.StagePlanItemDO;

/**
 * 分期选择对话框
 */
public class StagesSelectDialog extends BaseDialog implements DialogInterface.OnDismissListener, SelectionListener<Entry> {

    private TextView mMoneyTv;

    private TextView mFeeTv;

    private TextView mAvailableAmountTv;

    private View mOkTv;

    private RecyclerView mRecyclerView;

    private RecyclerEntryAdapter<StagePlanItemDO> mAdapter;

    private OnStageSelectListener mListener;


    /**
     * Every constructor hands BaseDialog the fixed ActionSheetDialogStyle; the theme values given
     * here are not passed on.
     */
    public StagesSelectDialog(Activity activity) {
        this(activity, 0);
    }

    public StagesSelectDialog(Activity activity, int theme) {
        super(activity, R.style.ActionSheetDialogStyle);
    }

    public StagesSelectDialog(Context context, int themeResId) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_trade_dialog_stages_select);

        setCanceledOnTouchOutside(true);

        mMoneyTv = (TextView) findViewById(R.id.tv_money);
        mFeeTv = (TextView) findViewById(R.id.tv_fee);
        mAvailableAmountTv = (TextView) findViewById(R.id.tv_available_amount);
        mOkTv = findViewById(R.id.tv_sure);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        // Rows are built from StagesSelectItemView, and each row's clicks reach onSelectionChanged
        // through the listener set next.
        mAdapter = new RecyclerEntryAdapter(StagesSelectItemView.class);
        mAdapter.setSelectionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes 1.0 and 0.5 to BaseDialog's sizing; with the BOTTOM gravity set below, the dialog
        // sits at the bottom edge.
        setDialogWidth(1.0);
        setDialogHeight(0.5);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected void initAnim(Context ctx) {
    }

    @Override
    protected void initListener(Context ctx) {

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StagesSelectDialog.this.dismiss();
            }
        });

        // Dismisses first, then reports getSelectedStage(), which can be null when no plan carries
        // the select flag.
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StagesSelectDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onSelect(getSelectedStage());
                }
            }
        });
    }

    @Override
    protected void initData(Context ctx) {
    }


    /**
     * Returns this for chaining; a null stageData returns without showing the dialog. Formatting
     * errors from StringUtil.changeF2Y are only logged, so a bad amount leaves that text unchanged
     * instead of stopping the dialog.
     */
    public StagesSelectDialog showStages(OrderConfirmDTO.StageData stageData) {
        if (stageData == null) return this;
        try {
            TextViewUtil.setTextOrEmpty(mAvailableAmountTv, String.format("可用额度：¥%s", StringUtil.changeF2Y(stageData.balanceAmount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is rebuilt with a fresh StagePlanItemDO per plan, so select flags changed later
        // in onSelectionChanged land on these copies, not on the objects in stageData.items.
        mAdapter.reset();
        for (StagePlanItemDO stagePlanItemDO : stageData.items) {
            StagePlanItemDO entity = new StagePlanItemDO();
            entity.copy(stagePlanItemDO);
            mAdapter.add(entity);
        }
        showOnly();
        // The preselected plan is whichever copy arrived with select set. Its totals are shown
        // only if it is enabled; otherwise the fee line shows just its label and the money text
        // keeps what it held before.
        mSelectedStageItem = getSelectedStage();
        if (mSelectedStageItem != null && mSelectedStageItem.enable) {
            try {
                TextViewUtil.setTextOrEmpty(mMoneyTv, "¥" + StringUtil.changeF2Y(mSelectedStageItem.totalCapitalAmount));
                TextViewUtil.setTextOrEmpty(mFeeTv, "服务费：¥" + StringUtil.changeF2Y(mSelectedStageItem.totalServiceAmount));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TextViewUtil.setTextOrEmpty(mFeeTv, "服务费：");
        }

        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public interface OnStageSelectListener {
        void onSelect(StagePlanItemDO stagePlanItemDO);
    }

    /**
     * Set by showStages and onSelectionChanged; the sure button reads the flags through
     * getSelectedStage rather than this field.
     */
    private StagePlanItemDO mSelectedStageItem;

    @Override
    public void onSelectionChanged(Entry model, boolean selected, Intent intent) {
        // Only clicks tagged LS.ACTION_CONFIRM_STAGES_SELECT, the action StagesSelectItemView
        // sends, change the selection.
        if (intent.getAction() == null) return;
        if (intent.getAction().equals("LS.ACTION_CONFIRM_STAGES_SELECT")) {
            StagePlanItemDO stagePlanItemDO = (StagePlanItemDO) model;
            // Matching is by stageNum, not identity: if two plans share a stageNum, both get
            // flagged and the later one becomes mSelectedStageItem. notifyDataSetChanged then
            // repopulates the rows so their icons follow the new flags.
            for (StagePlanItemDO child : mAdapter.getItems()) {
                if (child.stageNum == stagePlanItemDO.stageNum) {
                    mSelectedStageItem = child;
                    child.select = true;
                    try {
                        TextViewUtil.setTextOrEmpty(mMoneyTv, "¥" + StringUtil.changeF2Y(stagePlanItemDO.totalCapitalAmount));
                        TextViewUtil.setTextOrEmpty(mFeeTv, "服务费：¥" + StringUtil.changeF2Y(stagePlanItemDO.totalServiceAmount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    child.select = false;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first plan in adapter order whose select flag is set, or null when the list is
     * empty or nothing is flagged.
     */
    private StagePlanItemDO getSelectedStage() {
        for (StagePlanItemDO stagePlanItemDO : mAdapter.getItems()) {
            if (stagePlanItemDO.select) {
                return stagePlanItemDO;
            }
        }
        return null;
    }

    public void setOnStageSelectListener(OnStageSelectListener listener) {
        this.mListener = listener;
    }
}
