/*
 * Wires BankChooseView's annotated fields to their layout views and clears them again. The
 * constructor looks up and casts each id in the source view, and unbind nulls the same fields. The
 * single-argument constructor uses the view itself as the lookup root.
 */
package com.solvino.bankmodule.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.bankmodule.R;

public class BankChooseView_ViewBinding implements Unbinder {
    private BankChooseView target;

    public BankChooseView_ViewBinding(BankChooseView target) {
        this(target, target);
    }

    public BankChooseView_ViewBinding(BankChooseView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or has the wrong type, so the layout
        // must contain all six views.
        target.tvlabel = Utils.findRequiredViewAsType(source, R.id.label1, "field 'tvlabel'", TextView.class);
        target.tvselect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvselect'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankName'", TextView.class);
        target.tv_banktips = Utils.findRequiredViewAsType(source, R.id.tv_banktips, "field 'tv_banktips'", TextView.class);
        target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBankIcon'", ImageView.class);
        target.layout_bank = Utils.findRequiredViewAsType(source, R.id.layout_bank, "field 'layout_bank'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BankChooseView target = this.target;
        // Unbinding twice is rejected: target is cleared on the first call, so a second call hits
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvlabel = null;
        target.tvselect = null;
        target.tvBankName = null;
        target.tv_banktips = null;
        target.ivBankIcon = null;
        target.layout_bank = null;
    }
}
