/*
 * Shows a fixed help dialog whose content comes entirely from its layout; the close icon is the
 * only wired control. The constructors pass the theme, and optionally a background colour, through
 * to BaseDialog, while the one-argument form uses the btn_dialog style. The animation, data and
 * listener hooks are empty.
 */
package com.solvino.market.pinmoney.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.pinmoney.R;

public class UseHelpDialog  extends BaseDialog {
    public UseHelpDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    public UseHelpDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The extra backgroundColor is passed through to BaseDialog's three-argument constructor.
     */
    public UseHelpDialog(Activity context, int themeResId, int backgroundColor) {
        super(context, themeResId, backgroundColor);
    }

    public UseHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initAnim(Context ctx) {

    }

    @Override
    protected void initData(Context ctx) {

    }

    @Override
    protected void initListener(Context ctx) {

    }

    @Override
    protected void initUI(Context ctx) {
        setContentView(R.layout.ls_pinmoney_dialog_usehelp);
        // The only listener in this dialog: tapping the close icon dismisses it.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
