/*
 * Cancelable dialog set to 80% width that invites the user to open a card. show(...) wires the
 * confirm and close buttons, picks the description text from activeDesc and then displays the
 * dialog. tvSure and textView are assigned only in initUI, so that must have run before show(...).
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.market.appcommon.R;

public class OpenQuotaDialog extends BaseDialog {

    /**
     * Kept so that show can read R.string.open_huacard_tips.
     */
    private Context mContext;


    private TextView tvSure;

    private TextView textView;

    private View.OnClickListener sureOnClickListener;
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Every constructor ignores its theme argument and uses R.style.btn_dialog.
     */
    public OpenQuotaDialog(Context context, int theme) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    public OpenQuotaDialog(Activity context) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    public OpenQuotaDialog(Activity context, int theme) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    /**
     * activeDesc must be non-null, because contains is called on it. Both click handlers are
     * installed only when sureOnClickListener is non-null. With null, neither the confirm button
     * nor the close icon gets a handler here.
     */
    public void show(View.OnClickListener sureOnClickListener, String activeDesc) {
        if (sureOnClickListener != null) {
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the caller's listener runs.
                    dismiss();
                    sureOnClickListener.onClick(v);
                }
            });
            findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // A description containing "分期" gets the fixed inline text. Any other description,
        // including an empty one, gets open_huacard_tips.
        if (activeDesc.contains("分期")) {
            textView.setText("此优惠券仅限栗花卡分期支付时可用， 立即开通栗花卡，享受先用后付特权");
        } else {
            textView.setText(mContext.getString(R.string.open_huacard_tips));
        }
        showOnly();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI(Context mContext) {
        setContentView(R.layout.ls_openquota_layout);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        textView = (TextView) findViewById(R.id.tv_desc);
        // Unlike BtnOneImageDialog, the back key and outside taps may close this dialog.
        setCancelable(true);
        setDialogWidth(0.8);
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
