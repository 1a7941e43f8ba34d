/*
 * A Robolectric test of the face check on the authentication page. The face step stops when the
 * licence fails, showing a toast and starting no activity, and afterwards the back key still
 * closes the page. The test waits for any toast before it checks the exact text, because the
 * licence step ends asynchronously.
 */
package com.solvino.market.pinmoney.activity;

import android.view.KeyEvent;

import com.platform.helper.UserPrefs;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationServiceActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void faceAuthenticationStopsAtTheLicenceAndBackCloses() throws Exception {
        // The user id is stored before the page is created, so the page starts with a logged-in
        // user id in UserPrefs.
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
        AuthenticationServiceActivity page = Robolectric.buildActivity(AuthenticationServiceActivity.class).setup().get();
        page.findViewById(R.id.tv_photo_authentication).performClick();
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("人脸识别授权失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Only an ACTION_UP event is dispatched, and it is enough to finish the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
