/*
 * Checks the home tab as built inside a freshly set-up main page, against content served by the
 * backend rule. openHome returns the view of the fragment tagged home_tag. Sections load
 * asynchronously, so each check first waits on the main looper for a known piece of text. The
 * LocationManager singleton holds the place, so a place is set before the page opens and the
 * singleton is cleared after every test. The tests cover a full load, an error page followed by a
 * retry once the server is back, and the ceiling shortcut bar shown on scroll.
 */
package com.solvino.market.activity.fragment;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanmevio.net.ApiClient;
import com.shop.lingsir.lingsirlife.activity.NewShopActivity;
import com.solvino.lingsirmarket.activity.TopicActivity;
import com.solvino.market.R;
import com.solvino.market.activity.MainActivity;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeToLoadLayout;
import com.solvino.market.location.service.LocationManager;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;
import com.platform.ui.widget.ErrorView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, in the main page as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public Backend backend = new Backend();

    /** The app's one LocationManager keeps what it located here: later tests start without it. */
    @After
    public void forgetLocation() {
        // Stopping first ends any locating still running. Setting the private static field
        // instance to null leaves getInstance to build a new manager.
        LocationManager.getInstance().stopLocating();
        ReflectionHelpers.setStaticField(LocationManager.class, "instance", null);
    }

    private static View openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is found by its tag, and its root view holds every section checked
        // below.
        return main.getSupportFragmentManager().findFragmentByTag("home_tag").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeLoads() throws Exception {
        final LocationManager location = LocationManager.getInstance();
        // A manual place lets the near-by shops load without a device fix; waiting for a state
        // confirms the place was taken before the page opens.
        location.setManualLocation("Zhejiang", "Hangzhou", "0571", "West Lake", "30.27", "120.16");
        MainLooper.idleUntil(() -> location.getLocation().state != null);
        final View home = openHome();
        final View shortcuts = home.findViewById(R.id.homestortcutview);
        // One shortcut title is enough to know the home data arrived, and a count of exactly 1
        // also shows it was not added twice.
        MainLooper.idleUntil(() -> ShownText.count(shortcuts, "Weekend deals") == 1);
        assertEquals(1, ShownText.count(shortcuts, "Fresh fruit week"));
        // The navigation strip holds exactly five entries.
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.navigationview)).getChildCount());
        assertEquals(1, ShownText.count(home.findViewById(R.id.navigationview), "Coupons"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_view).getVisibility());
        assertEquals(1, ShownText.count(home.findViewById(R.id.homenoticeview), "Free delivery over 39 yuan at Greenleaf Market"));

        // near-by shops come from the picked place, nearest first
        View nearby = home.findViewById(R.id.homenearbyshopview);
        // The near-by list fills from its own request after the home data, so it gets its own
        // wait; tv_name_1 holds the first and nearest shop.
        MainLooper.idleUntil(() -> text(nearby, R.id.tv_name_1).length() > 0);
        assertEquals("Greenleaf Market", text(nearby, R.id.tv_name_1));
        // With a place set, the location error view stays gone.
        assertEquals(View.GONE, home.findViewById(R.id.location_error).getVisibility());

        Application app = RuntimeEnvironment.getApplication();
        View ads = home.findViewById(R.id.homeactionview);
        assertEquals("the two-picture ad block", View.VISIBLE, ads.getVisibility());
        // Tapping iv_fight in the ad block starts the new-shop activity.
        ads.findViewById(R.id.iv_fight).performClick();
        assertEquals(NewShopActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ((ViewGroup) shortcuts).getChildAt(0).performClick();
        assertEquals(TopicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFirstLoadShowsTheErrorPageUntilARetryLoads() throws Exception {
        // With the server stopped, the first load fails and the swipe layout's target view is
        // replaced by an ErrorView showing the network error text.
        backend.server.stop();
        View home = openHome();
        final SwipeToLoadLayout page = (SwipeToLoadLayout) home.findViewById(R.id.parent_view);
        MainLooper.idleUntil(() -> page.getTargetView() instanceof ErrorView);
        ErrorView error = (ErrorView) page.getTargetView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ls_net_error), text(error, R.id.v_error_msg));

        // start returns a base url that is set on ApiClient, so the retry reaches the server
        // again. The target switches back to the scroll view only once the reload succeeds.
        ApiClient.baseUrl = backend.server.start();
        error.findViewById(R.id.tv_reload).performClick();
        MainLooper.idleUntil(() -> page.getTargetView() == home.findViewById(R.id.swipe_target));
        assertEquals(1, ShownText.count(home.findViewById(R.id.homestortcutview), "Weekend deals"));
    }

    // back at the top, a fling straight past the fade distance shows the ceiling shortcut bar again
    @Test
    public void ceilingShortcutsShowAfterAFlingFromTheTopPastTheFade() throws Exception {
        View home = openHome();
        MainLooper.idleUntil(() -> ShownText.count(home.findViewById(R.id.homestortcutview), "Weekend deals") == 1);
        ScrollView page = home.findViewById(R.id.swipe_target);
        View ceiling = home.findViewById(R.id.homeceilshortcut);
        // The first round trip down 80dp and back leaves the bar gone at the top, so only the
        // later jump can account for it showing.
        page.scrollTo(0, DeviceUtils.dp2px(80));
        page.scrollTo(0, 0);
        assertEquals(View.GONE, ceiling.getVisibility());
        page.scrollTo(0, DeviceUtils.dp2px(80));
        // Checks the page is tall enough to reach 80dp, so the visibility check sees that scroll
        // and not a clamped one.
        assertEquals(DeviceUtils.dp2px(80), page.getScrollY());
        assertEquals(View.VISIBLE, ceiling.getVisibility());
    }
}
