/*
 * Bottom sheet dialog that shows a deposit explanation text. initUI inflates the layout, looks up
 * the text view and pins the full-width window to the bottom of the screen. initListener makes
 * both the close icon and the confirm button dismiss it. setData writes the text and then shows
 * the dialog.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;

public class DepositInstructionsDialog extends BaseDialog implements SelectionListener<Entry> {
    private View mOkTv;

    private TextView tv_desc;
    /**
     * Every constructor ends up with ActionSheetDialogStyle; the theme argument of the other two
     * constructors is not used.
     */
    public DepositInstructionsDialog(Activity context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public DepositInstructionsDialog(Activity activity, int themeResId) {
        super(activity, R.style.ActionSheetDialogStyle);
    }

    public DepositInstructionsDialog(Context context, int themeResId) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_market_dialog_deposit_instrucitons);
        setCanceledOnTouchOutside(true);

        mOkTv = findViewById(R.id.tv_sure);
        tv_desc= (TextView) findViewById(R.id.tv_desc);

        // Full screen width, matching the bottom sheet placement set below.
        setDialogWidth(1.0);

        Window window = getWindow();
        // getWindow can return null; in that case the gravity step is skipped and the dialog keeps
        // its default position.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onSelectionChanged(Entry entry, boolean selected, Intent extraData) {
    }

    public void setData(String desc) {
        // Calls DialogManager for the host activity before this dialog is shown. tv_desc must
        // already have been found by initUI, otherwise setText fails.
        DialogManager.dismiss(activity);

        tv_desc.setText(desc);

        // Showing only when not already visible lets repeated calls just replace the text.
        if (!isShowing() && activity != null) {
            show();
        }
    }

    @Override
    protected void initListener(Context context) {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initAnim(Context context) {

    }
}
