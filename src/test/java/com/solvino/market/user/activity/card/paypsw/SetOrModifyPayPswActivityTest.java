package com.solvino.market.user.activity.card.paypsw;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SetOrModifyPayPswActivityTest {

    /** Touches the key of the given code on the pay keyboard, as a finger would. */
    static void press(KeyboardView keyboardView, int code) {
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
            press(keyboardView, c);
        }
    }

    @Test
    public void sixDigitsThenMismatchResetsThenMatchGoesToTheSmsStep() {
        Intent intent = new Intent(ActionNames.setPayPassword)
                .setClassName(RuntimeEnvironment.getApplication(), SetOrModifyPayPswActivity.class.getName());
        SetOrModifyPayPswActivity activity = Robolectric.buildActivity(SetOrModifyPayPswActivity.class, intent).setup().get();
        KeyboardView keyboard = (KeyboardView) activity.findViewById(R.id.keyboardview);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);

        type(keyboard, "12345");
        assertEquals(0, pager.getCurrentItem());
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
    }
}
