/*
 * Builds the bind-phone screen and types into its fields, checking that the send and confirm
 * buttons follow the input rules and that sending starts the resend countdown.
 */
package com.solvino.market.login.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvino.market.login.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Sending needs exactly 11 characters; confirming needs them and a code; a new number clears
     * the code; sending starts the resend count-down at once.
     */
    @Test
    public void phoneAndCodeRules() {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        EditText code = (EditText) activity.findViewById(R.id.edt_input_auth_code);
        TextView send = (TextView) activity.findViewById(R.id.btn_get_auth_code);
        TextView ensure = (TextView) activity.findViewById(R.id.btn_ensure);

        // Ten characters leave send disabled; the eleven below enable it.
        phone.setText("1381234567");
        assertFalse(send.isEnabled());
        phone.setText("13812345678");
        assertTrue(send.isEnabled());
        code.setText("1234");
        assertTrue(ensure.isEnabled());

        // Changing the number empties the code field, which in turn disables confirm.
        phone.setText("13812345679");
        assertEquals("", code.getText().toString());
        assertFalse(ensure.isEnabled());

        send.performClick();
        // After 1000 ms of looper time, the send button is still disabled and its label shows 59
        // seconds left.
        MainLooper.idleFor(1000);
        assertFalse(send.isEnabled());
        assertEquals("(59s)重发", send.getText().toString());
    }
}
