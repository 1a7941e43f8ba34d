/*
 * Robolectric tests for the invitation screens, answered by the Backend rule's data for user
 * 10001. The first test routes the invitation link and builds the started page from that intent.
 * It waits until the invite count reads 1, then checks the award and rule text and taps three
 * entries, checking which activity each one starts. The second test opens the records list, waits
 * for exactly one "再次邀请" entry, taps it and checks the share intent's extras. The login flag and
 * user id are set before any page is routed or built.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;
import com.solvino.market.thirdpartlib.share.ShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Finds the view by id under the given root and casts it to TextView, so a wrong id fails with
     * a ClassCastException or NullPointerException rather than a wrong value.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs 100 ms of main-thread work before the click and returns the class of the activity the
     * click started. Robolectric's getNextStartedActivity removes the intent it returns, so calls
     * made one after another each see only their own click. If the click started nothing, the null
     * intent makes this throw.
     */
    private static String next(InviteActivity page, int clicked) {
        MainLooper.idleFor(100);
        page.findViewById(clicked).performClick();
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void invitationPageShowsTheCampaignAndOpensItsRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        Router.execute(app, "solvino://page/invitation", null);
        // The intent the router produced is handed to buildActivity, so the page gets the link's
        // extras. setup() runs create, start and resume.
        final InviteActivity page = Robolectric.buildActivity(InviteActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final View shown = page.getWindow().getDecorView();
        // The count is loaded asynchronously, so the test polls until it reads "1" before it reads
        // the award and rule fields.
        MainLooper.idleUntil(() -> text(shown, R.id.tv_invite_count).equals("1"));
        assertEquals("5.00", text(shown, R.id.tv_invite_award));
        assertEquals("活动时间：01月01日-12月31日", text(shown, R.id.tv_invite_rule_1));

        // The three entries are checked in order, and each next() consumes the intent its own
        // click started.
        assertEquals(InvitationOpenCardActivity.class.getName(), next(page, R.id.tv_invite_record));
        assertEquals(InvitationRewardLogActivity.class.getName(), next(page, R.id.layout_invite_award));
        assertEquals(InvitedSucceedActivity.class.getName(), next(page, R.id.layout_invite_success));

        // The success list is built without extras. Its count sentence must come from its own
        // load.
        InvitedSucceedActivity succeeded = Robolectric.buildActivity(InvitedSucceedActivity.class).setup().get();
        final View list = succeeded.getWindow().getDecorView();
        MainLooper.idleUntil(() -> text(list, R.id.tv_invited_succeed_people_num).equals("已成功邀请1位好友"));
    }

    @Test
    public void recordOfAnInvitationNotYetDoneInvitesThatPhoneAgain() throws Exception {
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
        InvitationOpenCardActivity records = Robolectric.buildActivity(InvitationOpenCardActivity.class).setup().get();
        final View shown = records.getWindow().getDecorView();
        // Each poll first idles 20 ms so the list can bind, and it passes only when exactly one
        // "再次邀请" entry is shown.
        MainLooper.idleUntil(() -> {
            MainLooper.idleFor(20);
            return ShownText.count(shown, "再次邀请") == 1;
        });
        ShownText.tap(shown, "再次邀请");
        // The share intent must carry the phone number of the record that was tapped and the
        // campaign title.
        Intent share = shadowOf(records).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("13900139002", share.getStringExtra("phone"));
        assertEquals("Shop together", share.getStringExtra("title"));
    }
}
