/*
 * Renders one installment row: period number over total, amount, fee, due date, description, and a
 * cover view for repaid periods. populate takes all values from the given item, and it sets the
 * cover's visibility in both branches so a reused row never keeps a stale cover.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.StageBillDetailItemDO;
import com.solvino.market.pinmoney.data.model.StageStatusEnum;

public class StagesBillItemView extends LinearLayout implements Populator<StageBillDetailItemDO> {
    private TextView mStageNumTv, mMoneyTv, mFeeTv, mTimeTv, mDescTv;
    /**
     * Overlay shown only for repaid periods.
     */
    private View mLayoutCover;

    public StagesBillItemView(Context context) {
        super(context);
        init();
    }

    public StagesBillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StagesBillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_pinmoney_view_stages_bill_detail_item, this);
        mStageNumTv = (TextView) findViewById(R.id.tv_stage_num);
        mMoneyTv = (TextView) findViewById(R.id.tv_money);
        mFeeTv = (TextView) findViewById(R.id.tv_fee);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        mLayoutCover = findViewById(R.id.view_cover);
    }

    @Override
    public void populate(StageBillDetailItemDO stageBillDetailItemDO) {
        // A null item leaves the row unchanged.
        if (stageBillDetailItemDO == null) {
            return;
        }

        // For example, stageNum 3 and stageTotalNum 12 give "3/12期".
        TextViewUtil.setTextOrEmpty(mStageNumTv, stageBillDetailItemDO.stageNum + "/" + stageBillDetailItemDO.stageTotalNum + "期");
        // Both amounts share one try: if the first line throws, neither text changes; if only the
        // second throws, the amount updates but the fee keeps its old text.
        try {
            TextViewUtil.setTextOrEmpty(mMoneyTv, StringUtil.changeF2Y(Long.valueOf(stageBillDetailItemDO.capitalAmount + stageBillDetailItemDO.serviceAmount)));
            TextViewUtil.setTextOrEmpty(mFeeTv, "(含分期服务费" + StringUtil.changeF2Y(Long.valueOf(stageBillDetailItemDO.serviceAmount)) + "元)");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These run outside the try, so they update even when the amount conversion fails.
        TextViewUtil.setTextOrEmpty(mDescTv, stageBillDetailItemDO.subTitle);
        TextViewUtil.setTextOrEmpty(mTimeTv, stageBillDetailItemDO.lastRepayDate);

        // REPAID is matched by comparing the enum's status value with the item's status; every
        // other status hides the cover.
        if (StageStatusEnum.REPAID.status.equals(stageBillDetailItemDO.status)) {
            mLayoutCover.setVisibility(VISIBLE);
        } else {
            mLayoutCover.setVisibility(GONE);
        }
    }
}
