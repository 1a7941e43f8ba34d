/*
 * Sends push-service broadcasts to the app's own package and checks which activities the receiver
 * starts. push broadcasts the intent and then idles the main looper, so the receiver has run
 * before any assertion. nextStarted pops the started intents newest first, so each push is checked
 * as its target screen followed by the launcher page beneath it. The guide flag saved before a
 * push decides which launcher page that is.
 */
package com.solvino.market.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvino.market.activity.GuideActivity;
import com.solvino.market.activity.HelpActivity;
import com.solvino.market.activity.MainActivity;
import com.solvino.market.appcommon.config.AppConfig;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.solvino.market.appcontainer.business.LABridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push as the push service hands it to the app: a broadcast to the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class CustomJPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String key, String value) {
        // setPackage limits the broadcast to this app, so only the receiver its manifest declares
        // gets it.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(key, value));
        // Broadcasts are delivered on the main looper, which Robolectric runs only when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Gives null when nothing was started, so a push that opens nothing reads as null.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void openedPushOpensItsRouteOrWebLinkOverTheLauncherPage() {
        // With the version flag saved as false, MainActivity is the page under the route; the flag
        // saved as true further down gives GuideActivity instead.
        SharedPreferencesHelper.getInstance().saveData(AppConfig.versionName, false);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"jumpUrl\":\"solvino://page/help\"}");
        // latest first
        assertEquals(HelpActivity.class.getName(), nextStarted());
        assertEquals(MainActivity.class.getName(), nextStarted());

        // a web link opens in the web container
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"jumpUrl\":\"http://shop.example/act/index.html\"}");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(LABridgeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/act/index.html", web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), nextStarted());

        // A payload that is not JSON starts nothing, and no exception leaves the broadcast.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "not json");
        assertNull(nextStarted());

        // a message's text is its route; before the guide was seen, the guide is the launcher page
        SharedPreferencesHelper.getInstance().saveData(AppConfig.versionName, true);
        // A received message carries its route as the alert text rather than as a JSON extra.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.ALERT", "solvino://page/help");
        assertEquals(HelpActivity.class.getName(), nextStarted());
        assertEquals(GuideActivity.class.getName(), nextStarted());
    }
}
