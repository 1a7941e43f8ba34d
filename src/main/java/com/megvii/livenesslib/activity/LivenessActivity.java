/*
 * Runs the camera-driven liveness check: preview frames go to the detector, which calls back once
 * per frame, once per completed step and once on failure. Until a frame passes the eye, mouth and
 * quality checks, only prompts are shown. The first passing frame triggers onFaceReady, which
 * animates in the step views and posts nextStepRunnable to reset the detector to the first step.
 * Each onDetectionSuccess advances stepIndex and returns the next step type; after the last step,
 * the detector's result data is read on a new thread. finishWithResult packs the outcome into a
 * bundle and either returns it to a caller that asked for a result or opens
 * AuthenticationResultActivity.
 */
package com.megvii.livenesslib.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenesslib.R;
import com.megvii.livenesslib.data.model.LivenessDetectResult;
import com.megvii.livenesslib.presenter.LivenessContract;
import com.megvii.livenesslib.presenter.LivenessPresenter;
import com.megvii.livenesslib.util.CameraHelper;
import com.megvii.livenesslib.util.DetectionStepController;
import com.megvii.livenesslib.util.LivenessFileHelper;
import com.megvii.livenesslib.util.PhoneSensorChecker;
import com.megvii.livenesslib.util.SoundPlayer;
import com.megvii.livenesslib.util.ToastHelper;
import com.megvii.livenesslib.util.WindowHelper;
import com.megvii.livenesslib.view.CircleProgressBar;
import com.megvii.livenesslib.view.FaceMask;
import com.platform.ui.BaseFragmentActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷脸页面 actvitiy
 */

public class LivenessActivity extends BaseFragmentActivity<LivenessPresenter>
        implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, Detector.DetectionListener, LivenessContract.LivenessView {

    /**
     * Started in initViews, where it backs workHandler.
     */
    private HandlerThread encoderThread = new HandlerThread("videoEncoder");
    private Handler workHandler;

    private boolean hasStarted = false;

    private Handler mainHandler;
    private ToastHelper toastHelper;
    private TextView promptText;
    private TextureView textureView;
    private FaceMask faceMask;
    private CameraHelper cameraHelper;
    private RelativeLayout rootLayout;
    private LinearLayout bottomTipsHead;
    private RelativeLayout timeoutLayout;
    private TextView timeoutCountText;
    private CircleProgressBar timeoutProgress;

    private Detector detector;
    private SoundPlayer soundPlayer;
    private boolean surfaceReady;
    private JSONObject resultJson;
    private PhoneSensorChecker motionChecker;
    private FaceQualityManager faceQualityManager;
    private DetectionStepController stepController;

    private boolean animating;
    private String action = "";
    /**
     * Posted by onFaceReady. startStep returns early when no camera is open, but the first step is
     * still announced with timeout 10 whenever steps is non-null.
     */
    private Runnable nextStepRunnable = new Runnable() {
        @Override
        public void run() {
            startStep();
            if (stepController.steps != null) {
                onStepStart(stepController.steps.get(0), 10);
            }
        }
    };
    /**
     * Counts frames since the last prompt change. Prompts are rewritten only once it exceeds 10,
     * so they change at most once every 11 counted frames.
     */
    private int frameCount = 0;
    /**
     * Index into stepController.steps of the step the detector is checking. It equals steps.size()
     * once every step has passed.
     */
    private int stepIndex = 0;

    /**
     * 返回刷脸结果
     * @param result  结果文字资源
     * @param delta   序列化数据
     * @param images  图片信息
     */
    private void finishWithResult(int result, String delta, Map<String, byte[]> images) {
        // result is a string resource id. Both its text and the id itself are written into
        // resultJson.
        String resultString = getResources().getString(result);
        try {
            resultJson.put("result", resultString);
            resultJson.put("resultcode", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(this, AuthenticationResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("result", resultJson.toString());
        bundle.putString("delta", delta);
        bundle.putSerializable("images", (Serializable) images);
        // Failure paths pass null for both values. The result screen reads liveness=false as code
        // 1862.
        if (delta == null && images == null) {
            bundle.putBoolean("liveness", false);
        } else {
            bundle.putBoolean("liveness", true);
        }
        bundle.putString("action", action);
        i.putExtras(bundle);
        if (getCallingActivity() != null) {
            // Started for a result (the web page's liveness check): the detection goes back there.
            i.putExtra("livenessResult", new LivenessDetectResult(delta, images));
            setResult(RESULT_OK, i);
            finish();
            return;
        }
        startActivity(i);
        finish();
    }

    /**
     * If either eye's occlusion is above 0.5, or the mouth's is, the frame only updates the prompt
     * and returns early. The quality check below is skipped, so onFaceReady cannot fire on that
     * frame.
     */
    private void checkFrame(DetectionFrame detectionFrame) {
        // Counted before any check, so frames without face info also advance it.
        frameCount++;
        if (detectionFrame != null) {
            // 检查眼睛、嘴巴的状态
            com.megvii.livenessdetection.bean.FaceInfo mouthEyeStatus = detectionFrame.getFaceInfo();
            if (mouthEyeStatus != null) {
                if (mouthEyeStatus.eyeLeftOcclusion > 0.5 || mouthEyeStatus.eyeRightOcclusion > 0.5) {
                    if (frameCount > 10) {
                        frameCount = 0;
                        promptText.setText(R.string.meglive_keep_eyes_open);
                    }
                    return;
                }
                if (mouthEyeStatus.mouthOcclusion > 0.5) {
                    if (frameCount > 10) {
                        frameCount = 0;
                        promptText.setText(R.string.meglive_keep_mouth_open);
                    }
                    return;
                }
                boolean isBalanced = mouthEyeStatus.faceTooLarge;
                // The step controller receives the faceTooLarge flag.
                stepController.checkBalance(isBalanced);
            }
        }
        //检查人脸质量
        showQualityError(faceQualityManager.feedFrame(detectionFrame));
    }

    private void onFaceReady() {
        // Makes the intro animation and the first step run once per resume; onResume clears the
        // flag.
        if (animating) {
            return;
        }
        animating = true;
        Animation rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
        Animation leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.liveness_leftout);
        bottomTipsHead.startAnimation(leftOutAnimation);
        stepController.stepViews[0].setVisibility(View.VISIBLE);
        stepController.stepViews[0].startAnimation(rightInAnimation);
        leftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timeoutLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs nextStepRunnable on mainHandler's thread after this call returns, instead of
        // inline.
        mainHandler.post(nextStepRunnable);
        // A fresh result object for each start; finishWithResult writes the outcome into it.
        resultJson = new JSONObject();
    }

    private void startStep() {
        // 相机未打开时不开始检测
        if (cameraHelper.camera == null) {
            return;
        }
        // Every start begins again at step 0. The controller's steps are reset before the detector
        // is reset and given the first type.
        hideLoading();
        stepController.resetSteps();
        stepIndex = 0;
        detector.reset();
        detector.changeDetectionType(stepController.steps.get(stepIndex));
    }

    /**
     * detector.getFaceIDDataStruct() runs on its own thread, and finishWithResult is called from
     * that thread too.
     */
    private void finishDetection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.megvii.livenessdetection.bean.FaceIDDataStruct result = detector.getFaceIDDataStruct();
                // The result screen treats the capture as successful when delta or images is
                // non-null.
                String delta = result.delta;
                Map<String, byte[]> images = result.images;
                finishWithResult(R.string.verify_success, delta, images);
            }
        }).start();
    }

    /**
     * 开启相机预览
     */
    private void openCamera() {
        // Without a surface nothing starts; onSurfaceTextureAvailable calls this again once the
        // surface exists.
        if (surfaceReady) {
            cameraHelper.startPreview(textureView.getSurfaceTexture());
        }
    }

    /**
     * 重新设置监听器并开启检测
     */
    private void startDetection() {
        // Used from onResume when the surface is already available. onSurfaceTextureAvailable runs
        // the same three steps itself.
        openCamera();
        detector.setDetectionListener(this);
        cameraHelper.setPreviewCallback(this);
    }


    /**
     * 某一个活体步骤完成后回调
     *
     * @param detectionFrame 当前帧
     */
    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame detectionFrame) {
        Log.d(tagName, "onDetectionSuccess: ");
        soundPlayer.reset();
        // With three steps, the third success makes stepIndex 3, which equals the size: progress
        // is shown, results are fetched and DONE is returned. After the first success it is 1, so
        // steps.get(1) is announced and returned as the next type.
        stepIndex++;
        // Clears the face overlay between steps.
        faceMask.setFaceInfo(null);
        if (stepIndex == stepController.steps.size()) {
            showProgress();
            finishDetection();
        } else {
            onStepStart(stepController.steps.get(stepIndex), 10);
        }
        return stepIndex >= stepController.steps.size() ? Detector.DetectionType.DONE : stepController.steps.get(stepIndex);
    }

    /**
     * 刷新超时状态的UI
     * @param time 倒计时剩余时间
     */
    public void updateTimeout(final long time) {
        // A time of zero or less leaves the last shown countdown unchanged.
        if (time <= 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 倒计时数字
                timeoutCountText.setText(time / 1000 + "");
                // 倒计时进度条
                int progress = (int) (time / 100);
                // With time 7300 the text shows 7 and the bar gets 73; integer division truncates
                // both.
                timeoutProgress.setProgress(progress);
            }
        });
    }

    @Override
    public void onFrameDetected(long detectionTime, DetectionFrame detectionFrame) {
        // Frames are checked only while the phone reports vertical; otherwise the timeout and mask
        // updates are skipped too. A sensor value of exactly 0 shows the motion-permission prompt
        // instead of the hold-vertical one.
        if (motionChecker.isVertical()) {
            checkFrame(detectionFrame);
            updateTimeout(detectionTime);
            faceMask.setFaceInfo(detectionFrame);
        } else {
            if (motionChecker.sensorValue == 0.0F) {
                promptText.setText(R.string.meglive_getpermission_motion);
            } else {
                promptText.setText(R.string.meglive_phone_vertical);
            }
        }
    }

    /**
     * 检测失败回调
     *
     * @param detectionFailedType the cause of detection failed
     */
    @Override
    public void onDetectionFailed(Detector.DetectionFailedType detectionFailedType) {
        Log.e(tagName, "onDetectionFailed: ");
        int result = R.string.liveness_detection_failed;
        // Failure types not listed keep the generic failure text.
        switch (detectionFailedType) {
            case TIMEOUT:
                result = R.string.liveness_detection_failed_timeout;
                break;
            case ACTIONBLEND:
                result = R.string.liveness_detection_failed_action_blend;
                break;
            case NOTVIDEO:
                result = R.string.liveness_detection_failed_not_video;
                break;

        }
        // Null delta and images mark the capture as failed in the bundle.
        finishWithResult(result, null, null);
    }

    /**
     * 开始某一个检测步骤
     *
     * @param detectionType the type of detection to start
     * @param timeout       the timeout of this detection step
     */
    public void onStepStart(Detector.DetectionType detectionType, long timeout) {
        stepController.showStep(detectionType, timeout);
        faceMask.setFaceInfo(null);
        // The first step plays only its own sound. Later steps play the well-done sound first,
        // then the step's sound.
        if (stepIndex == 0) {
            soundPlayer.play(soundPlayer.getStepSound(detectionType));
        } else {
            soundPlayer.play(R.raw.meglive_well_done);
            soundPlayer.playStep(detectionType);
        }

    }

    public void showQualityError(List<FaceQualityManager.FaceQualityErrorType> errors) {
        // A null or empty list means the frame is good enough. The steps then start through
        // onFaceReady, which ignores repeat calls.
        if (errors == null || errors.size() == 0) {
            onFaceReady();
            return;
        }
        // Only the first error is shown. Deviated-position and incomplete faces reuse the
        // face-not-found text, and an unlisted type leaves the string empty.
        FaceQualityManager.FaceQualityErrorType errorType = errors.get(0);
        String errorStr = "";
        if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND) {
            errorStr = getString(R.string.face_not_found);
        } else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED) {
            errorStr = getString(R.string.face_not_found);
        } else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY) {
            errorStr = getString(R.string.face_not_found);
        } else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK) {
            errorStr = getString(R.string.face_too_dark);
        } else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT) {
            errorStr = getString(R.string.face_too_bright);
        } else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL) {
            errorStr = getString(R.string.face_too_small);
        } else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE) {
            errorStr = getString(R.string.face_too_large);
        } else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY) {
            errorStr = getString(R.string.face_too_blurry);
        } else if (errorType == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT) {
            errorStr = getString(R.string.face_out_of_rect);
        }
        // Shares frameCount with checkFrame, so prompts from both paths are spaced out together.
        if (frameCount > 10) {
            frameCount = 0;
            promptText.setText(errorStr);
        }
    }

    @Override
    public void initViews() {
        motionChecker = new PhoneSensorChecker(this);
        WindowHelper.setup(this);
        mainHandler = new Handler();
        // Must start before getLooper is called, because getLooper returns null for a thread that
        // is not alive.
        encoderThread.start();
        workHandler = new Handler(encoderThread.getLooper());
        // Replaces the helper that initDataBundle already created.
        toastHelper = new ToastHelper(this);

        rootLayout = (RelativeLayout) findViewById(R.id.liveness_layout_rootRel);
//      搭建起检测步骤控制器
        stepController = new DetectionStepController(this, rootLayout);
//      搭建起界面
        faceMask = (FaceMask) findViewById(R.id.liveness_layout_facemask);
        cameraHelper = new CameraHelper();
        promptText = (TextView) findViewById(R.id.liveness_layout_promptText);
        textureView = (TextureView) findViewById(R.id.liveness_layout_textureview);
        textureView.setSurfaceTextureListener(this);

        //设定底部提示栏的状态
        bottomTipsHead = (LinearLayout) findViewById(R.id.liveness_layout_bottom_tips_head);
        bottomTipsHead.setVisibility(View.VISIBLE);

        //设定倒计时
        timeoutLayout = (RelativeLayout) findViewById(R.id.detection_step_timeoutRel);
        // 超时倒计时
        timeoutCountText = (TextView) findViewById(R.id.detection_step_timeout_garden);
        timeoutProgress = (CircleProgressBar) findViewById(R.id.detection_step_timeout_progressBar);

        // prepare runs on a new thread that nothing here waits for. init runs right away on the
        // calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                stepController.prepare();
            }
        }).start();
        stepController.init();
    }

    @Override
    public int getLayoutID() {
        return R.layout.liveness_layout;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            // A missing key leaves action null. It is then put into the result bundle as null, and
            // the result screen falls back to ACTION.AUTH.
            action = bundle.getString("action");
        }
        // initDataBundle runs before initViews, and the toast below needs the helper already.
        toastHelper = new ToastHelper(this);
        DetectionConfig detectConfig = new DetectionConfig.Builder()
                .build();
        detector = new Detector(this, detectConfig);
        // A failed init only shows a toast; the activity keeps going with this detector.
        if (!detector.init(this, LivenessFileHelper.readModel(this), "")) {
            toastHelper.show(getString(R.string.meglive_detect_initfailed));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detector != null) {
            detector.release();
        }
        toastHelper.release();
        stepController.release();
        motionChecker.release();
    }

    /**
     * 界面不可见时关闭相机、停止声音
     */
    @Override
    public void onPause() {
        super.onPause();
        // Drops pending posts such as nextStepRunnable, so no step starts after the camera closes.
        mainHandler.removeCallbacksAndMessages(null);
        cameraHelper.closeCamera();
        // onResume builds a new SoundPlayer, which pairs with this release.
        soundPlayer.release();
    }

    /**
     * 相机预览帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // Rotation passed to the detector is 360 minus the camera angle, with another 180 taken
        // off for camera id 0. With an angle of 90, camera id 1 gives 270 and camera id 0 gives
        // 90.
        int cameraDegree = 360 - cameraHelper.getCameraAngle(this);
        if (cameraHelper.cameraId == 0) {
            cameraDegree -= 180;
        }
        detector.doDetection(data, previewSize.width, previewSize.height, cameraDegree);
    }

    @Override
    public void onResume() {
        super.onResume();
        soundPlayer = new SoundPlayer(this);
        animating = false;
        // Picks id 1 when a front camera exists, otherwise 0. The facing reported for that id
        // decides whether the mask is drawn as frontal.
        int cameraId = CameraHelper.hasFrontCamera() ? 1 : 0;
        Camera camera = cameraHelper.open(this, cameraId);
        if (camera != null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            faceMask.setFrontal(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            RelativeLayout.LayoutParams layout_p = cameraHelper.getLayoutParams();
            textureView.setLayoutParams(layout_p);
            faceMask.setLayoutParams(layout_p);
            //人脸质量检测
            faceQualityManager = new FaceQualityManager(0.5f, 0.5f);
            // Resets the controller's current step on each resume.
            stepController.currentStep = -1;
        } else {
            toastHelper.show(getString(R.string.meglive_camera_initfailed));
        }
        // If the surface is not ready yet, onSurfaceTextureAvailable starts detection once it is.
        if (surfaceReady) {
            startDetection();
        }
    }


    /**
     * 预览画面可用时的回调
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceReady = true;
        openCamera();
        detector.setDetectionListener(this);
        cameraHelper.setPreviewCallback(this);
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // Returning false means the view does not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void setPresenter() {
        presenter = new LivenessPresenter(this, this);
    }
}
