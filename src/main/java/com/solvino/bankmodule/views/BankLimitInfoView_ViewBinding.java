/*
 * Binds BankLimitInfoView's four annotated fields to their layout views by id and nulls them on
 * unbind. The one-argument constructor uses the view as its own lookup root.
 */
package com.solvino.bankmodule.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.bankmodule.R;

public class BankLimitInfoView_ViewBinding implements Unbinder {
    private BankLimitInfoView target;

    public BankLimitInfoView_ViewBinding(BankLimitInfoView target) {
        this(target, target);
    }

    public BankLimitInfoView_ViewBinding(BankLimitInfoView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the inflated layout or the view found there
        // has another type.
        target.bankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'bankIcon'", ImageView.class);
        target.bankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'bankName'", TextView.class);
        target.tv_bankLimit = Utils.findRequiredViewAsType(source, R.id.tv_bank_limit, "field 'tv_bankLimit'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        BankLimitInfoView target = this.target;
        // A second unbind fails here because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bankIcon = null;
        target.bankName = null;
        target.tv_bankLimit = null;
        target.ivSelect = null;
    }
}
