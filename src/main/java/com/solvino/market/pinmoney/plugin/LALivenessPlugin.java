/*
 * Runs face liveness detection for a web page and answers through the JS bridge. livingDetection
 * saves the callback id, builds a LivenessActivity intent carrying actionCount and requests a
 * licence. Once the licence is granted, it starts the activity for a result; handleLivenessResult
 * turns the returned Intent into a LivenessResult, and excuteResutl Base64-encodes its images into
 * a LivenessResultInfo that is sent back under the saved id. The callbackId field is the only
 * state shared between the request and the asynchronous reply.
 */
package com.solvino.market.pinmoney.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.solvino.market.appcommon.manager.ActivityResultListener;
import com.solvino.market.appcommon.manager.ActivityResultUtils;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.ResultCodeInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;
import com.solvino.market.appcontainer.util2.JsonValues;
import com.solvino.market.pinmoney.R;
import com.megvii.livenesslib.activity.LivenessActivity;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.api.AuthApi;
import com.megvii.livenesslib.data.model.LivenessActionInfo;
import com.megvii.livenesslib.data.model.LivenessDetectResult;
import com.megvii.livenesslib.data.model.LivenessResult;
import com.megvii.livenesslib.data.model.LivenessResultInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@PluginClassAnnotation("faceid")
public class LALivenessPlugin extends LABasePlugin {

    /**
     * Held in a field because the reply arrives later. A second livingDetection before the first
     * reply overwrites it, so both replies go to the newer id.
     */
    private String callbackId;

    @PluginAnnotation(handName = "livingDetection")
    public void livingDetection(LACommandInfo commandInfo) {
        callbackId = commandInfo.callbackId;
        // 4 is passed to getInt as the fallback for actionCount. The value reaches
        // LivenessActivity as an int extra under the same name.
        final int actionCount = JsonValues.getInt(commandInfo.responseData, "actionCount", 4);
		final Intent livenessIntent = new Intent(mActivity, LivenessActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putInt("actionCount", actionCount);
		livenessIntent.putExtras(bundle);
        // The liveness screen is launched only once the licence is granted (onNext below). A refusal
        // shows a toast instead.
        AuthApi.AuthService.requestLicense(new Subscriber<LivenessLicenseManager>() {
            @Override
            public void onNext(LivenessLicenseManager licenseManager) {
                // The host activity is cast to FragmentActivity, so a host of any other type
                // throws ClassCastException here.
                ActivityResultUtils.startActivityForResult((FragmentActivity) mWebParent.getActivity(), livenessIntent, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        LivenessResult livenessResult = handleLivenessResult(data);
                        if (livenessResult != null) {
                            excuteResutl(livenessResult);
                        } else {
                            BridgeUtil.callbackToWeb(mWebParent.getWebView(), BridgeUtil.buildCallback(callbackId, 0, new ResultCodeInfo(1), "检测成功"));
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // A licence failure only shows a toast; no callback reaches the web page on this
                // path.
                ToastUtil.showAppToast(R.string.ls_pinmoney_facepp_auth_fail_hit);
            }

            @Override
            public void onCompleted() {
            }
        }, mWebParent.getActivity());

    }

    // 对活体检测的返回结果进行解析
    private LivenessResult handleLivenessResult(Intent data) {
        // Success needs both a detectResult and a non-null imageAllAction. A null Intent gives
        // failure with a fixed message and no detectResult.
        LivenessResult livenessResult = new LivenessResult();

        if (data != null) {
            // The keys "livenessResult" and "result" must match the extras LivenessActivity puts
            // in its result Intent; otherwise both values read as null.
            LivenessDetectResult detectResult = (LivenessDetectResult) data.getSerializableExtra("livenessResult"); //获取检测成功的实体
            String result = data.getStringExtra("result");

            livenessResult.detectResult = detectResult;
            livenessResult.resultString = result;

            // A non-null but empty imageAllAction list still counts as success.
            if (detectResult != null && detectResult.imageAllAction != null) {
                livenessResult.isDetectSuccess = true;
            } else {
                livenessResult.isDetectSuccess = false;

            }

        } else {

            livenessResult.isDetectSuccess = false;
            livenessResult.resultString = "活体检测失败";

        }
        return livenessResult;
    }

    private void excuteResutl(LivenessResult livenessResult) {
        LivenessResultInfo resultInfo = new LivenessResultInfo();
        if (livenessResult.detectResult != null) {
            LivenessActionInfo actionInfo = new LivenessActionInfo();
            actionInfo.delta = livenessResult.detectResult.delta;
            if (livenessResult.detectResult.imageBest != null) {
                // NO_WRAP leaves out line breaks, so each image becomes a single-line string that
                // can sit inside the JSON callback.
                actionInfo.imageBest = Base64.encodeToString(livenessResult.detectResult.imageBest, Base64.NO_WRAP);
            }
            if (livenessResult.detectResult.imageEnv != null) {
                actionInfo.imageEnv = Base64.encodeToString(livenessResult.detectResult.imageEnv, Base64.NO_WRAP);
            }
            // Frames are encoded in list order. A null or empty list leaves
            // actionInfo.imageAllAction unset.
            if (livenessResult.detectResult.imageAllAction != null && !livenessResult.detectResult.imageAllAction.isEmpty()) {
                List<String> images = new ArrayList<>();
                for (int j = 0; j < livenessResult.detectResult.imageAllAction.size(); j++) {
                    images.add(Base64.encodeToString(livenessResult.detectResult.imageAllAction.get(j), Base64.NO_WRAP));
                }
                actionInfo.imageAllAction = images;
            }
            resultInfo.detectResult = actionInfo;
        }

        // These are copied even when detectResult is null, so the web page still gets the message
        // and the flag.
        resultInfo.resultString = livenessResult.resultString;
        resultInfo.isDetectSuccess = livenessResult.isDetectSuccess;
        // Status 0 and the "检测成功" message are sent whatever isDetectSuccess holds, so the page
        // must read the flag inside resultInfo.
        BridgeUtil.callbackToWeb(mWebParent.getWebView(), BridgeUtil.buildCallback(callbackId, 0, resultInfo, "检测成功"));
    }

    @Override
    protected void onCommand(LACommandInfo commandInfo) {

    }
}
