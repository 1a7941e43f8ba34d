/*
 * Opens the share sheet the way the invite page does. A plain activity calls startInviteToPhone,
 * and ShareActivity is built from the intent that call started. Each test taps a channel. The
 * result arrives from other threads, so the test waits with MainLooper until the sheet finishes
 * and only then reads the toast and the result code. The Backend rule serves the SMS invite call.
 */
package com.solvino.market.thirdpartlib.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.platform.helper.UserPrefs;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.thirdpartlib.R;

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
public class ShareActivityTest {

    @Rule
    public Backend backend = new Backend();

    private ShareActivity openInvite() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // As the invite page opens it for a chosen contact.
        ShareActivity.startInviteToPhone(page, "http://img.example/invite.png", "来领额度", "邀请",
                "http://web.example/invite", "F1", "O1", "13812345678");
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * The invite sheet offers WeChat, Moments and SMS; WeChat is not installed here, so the share
     * ends in the SDK's answer and the sheet closes.
     */
    @Test
    public void inviteByWeChatNeedsTheWeChatApp() throws Exception {
        final ShareActivity activity = openInvite();
        // In invite mode the QQ entry is gone and the SMS entry is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.v_qq).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_message).getVisibility());

        activity.findViewById(R.id.v_wx).performClick();
        // The sheet finishing marks the end of the share attempt, so the toast is read only after
        // it.
        MainLooper.idleUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.third_msg_wx_client_required), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The SMS invite is sent by the server, which takes it only from a logged-in user.
     */
    @Test
    public void smsInviteGoesThroughTheServer() throws Exception {
        final ShareActivity loggedOut = openInvite();
        // No user id has been set yet, so the server refuses the invite and the sheet ends with
        // RESULT_CANCELED.
        loggedOut.findViewById(R.id.v_message).performClick();
        MainLooper.idleUntil(() -> loggedOut.isFinishing());
        assertEquals("短信邀请失败啦", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(loggedOut).getResultCode());

        // Setting the user id is all that changes before the second attempt; the login flag is
        // left as it was.
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
        final ShareActivity loggedIn = openInvite();
        loggedIn.findViewById(R.id.v_message).performClick();
        MainLooper.idleUntil(() -> loggedIn.isFinishing());
        assertEquals("短信邀请成功啦", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(loggedIn).getResultCode());
    }
}
