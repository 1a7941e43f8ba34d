/*
 * Shows a dialog that prompts the user to complete identity verification, using the
 * ls_dialog_identification layout inflated in initUI. The close icon only dismisses it. The go-to
 * button first calls IdentificationRouter.goToIdentify with an empty string, the context passed to
 * initUI and false, and then dismisses the dialog. Every constructor passes the btn_dialog style
 * to BaseDialog.
 */
package com.solvino.market.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.trade.router.IdentificationRouter;

public class OrderIdentificationDialog extends BaseDialog {

    public OrderIdentificationDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }


    public OrderIdentificationDialog(Activity context, int i) {
        super(context, R.style.btn_dialog);
    }

    public OrderIdentificationDialog(Context context, int i) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(final Context context) {
        setContentView(R.layout.ls_dialog_identification);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_goto_identify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdentificationRouter.getInstance().goToIdentify("", context, false);
                dismiss();
            }
        });
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initListener(Context context) {

    }
}
