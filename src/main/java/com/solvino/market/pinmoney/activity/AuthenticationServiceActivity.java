/*
 * Entry screen for identity checks with two paths: photo (face) authentication and bank-card
 * authentication. The photo path asks FacePresenter to prepare; when showFaceAuthSuccess is
 * called, the camera permission is checked and the liveness screen opens either at once or, after
 * a permission request, from onRequestPermissionsResult. The bank-card path opens
 * BankCardIdentificationActivity with type 0. Errors show in a one-button dialog, and the title
 * bar's first button and a released back key both finish the screen.
 */
package com.solvino.market.pinmoney.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.BtnOneDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.FaceContract;
import com.solvino.market.pinmoney.presenter.FacePresenter;
import com.megvii.livenesslib.activity.LivenessActivity;
import com.platform.ui.BaseFragmentActivity;

/**
 * 认证的入口
 */
public class AuthenticationServiceActivity extends BaseFragmentActivity<FacePresenter> implements FaceContract.View2 {

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthenticationServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only starts the presenter step; the camera check and the liveness screen come later, from
     * showFaceAuthSuccess.
     */
    @OnClick
    void clickPhotoAuthentication() {
        presenter.prepareFaceAuth();
    }

    /**
     * Type 0 opens the bank-card screen in bind mode rather than unbind mode.
     */
    @OnClick
    void clickBankCardAuthentication() {
        BankCardIdentificationActivity.start(this, 0);
    }


    @Override
    public void setPresenter() {
        presenter = new FacePresenter(this, this);
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void initViews() {
        initTitleBar();
        ButterKnife.bind(this);
    }

    private void initTitleBar() {
        TitleView mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v, int mRightNum) {
                // Only index 0 is handled, closing the page; any other title button index is
                // ignored.
                switch (mRightNum) {
                    case 0:
                        AuthenticationServiceActivity.this.closePage();
                        break;
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void closePage() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        // Only the release of the back key closes the page and is consumed; the press and every
        // other key take the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            closePage();
        } else {
            return super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /* **************************************************
     *
     * 动态权限管理
     *
     ****************************************************/

    private static final int REQUEST_CAMERA_PERMISSION = 1113;

    /**
     * 判断是否有相机权限
     */
    private boolean checkCameraPermission() {
        // Returns true only when the camera is already allowed; otherwise it starts a permission
        // request and returns false, so the caller must wait for onRequestPermissionsResult
        // instead of going on.
        boolean hasPermission = true;

        if (!PermissionUtil.isAllowPermission(this, Manifest.permission.CAMERA)) {
            hasPermission = false;

            // 申请相机权限
            PermissionUtil.applyPermission(this, Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
        }

        return hasPermission;
    }

    /**
     * 开启活体检测界面
     */
    private void startLivenessActivity() {
        Intent intent = new Intent(this, LivenessActivity.class);

        Bundle b = new Bundle();
        b.putString("action", "ACTION.AUTH");

        intent.putExtras(b);
        // Started without asking for a result, so nothing from the liveness run comes back through
        // onActivityResult here.
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code raised by checkCameraPermission is handled; liveness starts only
        // for a successful CAMERA grant, so a denial leaves the screen as it was.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            PermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.OnPermissionListener() {
                @Override
                public void onGrant(String permission, boolean success) {
                    if (Manifest.permission.CAMERA.equals(permission) && success) {
                        startLivenessActivity();
                    }
                }
            });
        }
    }


    @Override
    public void showFaceAuthSuccess() {
        if (checkCameraPermission()) {
            startLivenessActivity();
        }
    }


    @Override
    public void showErrorMessage(String message) {
        // The dialog's button only dismisses it, so after an error the user stays here and can try
        // again.
        BtnOneDialog btnOneDialog = DialogManager.get(AuthenticationServiceActivity.this, BtnOneDialog.class);
        btnOneDialog.show(message, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(AuthenticationServiceActivity.this);
            }
        }, getString(R.string.ls_pinmoney_ensure));
    }


    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_authentication;
    }

}
