/*
 * Wires the bank-card screen's views and clicks. The constructor fills the activity's twelve
 * public view fields by id and throws if a required view is missing or has the wrong type. It
 * gives four of those views (get-code, Next, bank chooser, clear icon) debouncing listeners that
 * call the matching activity methods. unbind nulls the fields, detaches the listeners, and can run
 * only once.
 */
package com.solvino.market.pinmoney.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.view.BankChooseView;

public class BankCardIdentificationActivity_ViewBinding implements Unbinder {

    private BankCardIdentificationActivity target;
    private View getAuthCodeView;
    private View nextView;
    private View chooseBankView;
    private View clearBankIdView;

    public BankCardIdentificationActivity_ViewBinding(BankCardIdentificationActivity target, View source) {
        this.target = target;

        View view;
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_username, "field 'tv_userName'", TextView.class);
        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
        target.tv_bankcard_account = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_account, "field 'tv_bankcard_account'", EditText.class);
        target.tv_bank_cellnumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_cellnumber, "field 'tv_bank_cellnumber'", EditText.class);
        target.tv_verification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tv_verification'", EditText.class);
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast, so one instance serves both roles.
        view = Utils.findRequiredView(source, R.id.btn_get_auth_code, "field 'btn_get_auth_code' and method 'getAuthCode'");
        target.btn_get_auth_code = Utils.castView(view, R.id.btn_get_auth_code, "field 'btn_get_auth_code'", TextView.class);
        getAuthCodeView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap does not call getAuthCode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getAuthCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_bankchoose, "field 'bankChooseView' and method 'chooseBank'");
        target.bankChooseView = Utils.castView(view, R.id.view_bankchoose, "field 'bankChooseView'", BankChooseView.class);
        chooseBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseBank();
            }
        });
        target.layout_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layout_phone'", RelativeLayout.class);
        target.layout_authcode = Utils.findRequiredViewAsType(source, R.id.layout_authcode, "field 'layout_authcode'", RelativeLayout.class);
        target.layout_label = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layout_label'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_bankid, "field 'clear_bank_id' and method 'clearBankId'");
        // clear_bank_id is declared as View, so no cast is needed.
        target.clear_bank_id = view;
        clearBankIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearBankId();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after the member has been nulled.
        BankCardIdentificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the member first makes any second call fail the check above.
        this.target = null;

        target.tv_userName = null;
        target.title_view = null;
        target.tv_bankcard_account = null;
        target.tv_bank_cellnumber = null;
        target.tv_verification = null;
        target.btn_get_auth_code = null;
        target.btn_next = null;
        target.bankChooseView = null;
        target.layout_phone = null;
        target.layout_authcode = null;
        target.layout_label = null;
        target.clear_bank_id = null;

        // Removing the listeners drops their references to the activity held by these views.
        getAuthCodeView.setOnClickListener(null);
        getAuthCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        chooseBankView.setOnClickListener(null);
        chooseBankView = null;
        clearBankIdView.setOnClickListener(null);
        clearBankIdView = null;
    }
}
