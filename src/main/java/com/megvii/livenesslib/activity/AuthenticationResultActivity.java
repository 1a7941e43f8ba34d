/*
 * Shows the outcome of a face capture and, when the capture succeeded, uploads its images through
 * the presenter. initViews relies on initDataBundle having filled resultcode, action, delta and
 * both image arrays from the bundle. It then either starts the upload (validateFace for
 * ACTION.AUTH, faceQuota for ACTION.RAISE) or shows the failure at once. The presenter drives the
 * rest of the screen through showResult, onFaceAccepted, startLivenessAgain and
 * hideLoadingAndShowCancel.
 */
package com.megvii.livenesslib.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.livenesslib.R;
import com.megvii.livenesslib.presenter.AuthenticationResultContract;
import com.megvii.livenesslib.presenter.AuthenticationResultPresenter;
import com.platform.ui.BaseFragmentActivity;

import java.util.Map;

/**
 * 认证结果 view
 */

public class AuthenticationResultActivity
        extends BaseFragmentActivity<AuthenticationResultPresenter>
        implements View.OnClickListener, AuthenticationResultContract.AuthenticationResultView {
    /**
     * 0 allows the upload. 1862 is set when the liveness flag is false or when the best image is
     * missing or empty.
     */
    private int resultcode = 0;
    private ImageView iv_fail;
    private ImageView iv_loading;
    private TextView tv_authentication_fail_desc, tv_authentication_fail_title,
            btn_rephoto;
    private byte[] envirBytes;
    private byte[] bestBytes;
    private String delta;
    /**
     * Kept when the bundle has no action, or when its action is null, because getString with a
     * default returns the default in both cases.
     */
    private String action = "ACTION.AUTH";


    @Override
    public void initViews() {
        iv_fail = (ImageView) findViewById(R.id.iv_fail);
        tv_authentication_fail_title = (TextView) findViewById(R.id.tv_authentication_fail_title);
        tv_authentication_fail_desc = (TextView) findViewById(R.id.tv_authentication_fail_desc);
        btn_rephoto = (TextView) findViewById(R.id.btn_rephoto);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_rephoto).setOnClickListener(this);
        // The loading view's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable loadDrawable1 = (AnimationDrawable) iv_loading.getBackground();
        loadDrawable1.start();

        // Only a capture with code 0 is uploaded; any other code goes straight to showResult with
        // an empty message. An action that is neither value uploads nothing and leaves the loading
        // view showing.
        if (resultcode == 0) {
            if (action.equals("ACTION.AUTH")) {
                presenter.validateFace(bestBytes, envirBytes, delta);
            } else if (action.equals("ACTION.RAISE")) {
                presenter.faceQuota(bestBytes, envirBytes, delta);
            }
        } else {
            showResult(resultcode, "");
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.liveness_authentication_result_activity;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            try {
                // A missing key reads as false, so a bundle without it is treated as a failed
                // capture.
                boolean livenessSdkSuccess = bundle.getBoolean("liveness");
                if (!livenessSdkSuccess) {
                    resultcode = 1862;
                }
                action = bundle.getString("action", action);
                Log.i(tagName, "initDataBundle: action:" + action);
                // 有最佳人脸图时取出检测结果
                Map<String, byte[]> result = (Map<String, byte[]>) bundle.getSerializable("images");
                // A null images entry makes this call throw. The catch below only prints the
                // error, and the fields keep whatever was set before it.
                if (result.containsKey("image_best")) {
                    delta = bundle.getString("delta");
                    bestBytes = result.get("image_best");
                    envirBytes = result.get("image_env");
                    // The environment image may still be null here; only the best image decides
                    // failure.
                    if (bestBytes == null || bestBytes.length == 0) {
                        resultcode = 1862;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            closeActivity();
        } else if (id == R.id.btn_rephoto) {
            retryPhoto();
        }
    }

    private void retryPhoto() {
        presenter.retry();
    }

    @Override
    public void showResult(int resultCode, String result) {
        hideLoadingAndShowCancel();
        this.resultcode = resultCode;
        // 1861 and 1863 put the passed text in the title and hide the description. 1862 uses fixed
        // strings and shows the description. The retry button is shown for 1861 and 1862 and
        // hidden for 1863. Any other code only hides the loading view and shows cancel.
        if (resultCode == 1861) {
            tv_authentication_fail_title.setText(result);
            tv_authentication_fail_desc.setVisibility(View.GONE);
            iv_fail.setImageResource(R.drawable.liveness_icon_fail);
            btn_rephoto.setVisibility(View.VISIBLE);
        } else if (resultCode == 1863) {
            tv_authentication_fail_title.setText(result);
            tv_authentication_fail_desc.setVisibility(View.GONE);
            iv_fail.setImageResource(R.drawable.liveness_icon_warning);
            btn_rephoto.setVisibility(View.GONE);
        } else if (resultCode == 1862) {
            tv_authentication_fail_title.setText(R.string.authentication_fail_title_action);
            tv_authentication_fail_desc.setVisibility(View.VISIBLE);
            tv_authentication_fail_desc.setText(R.string.authentication_fail_desc_action);
            iv_fail.setImageResource(R.drawable.liveness_icon_warning);
            btn_rephoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFaceAccepted() {
        finish();
    }

    @Override
    public void setPresenter() {
        presenter = new AuthenticationResultPresenter(this, this);
    }

    @Override
    public void startLivenessAgain() {
        // Restarts the capture with the same action and finishes this screen, so it is not left on
        // the back stack.
        Intent intent = new Intent(AuthenticationResultActivity.this, LivenessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        intent.putExtras(bundle);
        startActivity(intent);
        AuthenticationResultActivity.this.finish();
    }

    @Override
    public void hideLoadingAndShowCancel() {
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
        findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
    }


}
