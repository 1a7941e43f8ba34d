/*
 * Shows a payment result as an icon, a headline and a reason line, chosen from a PayStateDO.
 * populate maps payStatus to one of three setState methods, each of which sets all three views
 * from a local drawable and text. The public fields are bound by ButterKnife in initView, so they
 * are usable only after construction.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.PayStateDO;

public class PayResultStateView extends LinearLayout implements Populator<PayStateDO> {

    /**
     * Filled by ButterKnife.bind in initView; public so the binding class can assign it.
     */
    @BindView(R.id.iv_state)
    public ImageView iv_state;
    @BindView(R.id.tv_result_content)
    public TextView tv_result_content;
    @BindView(R.id.tv_result_reson)
    public TextView tv_result_reson;

    public PayResultStateView(Context context) {
        super(context);
        initView();
    }

    public PayResultStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayResultStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflation must come before binding, since the bound ids are looked up among the inflated
        // children.
        inflate(getContext(), R.layout.ls_pinmoney_view_payresultstate, this);
        ButterKnife.bind(this);
    }

    public void setStateSuccess(String reson) {
        GlideUtil.loadLocalImg(getContext(), iv_state, R.drawable.ls_pinmoney_payresult_success);
        TextViewUtil.setTextOrEmpty(tv_result_content, "还款成功");
        // Clears the reason line so text left from an earlier failure state does not remain.
        TextViewUtil.setTextOrEmpty(tv_result_reson, "");
    }

    public void setStateFail(String reson) {
        GlideUtil.loadLocalImg(getContext(), iv_state, R.drawable.ls_pinmoney_payresult_fail);
        TextViewUtil.setTextOrEmpty(tv_result_content, "还款失败");
        // Only the failure state shows the tip passed in from the data.
        TextViewUtil.setTextOrEmpty(tv_result_reson, reson);
    }

    public void setStateHandleing(String reson) {
        GlideUtil.loadLocalImg(getContext(), iv_state, R.drawable.ls_pinmoney_payresult_handing);
        TextViewUtil.setTextOrEmpty(tv_result_content, "银行处理中...");
        // The in-progress state shows fixed reason text instead of the tip.
        TextViewUtil.setTextOrEmpty(tv_result_reson, "预计实时到账，可至账单中查看");
    }

    @Override
    public void populate(PayStateDO payStateDO) {
        // A null state leaves the view unchanged.
        if (payStateDO != null) {
            if ("0".equals(payStateDO.payStatus)) {
                setStateHandleing(payStateDO.payStatusTip);
            } else if ("1".equals(payStateDO.payStatus)) {
                setStateSuccess(payStateDO.payStatusTip);
            } else if ("2".equals(payStateDO.payStatus)) {
                setStateFail(payStateDO.payStatusTip);
            } else {
                setStateFail(payStateDO.payStatusTip);
            }
        }
    }


}
