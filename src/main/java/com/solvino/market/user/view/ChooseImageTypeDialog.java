/*
 * Bottom-sheet dialog offering camera, album or cancel. showDialog stores the callback and shows
 * the dialog; the camera and album buttons call the matching callback method if one is set, and
 * every button dismisses the dialog.
 */
package com.solvino.market.user.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.user.R;

public class ChooseImageTypeDialog extends BaseDialog implements View.OnClickListener {

    public interface OnChooseImageTypeClickListener {
        void onClickCamera();

        void onClickAlbum();
    }

    private OnChooseImageTypeClickListener mListener;

    public ChooseImageTypeDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * All three constructors ignore any theme argument and use ActionSheetDialogStyle.
     */
    public ChooseImageTypeDialog(Activity context, int theme) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public ChooseImageTypeDialog(Context context, int theme) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void initUI(Context cntext) {
        setContentView(R.layout.ls_user_dialog_choose_image_type);
        setDialogWidth(1);
    }

    @Override
    protected void initAnim(Context cntext) {
        Window mWindow = getWindow();
        if (mWindow != null) {
            // Pins the window to the bottom of the screen and applies the action sheet animation
            // style.
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    @Override
    protected void initListener(Context cntext) {
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void initData(Context cntext) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The callback runs before dismiss, so the listener executes while the dialog is still
        // showing.
        if (id == R.id.tv_camera) {
            if (mListener != null) {
                mListener.onClickCamera();
            }
            dismiss();
        } else if (id == R.id.tv_album) {
            if (mListener != null) {
                mListener.onClickAlbum();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener; with null the dialog still shows, and its buttons then only
     * dismiss it.
     */
    public void showDialog(OnChooseImageTypeClickListener listener) {
        this.mListener = listener;
        showOnly();
    }

}
