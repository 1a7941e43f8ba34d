/*
 * A summary card for one bill period. populate passes a BillBaseInfoDO to setData, which
 * classifies it with getState as no bill, fully repaid or outstanding, shows the matching block
 * and hides the others, then writes the period heading in every case. The repay button and the
 * history link each send an empty Entry with an action intent to the selection listener; until a
 * listener is set, they do nothing.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillBaseInfoDO;
import com.platform.helper.EntryIntent;

/**
 * @describe 账单简要信息
 */
public class BillBriefView extends RelativeLayout implements Populator<BillBaseInfoDO>, SelectionSource<Entry> {

    /**
     * The three results of getState, which setData switches on.
     */
    private static final int STATE_NO_BILL = 0;
    private static final int STATE_REPAYED = 1;
    private static final int STATE_COMMON = 2;

    @BindView(R.id.tv_bill_date)
    public TextView tv_bill_date;

    @BindView(R.id.tv_repay_money)
    public TextView tv_repay_money;

    @BindView(R.id.btn_repay)
    public TextView btn_repay;

    @BindView(R.id.tv_deadline_date)
    public TextView tv_deadline_date;

    @BindView(R.id.tv_repayed_money)
    public TextView tv_repayed_money;

    @BindView(R.id.tv_bill_money)
    public TextView tv_bill_money;

    @BindView(R.id.tv_no_bill)
    public TextView tv_no_bill;

    @BindView(R.id.layout_bill_repayed)
    public LinearLayout layout_bill_repayed;

    @BindView(R.id.layout_center)
    public LinearLayout layout_center;

    @BindView(R.id.layout_bottom)
    public RelativeLayout layout_bottom;

    SelectionListener<Entry> selectionListener;

    public BillBriefView(Context context) {
        super(context);
        initView();
    }

    public BillBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BillBriefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The Entry is always a fresh empty one, so only the intent tells the listener which control
     * was tapped.
     */
    private void itemClick(Intent intent) {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(new Entry(), true, intent);
        }
    }

    /**
     * Joins 账单金额, the first argument, a comma, 还款日 and the second argument. Arguments a and b give
     * 账单金额a,还款日b.
     */
    public String getBillAndDeadline(String billDate, String deadlogeDate) {
        return new StringBuffer().append("账单金额").append(billDate).append(",").append("还款日").append(deadlogeDate).toString();
    }

    /**
     * An empty or null billId means no bill. Otherwise repaymentAmount is parsed as a float:
     * "0.00" gives STATE_REPAYED and "12.5" gives STATE_COMMON. A null or non-numeric
     * repaymentAmount makes parseFloat throw, so it must be set whenever billId is.
     */
    public int getState(BillBaseInfoDO bbido){

        return TextUtils.isEmpty(bbido.billId) ? STATE_NO_BILL : Float.parseFloat(bbido.repaymentAmount) == 0 ? STATE_REPAYED : STATE_COMMON;
    }


    @OnClick(R.id.tv_history_bill)
    public void his() {
        itemClick(new EntryIntent("LS.ACTION_PINMONEY_HISTORY_BILL"));
    }

    /**
     * Inflation must come before ButterKnife.bind, which resolves the annotated fields and the two
     * click handlers against the inflated children.
     */
    public void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_billbrief, this);
        ButterKnife.bind(this);
    }

    @Override
    public void populate(BillBaseInfoDO bbido) {
        // A null item is ignored, and the card keeps whatever it showed before.
        if (bbido != null) {
            setData(bbido);
        }
    }

    @OnClick(R.id.btn_repay)
    public void repay() {
        itemClick(new EntryIntent("LS.ACTION_PINMONEY_REPAYMENT"));
    }

    public void setData(BillBaseInfoDO bbido) {

        int state = getState(bbido);

        if(state == STATE_NO_BILL){
            tv_no_bill.setVisibility(VISIBLE);
            // Takes the last two characters of billDate, the MM of its yyyyMM form. billDate must
            // be at least two characters long, or substring throws.
            String month = bbido.billDate.substring(bbido.billDate.length() - 2, bbido.billDate.length());
            TextViewUtil.setTextOrEmpty(tv_no_bill,month+"月无账单");
            layout_bottom.setVisibility(GONE);
            layout_center.setVisibility(GONE);
            layout_bill_repayed.setVisibility(GONE);
        }else if(state == STATE_REPAYED){
            tv_no_bill.setVisibility(GONE);
            layout_bottom.setVisibility(GONE);
            layout_center.setVisibility(GONE);
            layout_bill_repayed.setVisibility(VISIBLE);
        }else if(state == STATE_COMMON){
            tv_no_bill.setVisibility(GONE);
            layout_bottom.setVisibility(GONE);
            layout_center.setVisibility(VISIBLE);
            layout_bill_repayed.setVisibility(GONE);

            TextViewUtil.setTextOrEmpty(tv_repay_money, bbido.repaymentAmount);
            TextViewUtil.setTextOrEmpty(tv_bill_money, bbido.totalAmount);
            // The caption receives totalAmount as its first argument and lastPaybackDate as its
            // second.
            TextViewUtil.setTextOrEmpty(tv_deadline_date, getBillAndDeadline(bbido.totalAmount, bbido.lastPaybackDate));
            TextViewUtil.setTextOrEmpty(tv_repayed_money,bbido.hasPayback);
        }

        // Runs for every state, converting a yyyyMM billDate into the yyyy年MM月 display form.
        TextViewUtil.setTextOrEmpty(tv_bill_date, StringUtil.translateDate(bbido.billDate, "yyyyMM", "yyyy年MM月"));
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        selectionListener = listener;
    }
}
