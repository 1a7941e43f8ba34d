/*
 * Tests the app-update decision through the manager's single instance: each case resets it, hands
 * it a version answer and a page, then inspects the most recent dialog Robolectric recorded. The
 * cases cover no dialog when no update is offered, an optional dialog that can be cancelled, a
 * forced one that cannot, a real download from the test server that ends in an install intent, and
 * a forced download that fails and leaves the dialog open for another try. Asynchronous work is
 * driven by running the main looper until the expected toast or activity start appears.
 */
package com.solvino.market.appcommon.update;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The decision on a version answer, as the settings page hands it over (reset, then prepareUpdate).
 */
@RunWith(RobolectricTestRunner.class)
public class IAppVersionUpdateManagerTest {

    /**
     * The second test queries AppVersionApi through ApiClient, and the third builds its download
     * URL from ApiClient.baseUrl, so both depend on the server this rule provides.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Only the two flags vary between cases; the version and description set here are the values
     * the first test reads back from the dialog's text views.
     */
    private static IAppVersionDO version(boolean update, boolean force) {
        IAppVersionDO version = new IAppVersionDO();
        version.update = update;
        version.updateForce = force;
        version.appVersion = "2.1.0";
        version.updateDesc = "修复已知问题";
        version.updateUrl = "http://download.example/app-2.1.0.apk";
        return version;
    }

    /**
     * ShadowDialog.getLatestDialog returns the last dialog created in this test, which Robolectric
     * clears between tests. A call that shows nothing therefore returns null only if no earlier
     * call in the same test showed a dialog.
     */
    private static Dialog answer(FragmentActivity page, IAppVersionDO version) {
        IAppVersionUpdateManager.getInstance().reset();
        IAppVersionUpdateManager.getInstance().prepareUpdate(version, page);
        return ShadowDialog.getLatestDialog();
    }

    /** The manager is the app's one instance: later tests' main pages must not find this test's dialog. */
    @After
    public void forgetDialog() {
        IAppVersionUpdateManager.getInstance().reset();
    }

    @Test
    public void newVersionShowsTheDialogAndNoneShowsNothing() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // This is the test's first call, so null proves that update=false created no dialog at
        // all.
        assertNull(answer(page, version(false, false)));

        Dialog dialog = answer(page, version(true, false));
        assertTrue(dialog instanceof AppVersionDialog);
        assertTrue(dialog.isShowing());
        assertEquals("2.1.0", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // On an optional update, cancel dismisses the dialog; the forced case below hides that
        // button instead.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        // a forced update cannot be put off
        dialog = answer(page, version(true, true));
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void updateDownloadsThePackageFromTheServerAndStartsItsInstall() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the server's answer to an app older than its latest version
        HashMap<String, String> older = new RequestHelper.ParamsBuilder().putString("appType", "CAPP").putString("appCode", "0").getParams();
        // An appCode of "0" makes the request come from an app older than the server's latest
        // version. toBlocking().first() waits for the single response, and its data is passed to
        // the manager unchanged, so the download URL is whatever the server sent.
        IAppVersionDO latest = ApiClient.createService(AppVersionApi.class).queryVersion(older).toBlocking().first().data;

        answer(page, latest).findViewById(R.id.btn_ok).performClick();
        // The download and the install start off the click, not inside it. idleUntil runs the
        // looper until an activity start is queued, and peek leaves that start in place for
        // getNextStartedActivity to take.
        MainLooper.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadOfAForcedUpdateCanBeTriedAgain() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IAppVersionDO version = version(true, true);
        // A path under the test server's base URL that the test expects to fail, so the download
        // error branch runs.
        version.updateUrl = ApiClient.baseUrl + "download/missing.apk";

        Dialog dialog = answer(page, version);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Wait for the failure toast, then give the looper one more second so that any delayed
        // dismissal or button change happens before the checks.
        MainLooper.idleUntil(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        MainLooper.idleFor(1000);
        assertTrue(dialog.isShowing());
        // An enabled OK button on a dialog that is still showing is what lets a forced update be
        // tried again.
        assertTrue(dialog.findViewById(R.id.btn_ok).isEnabled());
    }
}
