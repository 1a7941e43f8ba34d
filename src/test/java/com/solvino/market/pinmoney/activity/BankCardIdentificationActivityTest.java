/*
 * A Robolectric test of binding a bank card from start to finish. It first opens the credit page
 * through Router so that page exists for the hand-off at the end. It then enters from the
 * authentication page, waits for the holder's name from the Backend server, types a card number,
 * picks a bank in a result-returning chooser, checks the card, and confirms it with the SMS code
 * the server sent. Each asynchronous step is awaited with MainLooper.idleUntil. The credit page
 * controller is destroyed at the end because the test created it.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardIdentificationActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * type inserts one character at a time at the cursor, so the field's text watchers run once
     * per keystroke as they would for real typing. A single setText would run them only once.
     */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardIsCheckedThenBoundWithTheSmsCodeAndTheCreditPageShowsTheLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        // The route must start PinmoneyActivity before getNextStartedActivity is read, so the
        // credit page is built from that exact intent.
        Router.execute(app, "solvino://page/lingpay", null);
        ActivityController<PinmoneyActivity> credit =
                Robolectric.buildActivity(PinmoneyActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        Activity entry = Robolectric.buildActivity(AuthenticationServiceActivity.class).setup().get();
        entry.findViewById(R.id.tv_bank_card_authentication).performClick();
        Intent started = shadowOf(entry).getNextStartedActivity();
        // The extra "type" is 0 for the bank card entry, and -1 would mean the extra is missing.
        assertEquals(0, started.getIntExtra("type", -1));
        final BankCardIdentificationActivity page =
                Robolectric.buildActivity(BankCardIdentificationActivity.class, started).setup().get();
        // The masked holder name comes from the server, so the test waits until it is shown.
        MainLooper.idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_bankcard_username).equals("*in Xiao"));

        EditText card = (EditText) page.findViewById(R.id.tv_bankcard_account);
        type(card, "622202123456789012");
        // Eighteen digits are grouped in fours, which gives 4+1+4+1+4+1+4+1+2 = 22 characters. The
        // cursor is then checked to sit at the end after the spaces were inserted.
        assertEquals("6222 0212 3456 7890 12", card.getText().toString());
        assertEquals(card.length(), card.getSelectionEnd());
        // A full number is not enough to go on while no bank has been chosen.
        assertFalse(page.findViewById(R.id.btn_next).isEnabled());

        page.findViewById(R.id.view_bankchoose).performClick();
        Intent choose = shadowOf(page).getNextStartedActivityForResult().intent;
        ChooseBankActivity banks = Robolectric.buildActivity(ChooseBankActivity.class, choose).setup().get();
        final RecyclerView list = (RecyclerView) banks.findViewById(R.id.rv);
        // Each of the chooser's 3 banks is laid out as a child, and a tap on the first one returns
        // it and finishes the chooser.
        MainLooper.idleUntil(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        assertTrue(banks.isFinishing());
        // Robolectric does not deliver results between pages by itself, so the chooser's code and
        // intent are passed back to the card page by hand.
        shadowOf(page).receiveResult(choose, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("Industrial and Commercial Bank", text(page.getWindow().getDecorView(), R.id.tv_bankname));
        // A nineteenth digit makes the number 23 characters long. With a bank chosen, the next
        // button is now enabled.
        type(card, "3");
        assertEquals("6222 0212 3456 7890 123", card.getText().toString());
        assertTrue(page.findViewById(R.id.btn_next).isEnabled());

        MainLooper.idleFor(100);
        page.findViewById(R.id.btn_next).performClick();
        // After the card check, the phone section appears and the card field is locked.
        MainLooper.idleUntil(() -> page.findViewById(R.id.layout_phone).getVisibility() == View.VISIBLE);
        assertFalse(card.isEnabled());

        EditText phone = (EditText) page.findViewById(R.id.tv_bank_cellnumber);
        // Ten digits for the phone make sending the code fail with a toast asking for the whole
        // number.
        type(phone, "1380013800");
        page.findViewById(R.id.btn_get_auth_code).performClick();
        assertEquals("请输入完整的手机号", ShadowToast.getTextOfLatestToast());
        type(phone, "0");
        assertTrue(page.findViewById(R.id.btn_get_auth_code).isEnabled());
        MainLooper.idleFor(100);
        page.findViewById(R.id.btn_get_auth_code).performClick();
        MainLooper.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The send button stays disabled after a successful send.
        assertFalse(page.findViewById(R.id.btn_get_auth_code).isEnabled());

        type((EditText) page.findViewById(R.id.tv_verification), backend.server.lastSmsCode("13800138000"));
        page.findViewById(R.id.btn_next).performClick();
        MainLooper.idleUntil(page::isFinishing);
        assertEquals(PinmoneyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The credit page is started and a dialog shows the initial limit of 5000.00.
        assertEquals("初始额度5000.00元", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_start_limit));
        credit.destroy();
    }
}
