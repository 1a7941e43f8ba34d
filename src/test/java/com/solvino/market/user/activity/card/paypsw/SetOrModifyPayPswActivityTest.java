/*
 * Takes the pay-password page through its three pager pages by touching keys on its own
 * KeyboardView. Six digits move to the confirmation page. A different confirmation returns to the
 * first page with a failure toast, and a matching one asks for an SMS code. Typing the code the
 * test server sent finishes the page with RESULT_OK. The user id and phone are stored first,
 * because lastSmsCode is read for that same phone number.
 */
package com.solvino.market.user.activity.card.paypsw;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetOrModifyPayPswActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Touches the key of the given code on the pay keyboard, as a finger would. */
    static void press(KeyboardView keyboardView, int code) {
        // Finds the first key whose first code matches, then taps its centre with a down event and
        // an up event 50 ms later. The keyboard's own touch handling decides which key was hit. A
        // code with no key fails the test at once.
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                keyboardView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboardView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    static void type(KeyboardView keyboardView, String digits) {
        for (char c : digits.toCharArray()) {
            // Each char widens to its int value, so the digit '1' looks for a key whose first code
            // is 49.
            press(keyboardView, c);
        }
    }

    @Test
    public void sixDigitsThenMismatchResetsThenMatchAndSmsCodeSetThePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setUserId(app, "10001");
        UserPrefs.setCell(app, "13800138000");
        Intent intent = new Intent(ActionNames.setPayPassword)
                .setClassName(app, SetOrModifyPayPswActivity.class.getName());
        final SetOrModifyPayPswActivity activity = Robolectric.buildActivity(SetOrModifyPayPswActivity.class, intent).setup().get();
        KeyboardView keyboard = (KeyboardView) activity.findViewById(R.id.keyboardview);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);

        type(keyboard, "12345");
        assertEquals(0, pager.getCurrentItem());
        // A key of code 60001 is pressed between the digits. The assert only checks that the pager
        // has moved on after the two digits that follow.
        press(keyboard, 60001);
        type(keyboard, "56");
        assertEquals("six digits move on to the confirmation", 1, pager.getCurrentItem());

        type(keyboard, "123457");
        assertEquals("a different confirmation starts over", 0, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.ls_setpsw_setting_fail), ShadowToast.getTextOfLatestToast());

        type(keyboard, "246802");
        assertEquals(1, pager.getCurrentItem());
        type(keyboard, "246802");
        assertEquals("the same confirmation asks for the SMS code", 2, pager.getCurrentItem());
        // Reaching the third page sends the SMS request. The wait ends on its success toast, so
        // the server already holds a code to hand back.
        MainLooper.idleUntil(() -> activity.getString(R.string.send_msg_code_suc).equals(ShadowToast.getTextOfLatestToast()));

        type(keyboard, backend.server.lastSmsCode("13800138000"));
        MainLooper.idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.set_pay_psw_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
