/*
 * Wraps android.hardware.Camera for the liveness page. open chooses a preview size and display
 * rotation and records the sizes that getLayoutParams needs; startPreview and setPreviewCallback
 * act on the open camera, and closeCamera releases it. The public camera field is the shared
 * state, and each later method checks it for null, so calls on a closed helper do nothing. Before
 * open has run, both recorded sizes are zero.
 */
package com.megvii.livenesslib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

/**
 * 相机的打开、预览与关闭。camera is null while closed or when opening failed.
 */
public class CameraHelper {

    public Camera camera;
    public int cameraId;
    private int previewWidth;
    private int previewHeight;
    private int screenWidth;

    /**
     * Checks every camera id for a front-facing one; returns false on a device that has none.
     */
    public static boolean hasFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the camera with a preview size near 640x480, turned to the screen. Returns null when the
     * camera cannot be opened.
     */
    public Camera open(Activity activity, int cameraId) {
        try {
            // Camera.open throws when the id is busy or invalid; the catch then closes any
            // half-opened camera, and open returns null.
            camera = Camera.open(cameraId);
            this.cameraId = cameraId;
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = nearestSize(params.getSupportedPreviewSizes(), 640, 480);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
            }
            // The size is read back from the camera, so the fields hold what the camera actually
            // applied, not what was asked for.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            camera.setDisplayOrientation(getCameraAngle(activity));
        } catch (Exception e) {
            e.printStackTrace();
            // This also nulls camera, which open then returns.
            closeCamera();
        }
        return camera;
    }

    private static Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Compares pixel areas, not proportions: against 640x480 = 307200, 720x480
                // (345600, off by 38400) beats 1280x720 (off by 614400); on a tie the earlier size
                // is kept.
                if (best == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * The preview fills the screen width; its height keeps the preview's proportions (the preview
     * is landscape, the screen portrait).
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        // Example: a 640x480 preview on a screen 1080 pixels wide gives 1080*640/480 = 1440 pixels
        // high; integer division rounds down.
        int height = previewHeight == 0 ? screenWidth : screenWidth * previewWidth / previewHeight;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            // The callback is removed before the preview stops; nulling camera marks the helper
            // closed for every other method.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * How far the preview must turn, in degrees, to stand upright on the screen as it is now
     * turned.
     */
    public int getCameraAngle(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = 0;
        // ROTATION_0, and any value not listed, leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Uses the cameraId field, which open sets before calling this. Front example: sensor at
        // 270 with the screen at 0 gives (360-270)%360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back example: sensor at 90 with the screen at 90 gives (90-90+360)%360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }
}
