/*
 * Tests the credit home page, PinmoneyActivity, reached through router links. open() logs in,
 * routes the link and asserts the route lands on PinmoneyActivity, then builds the page from that
 * intent. The first test covers an opened account: the quota card, the masked balance toggle, the
 * tips dialog, the repay button and the raise missions. The second test uses a fresh user, which
 * sees the not-yet-opened layout. The third test posts an EdiEvent to check the open-success
 * dialog, the transfer offer that follows it, and that a page opened with frompage finishes. Each
 * test destroys its controller at the end.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.event.EdiEvent;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.model.EdiInfoDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.greenrobot.eventbus.EventBus;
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
public class PinmoneyActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Robolectric's application for the current test, read when the test instance is created.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the controller rather than the activity, so each test can destroy the page at its
     * end. The assertion fails early if the link routes elsewhere.
     */
    private ActivityController<PinmoneyActivity> open(String link, String userId) {
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, userId);
        Router.execute(app, link, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PinmoneyActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PinmoneyActivity.class, started).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void openedCreditShowsTheQuotaCardRaiseMissionsAndLeadsOn() throws Exception {
        ActivityController<PinmoneyActivity> controller = open("solvino://page/lingpay", "10001");
        final PinmoneyActivity page = controller.get();
        final View root = page.getWindow().getDecorView();
        // The quota arrives asynchronously. The available value reading "4722.00" marks it loaded
        // before visibility and card checks.
        MainLooper.idleUntil(() -> text(root, R.id.tv_right_value).equals("4722.00"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_bill).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_top_unopne).getVisibility());
        // The card balance starts masked as six asterisks; tapping iv_control reveals the real
        // figure, 278.00.
        assertEquals("******", text(root, R.id.tv_card_money));
        page.findViewById(R.id.iv_control).performClick();
        assertEquals("278.00", text(root, R.id.tv_card_money));

        page.findViewById(R.id.tv_show_tips).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // 100 ms of main-thread work runs before the button is tapped.
        MainLooper.idleFor(100);
        page.findViewById(R.id.btn_card).performClick();
        Intent repay = shadowOf(page).getNextStartedActivity();
        assertEquals(RepaymentActivity.class.getName(), repay.getComponent().getClassName());
        // The repay button opens RepaymentActivity with "index" set to TYPE_REMAINING.
        assertEquals(RepaymentActivity.TYPE_REMAINING, repay.getStringExtra("index"));

        final ViewGroup missions = (ViewGroup) page.findViewById(R.id.mission_list);
        // Missions bind asynchronously. Three rows are expected, and row 2 is the bank card
        // mission.
        MainLooper.idleUntil(() -> missions.getChildCount() == 3);
        assertEquals("Bank card", text(missions.getChildAt(2), R.id.tv_title));
        missions.getChildAt(2).findViewById(R.id.tv_go_mission).performClick();
        Intent bankCard = shadowOf(page).getNextStartedActivity();
        assertEquals(BankCardIdentificationActivity.class.getName(), bankCard.getComponent().getClassName());
        // The bank card mission starts BankCardIdentificationActivity with "type" 1, the same
        // extra the web plugin test checks.
        assertEquals(1, bankCard.getIntExtra("type", -1));

        // Row 0 is tried last. Its failure toast is expected, and no activity may start.
        missions.getChildAt(0).findViewById(R.id.tv_go_mission).performClick();
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("人脸识别授权失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        controller.destroy();
    }

    @Test
    public void creditNotYetOpenedOffersToOpenIt() throws Exception {
        // backend.newUser registers the phone number and returns a new user id, whose credit is
        // not yet open.
        ActivityController<PinmoneyActivity> controller = open("solvino://page/lingpay", backend.newUser("13900001111"));
        final PinmoneyActivity page = controller.get();
        MainLooper.idleUntil(() -> page.findViewById(R.id.layout_top_unopne).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.layout_opened).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_bill).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_im_open).getVisibility());
        controller.destroy();
    }

    @Test
    public void openSuccessEventShowsTheLimitOffersTheTransferAndClosesAPageOpenedFromElsewhere() {
        ActivityController<PinmoneyActivity> page = open("solvino://page/lingpay?frompage=mallgoods", "10001");
        EdiInfoDO info = new EdiInfoDO();
        // Amounts are in hundredths: 300000 is shown as 3000.00 and 12050 as 120.50.
        info.creditAmount = 300000;
        info.availableAmount = 12050;
        // The dialog is read right after the post, so the test relies on the event being delivered
        // on the posting thread.
        EventBus.getDefault().post(new EdiEvent(EdiEvent.TYPE_INFO, info));

        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals("初始额度3000.00元", text(success.getWindow().getDecorView(), R.id.tv_start_limit));

        // Confirming closes the success dialog, which is then replaced by the transfer offer as
        // the latest dialog.
        success.findViewById(R.id.btn_ensure).performClick();
        assertFalse(success.isShowing());
        Dialog transfer = ShadowDialog.getLatestDialog();
        assertTrue(transfer.isShowing());
        assertEquals("您有120.50元可用额度，是否立即转入？", text(transfer.getWindow().getDecorView(), R.id.tv_dialog_content));
        // The frompage parameter in the link makes the page finish once the event has been
        // handled.
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
