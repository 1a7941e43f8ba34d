/*
 * Checks where the start screen sends the user by reading the shadow application's queue of
 * started activities. launch builds the splash and waits for the skip ring, the sign that the
 * backend's ad is shown and the count-down is running. True saved under the app's version name
 * means the guide is still to be shown. False sends the launch to the main page, and any linked
 * page or web page is started after it.
 */
package com.solvino.market.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvino.lingsirmarket.activity.TopicActivity;
import com.solvino.market.R;
import com.solvino.market.appcommon.config.AppConfig;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.solvino.market.appcontainer.business.LABridgeActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash (the backend's ad and its count-down), then the guide once, then the main page. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch(Intent intent) throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // the backend's ad arrives, and the skip ring shows over it
        MainLooper.idleUntil(() -> splash.findViewById(R.id.splash_ring_progress).getVisibility() == View.VISIBLE);
        return splash;
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Each call pops one start from the queue; null means nothing is left.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchCountsDownToTheGuideWhichLeadsToMain() throws Exception {
        // Storing true under the version name key marks the guide as not yet seen.
        SharedPreferencesHelper.getInstance().saveData(AppConfig.versionName, true);
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        // Robolectric runs the count-down's frames at once
        assertEquals(GuideActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        // The guide has three pages, and the start button stays gone until the last one, index 2,
        // is current.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, guide.findViewById(R.id.btn_start).getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_start).getVisibility());
        guide.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Pressing start both opens the main page and writes false under the key, so later
        // launches skip the guide.
        assertFalse("the guide shows once", (Boolean) SharedPreferencesHelper.getInstance().getData(AppConfig.versionName, true));
    }

    @Test
    public void laterLaunchGoesToMainAndThenToTheLinkedPageOrWebPage() throws Exception {
        SharedPreferencesHelper.getInstance().saveData(AppConfig.versionName, false);
        // The target link is URL-encoded into the url parameter, so its own scheme and path
        // survive as a single query value.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvino://open?url=" + Uri.encode("solvino://page/help")));
        launch(link);
        // latest first
        assertEquals(HelpActivity.class.getName(), nextStarted());
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Only two starts were queued: the main page first, then the linked help page.
        assertNull(nextStarted());

        // a web link opens in the web container
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("solvino://open?url=" + Uri.encode("http://shop.example/act/index.html"))));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(LABridgeActivity.class.getName(), web.getComponent().getClassName());
        // An http target is not routed as a page; it is passed in the url extra to the web
        // container.
        assertEquals("http://shop.example/act/index.html", web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), nextStarted());

        // a tap on the ad opens the main page, then the ad's link
        launch(new Intent(Intent.ACTION_MAIN)).findViewById(R.id.img_splash).performClick();
        assertEquals(TopicActivity.class.getName(), nextStarted());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
