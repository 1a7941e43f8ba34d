/*
 * The camera opens only when three things hold together: permission is granted, the preview
 * surface exists and no camera is open yet. For this reason startCamera is called wherever one of
 * them may just have become true. Each preview frame is read as luminance and given to the QR
 * reader. The first successful decode stops the camera, routes the text and closes the page.
 * Surface loss and camera failures release the camera through stopCamera.
 */
package com.solvino.market.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.dialog.PermissionDialogHelper;
import com.solvino.market.zxing.R;

import java.io.IOException;

/**
 * 扫一扫 (page "scan"): shows the camera preview, decodes its frames as QR codes and opens the
 * decoded text the way the app opens links.
 */
public class CaptureActivity extends BaseFragmentActivity<BasePresenter> implements
        SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Used both for the runtime request and for the settings page opened on refusal, so that
     * onActivityResult can check again.
     */
    private static final int REQUEST_CAMERA = 61;

    Camera camera;
    private SurfaceHolder surfaceHolder;

    @Override
    public void initViews() {
        ((TitleView) findViewById(R.id.title_view)).setDefBackClick(this);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
        // If the surface does not exist yet, startCamera returns early and surfaceCreated opens
        // the camera later.
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        if (!PermissionUtil.applyPermission(this, Manifest.permission.CAMERA, REQUEST_CAMERA)) {
            startCamera();
        }
    }

    @Override
    protected void onPermissionResult(int requestCode, boolean isSuccess) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (isSuccess) {
            startCamera();
        } else {
            PermissionDialogHelper.showSettingsDialog(this, R.string.ls_zxing_msg_camera_permission, REQUEST_CAMERA, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the system settings page: the permission may have been granted there.
        if (requestCode == REQUEST_CAMERA) {
            checkCameraPermission();
        }
    }

    private void startCamera() {
        // This guard makes repeated calls do nothing, whether a camera is already open or the
        // surface is not created yet.
        if (camera != null || surfaceHolder == null || !PermissionUtil.isAllowPermission(this, Manifest.permission.CAMERA)) {
            return;
        }
        try {
            camera = Camera.open();
            // 90 turns the preview for a portrait screen; the frame bytes given to onPreviewFrame
            // are not rotated by it.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(tagName, "camera failed: " + e);
            stopCamera();
            finish();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The whole frame is decoded. For example, a 640x480 preview gives a 640x480 luminance
        // source read from the first 640*480 bytes of data.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Only QR codes are read. Other codes, like frames with nothing in them, end in
            // ReaderException.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The camera is stopped before routing, so no later frame is decoded and routed a
            // second time.
            stopCamera();
            Router.execute(this, text, new RouterUrlHandler());
            finish();
        } catch (ReaderException e) {
            // No code in this frame: the next one is tried.
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder first means any later startCamera waits for the next surfaceCreated.
        surfaceHolder = null;
        stopCamera();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_zxing_activity_capture;
    }

    @Override
    public void initDataBundle(Bundle extras) {
    }

    @Override
    public void setPresenter() {
        presenter = new BasePresenter<>(this, this);
    }
}
