/*
 * Checks, under Robolectric, that the liveness page opened for authentication reports a failed
 * detector start with a toast and opens no other page, when no licence is present. Two cameras are
 * registered on the shadow camera first, then the activity is built through setup. The main looper
 * is then idled so the detector's start attempt and its report can run before the assertions.
 */
package com.megvii.livenesslib.activity;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import com.megvii.livenesslib.R;
import com.solvino.market.testing.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivenessActivityTest {

    /**
     * Without a licence the liveness page's detector does not start, which the page reports; no
     * result page follows.
     */
    @Test
    public void withoutALicenceTheCheckFails() {
        Application app = RuntimeEnvironment.getApplication();
        // A phone with a back and a front camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The camera at index 0 keeps CameraInfo's default facing, which is back; only this second
        // one is marked front-facing.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // As the authentication page opens it.
        Intent intent = new Intent(app, LivenessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", "ACTION.AUTH");
        intent.putExtras(bundle);
        LivenessActivity activity = Robolectric.buildActivity(LivenessActivity.class, intent).setup().get();
        // One second of main-looper time lets the failure toast be posted before its text is read.
        MainLooper.idleFor(1000);
        assertEquals(activity.getString(R.string.meglive_detect_initfailed), ShadowToast.getTextOfLatestToast());
        // Null shows that the failed start launched no result page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
