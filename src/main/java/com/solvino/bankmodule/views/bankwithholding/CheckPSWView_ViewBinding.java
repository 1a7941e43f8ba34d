/*
 * Binds CheckPSWView's title, forget link, keyboard and password dots to their layout views and
 * nulls them on unbind. The single-argument constructor looks the views up inside the view itself.
 */
package com.solvino.bankmodule.views.bankwithholding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.bankmodule.R;
import com.solvino.market.appcommon.view.PayPasswordView;
import com.solvino.market.appcommon.view.keyboardview.PayKeyboardView;

public class CheckPSWView_ViewBinding implements Unbinder {
    private CheckPSWView target;

    public CheckPSWView_ViewBinding(CheckPSWView target) {
        this(target, target);
    }

    public CheckPSWView_ViewBinding(CheckPSWView target, View source) {
        this.target = target;

        // A missing id or mismatched type throws here, so the keyboard setup in
        // CheckPSWView.initView runs only after all four views are found.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_checkpsw_title, "field 'tv_title'", TextView.class);
        target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'tv_forget'", TextView.class);
        target.payKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'payKeyboardView'", PayKeyboardView.class);
        target.payPasswordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'payPasswordView'", PayPasswordView.class);
    }

    @Override
    public void unbind() {
        CheckPSWView target = this.target;
        // Rejects a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_forget = null;
        target.payKeyboardView = null;
        target.payPasswordView = null;
    }
}
