/*
 * Exercises the main page's tab host, its back-key exit and its login handling while the backend
 * rule runs. Tab state is read from the fragment manager: shown accepts only fragments in the
 * content frame that are not hidden, and it fails if two are visible. Fragment commits started by
 * a click or a new intent need the main looper idled before checking. The login test relies on the
 * event being handled on the posting thread.
 */
package com.solvino.market.activity;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.platform.helper.UserPrefs;
import com.shop.lingsir.lingsirlife.activity.fragment.LifeFragment;
import com.solvino.lingsirmarket.activity.fragment.MallFragment;
import com.solvino.market.R;
import com.solvino.market.activity.fragment.HomeFragment;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.PairEvent;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.user.activity.UserFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts and stops the test backend around each test; the home tab loads its content from it.
     */
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The tab fragment on show in the content frame (the others are hidden or not added yet). */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Matching on the container id leaves out fragments added anywhere else. A null result
            // means no tab is on show.
            if (f.getId() == R.id.frame_content && !f.isHidden()) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    /** Clicks a tab word; the fragment change is committed on the main looper. */
    private static void click(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        // Without idling, the commit posted by the click would not have run yet, and shown would
        // still see the old tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabClicksAndTabLinksSwitchTheShownFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // After setup, home is the default tab and its tab word is marked selected.
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.flag_home).isSelected());

        click(main, R.id.flag_life);
        assertTrue(shown(main) instanceof LifeFragment);
        click(main, R.id.flag_market);
        assertTrue(shown(main) instanceof MallFragment);
        assertTrue(main.findViewById(R.id.flag_market).isSelected());
        assertFalse(main.findViewById(R.id.flag_home).isSelected());

        // the running (singleTask) main page gets a tab link as a new intent
        Router.execute(app, "solvino://tab/show?index=3", null);
        // newIntent hands the link to the running activity instead of building a second one; here
        // index 3 selects the user tab.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof UserFragment);
        assertTrue(main.findViewById(R.id.flag_usr).isSelected());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The first up event only shows the exit prompt and keeps the page. The second is sent
        // without the clock moving, and it finishes the page.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        // Running the rest of the lifecycle reaches onDestroy, after which the shadow records that
        // the app's own process was killed.
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void loginHandsTheLoggedOutCartToTheUser() {
        // Start logged out with an empty user id, so the two units added below land in the
        // logged-out cart.
        LoginManager.getInstance().setLoggedIn(false);
        UserPrefs.setUserId(app, "");
        Robolectric.buildActivity(MainActivity.class).setup();
        ShopCartItem item = new ShopCartItem();
        item.itemId = "I1010";
        item.shopId = "102";
        ShopCartManager.getInstance().addItemCount(item, 2, app);

        // Nothing is idled before the asserts, so the pairing event is handled on the posting
        // thread. Handling it logs in, sets the user id and moves the 2 logged-out units into that
        // user's cart.
        EventBus.getDefault().post(new PairEvent("10001", "13800138000"));
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals("10001", UserPrefs.getUserId());
        assertEquals(2, ShopCartManager.getInstance().getTotalCount(app));
    }
}
