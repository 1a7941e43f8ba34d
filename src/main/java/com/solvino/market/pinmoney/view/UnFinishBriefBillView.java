/*
 * Shows a bill summary card filled from an OutCountDO. When the object reports an account it shows
 * the repayment amount; otherwise it shows the object's title as a no-bill message. The bill date
 * is reformatted in both cases. Every constructor inflates the layout and binds the view fields.
 * The repay button reports to whatever SelectionListener was registered, and the help icon opens a
 * HelpDialog through DialogManager.
 */
package com.solvino.market.pinmoney.view;

import android.app.Activity;
import android.content.Context;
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
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.OutCountDO;
import com.solvino.market.pinmoney.view.dialog.HelpDialog;
import com.platform.helper.EntryIntent;

/**
 * Populator lets callers push an Entry in through populate, and SelectionSource lets them register
 * the listener that repay reports to.
 */
public class UnFinishBriefBillView extends RelativeLayout implements Populator<Entry>, SelectionSource<Entry> {
    @BindView(R.id.tv_bill_date)
    public TextView tv_bill_date;
    @BindView(R.id.tv_repay_money)
    public TextView tv_repay_money;
    @BindView(R.id.btn_repay)
    public TextView btn_repay;
    @BindView(R.id.tv_no_bill)
    public TextView tv_no_bill;
    @BindView(R.id.layout_center)
    public LinearLayout layout_center;
    /**
     * Raw-typed and null until setSelectionListener runs, so repay checks it before use.
     */
    public SelectionListener selectionListener;
    public UnFinishBriefBillView(Context context) {
        super(context);
        initView();
    }

    public UnFinishBriefBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnFinishBriefBillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflation must come before ButterKnife.bind, because bind looks up the annotated fields
     * among the children that inflate just attached to this view.
     */
    public void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_unfinishbriefbill, this);
        ButterKnife.bind(this);
    }

    @Override
    public void populate(Entry entry) {
        // A null entry is ignored and the view keeps its previous content; a non-null entry that
        // is not an OutCountDO makes the cast throw ClassCastException.
        if (null != entry) {
            OutCountDO ocdo = (OutCountDO) entry;
            setData(ocdo);
        }
    }

    /**
     * Needs a non-null ocdo; the two branches make layout_center and tv_no_bill mutually
     * exclusive, so exactly one is visible after each call.
     */
    public void setData(OutCountDO ocdo) {
        if (ocdo.hasAccount()) {
            layout_center.setVisibility(VISIBLE);
            tv_no_bill.setVisibility(GONE);
            TextViewUtil.setTextOrEmpty(this.tv_repay_money,ocdo.accountAmount);
        } else {
            layout_center.setVisibility(GONE);
            tv_no_bill.setVisibility(VISIBLE);
            tv_no_bill.setText(ocdo.title);
        }
        // Runs in both branches: billDate is parsed with the pattern "yyyyMM" and rewritten as
        // year, 年, month, 月; setTextOrEmpty handles an absent result.
        TextViewUtil.setTextOrEmpty(tv_bill_date,StringUtil.translateDate(ocdo.billDate,"yyyyMM","yyyy年MM月"));
    }

    @OnClick(R.id.btn_repay)
    public void repay() {
        if (selectionListener != null) {
            // Sends a fresh empty Entry marked selected together with the repayment action string;
            // the listener decides what happens next.
            selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_PINMONEY_REPAYMENT"));
        }

    }

    @OnClick(R.id.iv_help)
    public void showHelp() {
        String title = getResources().getString(R.string.ls_pinmoney_charge_help);
        // HTML passed to HelpDialog, which renders it with Html.fromHtml: two bold dark headings,
        // each followed by a grey paragraph explaining that term.
        String content = "<b><font color='#333333'>记账</font></b><p ><font color='#666666'>是指交易完成且与商户、支付机构结算完成。一般记账时间会比交易完成时间要有所延迟。</font></p>" +
                "<b><font color='#333333'>未记账</font></b><p ><font color='#666666'>意味着这笔交易就没有计入账单，账单日未入账的交易将不会计入本期账单，这笔未记账交易就可以等到下一个还款日再还款。</font></p>";
        // The cast requires this view to have been inflated with an Activity context; any other
        // Context throws ClassCastException here.
        DialogManager.get((Activity) getContext(), HelpDialog.class).show(title, content);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        this.selectionListener = selectionListener;
    }
}
