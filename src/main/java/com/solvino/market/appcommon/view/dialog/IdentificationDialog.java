/*
 * Prompts the user to complete identification. Its close icon only dismisses the dialog, and its
 * action button starts the identify flow through IdentifyRouter and then dismisses. All wiring
 * happens in initUI, and the three empty hooks add nothing.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.router.IdentifyRouter;

public class IdentificationDialog extends BaseDialog {
    /**
     * The theme argument of every constructor is ignored, and R.style.btn_dialog is always used.
     */
    public IdentificationDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    public IdentificationDialog(Activity context, int theme) {
        super(context, R.style.btn_dialog);
    }

    public IdentificationDialog(Context context, int theme) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(final Context mContext) {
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
                // The router is started first and the dialog dismissed afterwards, with an empty
                // string and false as fixed arguments.
                IdentifyRouter.getInstance().startIdentify("", mContext, false);
                dismiss();
            }
        });
    }

    @Override
    protected void initAnim(Context mContext) {

    }
    @Override
    protected void initListener(Context mContext) {

    }

    @Override
    protected void initData(Context mContext) {
    }
}
