/*
 * Follows the scan row of the pay code page to CaptureActivity, which is built twice from the same
 * intent. The first scanner has no camera permission, so it requests CAMERA; after a denial it
 * must show a dialog with the camera permission message. After the permission is granted, a new
 * scanner gets its preview surface and one synthetic camera frame holding a QR code of a shop
 * detail link. The decoded link must start BusinessDetailActivity with mchId M101 and finish the
 * scanner. nv21Frame builds that frame with ZXing's QRCodeWriter.
 */
package com.solvino.market.zxing.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.platform.helper.UserPrefs;
import com.shop.lingsir.lingsirlife.activity.BusinessDetailActivity;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.activity.PinmoneyPayQRCodeActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.zxing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void scanRowOpensTheScannerWhoseQrFrameOpensTheShopAndWhoseDeniedCameraAsksForSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        Router.execute(app, "solvino://page/pay", null);
        // The controller is kept, not just the activity, so that the page can be destroyed at the
        // end of the test.
        ActivityController<PinmoneyPayQRCodeActivity> codeController = Robolectric.buildActivity(PinmoneyPayQRCodeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PinmoneyPayQRCodeActivity codePage = codeController.get();
        // The scan row's id comes from the pinmoney module's R; the R imported here is the zxing
        // module's.
        codePage.findViewById(com.solvino.market.pinmoney.R.id.layout_scan).performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // Robolectric grants no runtime permissions unless told to, so this scanner finds CAMERA
        // missing and requests it.
        CaptureActivity denied = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the test delivers a denial
        // with the request code the scanner used.
        denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(denied.getString(R.string.ls_zxing_msg_camera_permission),
                ((TextView) settings.findViewById(android.R.id.message)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A fresh activity is needed because the first one already handled its denial; the same
        // scan intent is reused.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        // The test calls surfaceCreated itself so that the scanner opens its camera, which the
        // next line's shadow needs.
        scanner.surfaceCreated(preview.getHolder());
        // 640 by 480 is a landscape preview size; the QR square fills the full 480 rows.
        shadowOf(scanner.camera).invokePreviewCallback(nv21Frame("solvino://page/shopdetail?mchId=M101", 640, 480));
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("M101", shop.getStringExtra("mchId"));
        // Besides opening the shop, the scanner must close itself after one successful decode.
        assertTrue(scanner.isFinishing());
        // the pay code page polls until it is destroyed
        codeController.destroy();
    }

    /** A camera preview frame (NV21: luminance plane, then grey chroma) holding a QR code of text. */
    private static byte[] nv21Frame(String text, int width, int height) throws Exception {
        // The code is encoded as a square with sides equal to the frame height, here 480 by 480,
        // so that it fits the shorter side.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // NV21 holds width*height luminance bytes followed by half as many interleaved chroma
        // bytes: 640*480*3/2 = 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, which keeps the chroma plane grey; the loop then overwrites every
        // luminance byte.
        Arrays.fill(frame, (byte) 128);
        // With 640 and 480, left = 80, which centres the code; columns 0 to 79 and 560 to 639 stay
        // white.
        int left = (width - height) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + height && code.get(x - left, y);
                // A dark module becomes luminance 0 and everything else 255; y*width+x walks the
                // luminance plane row by row.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
