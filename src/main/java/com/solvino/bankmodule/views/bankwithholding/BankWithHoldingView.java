/*
 * Shows the auto-repayment card panel and turns user taps into action intents for a selection
 * listener. populate maps a BindBankInfoDO to one of three layouts (no card, card bound with
 * repayment off, repayment on), or hides the panel for null or for a record that fits none of
 * them. Taps on the switch row, the change label and the unbind label each send an empty Entry
 * with their own action. The tap does not flip the switch, so callers set it afterwards with
 * openAutoRepay or closeAutoRepay.
 */
package com.solvino.bankmodule.views.bankwithholding;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.ViewUtil;
import com.solvino.bankmodule.R;
import com.solvino.bankmodule.data.model.BindBankInfoDO;
import com.platform.helper.EntryIntent;

/**
 * 绑定银行卡自动还款
 */
public class BankWithHoldingView extends LinearLayout implements Populator<BindBankInfoDO>, SelectionSource {
    private TextView tv_tips;
    private RelativeLayout layout_open;
    private RelativeLayout layout_bank;
    private Switch btn_open_close;
    private TextView tv_bankcardname;
    private TextView tv_change;
    private TextView tv_unbind;
    /**
     * Raw type, so any listener can be set; every tap is dropped while it is null.
     */
    private SelectionListener selectionListener;
    private LinearLayout layout_switch;

    public BankWithHoldingView(Context context) {
        super(context);
        initView();
    }

    public BankWithHoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankWithHoldingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }


    /**
     * Starts as UNBIND and is never reassigned; the set-state methods change the widgets but not
     * this field.
     */
    private State currentState = State.UNBIND;

    public enum State {
        UNBIND, UNOPEN, OPEN
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_bankwithholding, this);
        tv_tips = (TextView) findViewById(R.id.tv_withholding_tips);
        layout_open = (RelativeLayout) findViewById(R.id.layout_open);
        layout_bank = (RelativeLayout) findViewById(R.id.layout_bank);
        btn_open_close = (Switch) findViewById(R.id.switch_btn);
        tv_bankcardname = (TextView) findViewById(R.id.tv_bandcard_name);
        tv_change = (TextView) findViewById(R.id.tv_right_label);
        tv_unbind = (TextView) findViewById(R.id.tv_lift_label);
        layout_switch = (LinearLayout) findViewById(R.id.layout_switch);
        initListener();
    }

    @Override
    public void populate(BindBankInfoDO bbido) {
        // Null hides the whole panel; setData makes it visible again on the next non-null record.
        if (bbido != null) {
            setData(bbido);
        } else {
            setVisibility(GONE);
        }
    }


    /**
     * With autoRepayment true and a non-empty card number the panel shows as open; false with a
     * non-empty number shows as unopened; false with an empty number shows as unbound. True with
     * an empty number matches no branch and hides the panel.
     */
    private void setData(BindBankInfoDO bbido) {
        setVisibility(VISIBLE);
        ViewUtil.setText(tv_bankcardname, bbido.bankInfo);
        if (bbido.autoRepayment && !TextUtils.isEmpty(bbido.bindcardNo)) {
            setStateOpen();
        } else if (!bbido.autoRepayment && !TextUtils.isEmpty(bbido.bindcardNo)) {
            setStateUnOpen();
        } else if (!bbido.autoRepayment && TextUtils.isEmpty(bbido.bindcardNo)) {
            setStateUnbind();
        } else {
            setVisibility(GONE);
        }
    }

    private void initListener() {
        layout_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_open_close.isChecked();
                // The switch's current checked state picks the request: unchecked asks to open
                // auto-repay, checked asks to close it. The switch keeps showing the old state
                // until the caller sets it.
                if (!btn_open_close.isChecked()) {
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_OPEN_BANKWITHHOLD"));
                    }
                } else {
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_CLOSE_BANKWITHHOLD"));
                   }
                }
            }
        });

        tv_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_CHANGE_BANKWITHHOLD"));
                }
            }
        });

        tv_unbind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_UNBIND_BANKWITHHOLD"));
                }
            }
        });
    }

    /**
     * Lets the caller show the switch as on after an open request; nothing is sent to the
     * listener.
     */
    public void openAutoRepay() {
        btn_open_close.setChecked(true);
    }

    public void closeAutoRepay() {
        btn_open_close.setChecked(false);
    }

    /**
     * Sends the same open action as tapping the switch row while the switch is unchecked.
     */
    private void gotoAddBankCard() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_OPEN_BANKWITHHOLD"));
        }
    }


    /**
     * 未绑定
     */
    public void setStateUnbind() {
        // Hides the bank row but leaves the tips and an unchecked switch visible, so a tap still
        // requests opening.
        layout_bank.setVisibility(GONE);
        tv_tips.setVisibility(VISIBLE);
        btn_open_close.setVisibility(VISIBLE);
        btn_open_close.setChecked(false);
    }

    /**
     * 绑定未开启
     */
    public void setStateUnOpen() {
        // Same as the unbound layout except that the bank row is shown.
        layout_bank.setVisibility(VISIBLE);
        tv_tips.setVisibility(VISIBLE);
        btn_open_close.setVisibility(VISIBLE);
        btn_open_close.setChecked(false);
    }

    /**
     * 已开启
     */
    public void setStateOpen() {
        layout_bank.setVisibility(VISIBLE);
        tv_tips.setVisibility(VISIBLE);
        btn_open_close.setVisibility(VISIBLE);
        // A checked switch means the next tap on the switch row requests closing.
        btn_open_close.setChecked(true);
    }
}
