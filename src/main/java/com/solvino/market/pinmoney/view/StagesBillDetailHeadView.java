/*
 * Header for an installment bill that switches between an amount display and a fixed completion or
 * refund message, depending on the bill status. populate stores the data in mData first, and the
 * three show methods then read mData, so they must not run before it is set. Each show method sets
 * the top text's visibility, the center text's size and content, and the bottom subtitle.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.StageBillDetailInitDO;
import com.solvino.market.pinmoney.data.model.StageStatusEnum;

public class StagesBillDetailHeadView extends RelativeLayout implements Populator<StageBillDetailInitDO> {
    private TextView mTopTv, mCenterTv, mBottomTv;
    /**
     * Written only by populate; read by the show methods.
     */
    private StageBillDetailInitDO mData;

    public StagesBillDetailHeadView(Context context) {
        super(context);
        init();
    }

    public StagesBillDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StagesBillDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_pinmoney_view_stages_bill_detail_head, this);
        mTopTv = (TextView) findViewById(R.id.tv_top);
        mCenterTv = (TextView) findViewById(R.id.tv_center);
        mBottomTv = (TextView) findViewById(R.id.tv_bottom);
    }

    @Override
    public void populate(StageBillDetailInitDO stageBillDetailInitDO) {
        if (stageBillDetailInitDO == null) {
            return;
        }
        mData = stageBillDetailInitDO;

        // UNPAY and REPAYING share the amount layout; a status matching none of the four enum
        // values changes nothing and leaves the previous display.
        if (StageStatusEnum.UNPAY.status.equals(stageBillDetailInitDO.status)
                || StageStatusEnum.REPAYING.status.equals(stageBillDetailInitDO.status)) {
            showStaging();
        } else if (StageStatusEnum.REPAID.status.equals(stageBillDetailInitDO.status)) {
            showStageComplete();
        } else if (StageStatusEnum.REFUND.status.equals(stageBillDetailInitDO.status)) {
            showStageCancel();
        }

    }

    private void showStaging() {
        mTopTv.setVisibility(VISIBLE);
        // 30dip for a numeric amount, against 40dip for the short fixed messages.
        mCenterTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        try {
            // If parsing or formatting throws, the exception is printed and the center text keeps
            // its previous content, while the bottom line is still updated.
            mCenterTv.setText(StringUtil.changeF2Y(Long.valueOf(mData.remainRepayAmount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextViewUtil.setTextOrEmpty(mBottomTv, mData.subTitle);
    }

    private void showStageComplete() {
        // The top line is hidden in the finished states and made visible again by showStaging, so
        // a view reused across statuses stays consistent.
        mTopTv.setVisibility(GONE);
        mCenterTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        mCenterTv.setText("分期已还清");
        TextViewUtil.setTextOrEmpty(mBottomTv, mData.subTitle);
    }

    private void showStageCancel() {
        mTopTv.setVisibility(GONE);
        mCenterTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        mCenterTv.setText("分期已退款");
        TextViewUtil.setTextOrEmpty(mBottomTv, mData.subTitle);
    }
}
