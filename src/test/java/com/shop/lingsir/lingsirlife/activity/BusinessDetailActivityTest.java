/*
 * Drives the shop detail page against the Backend rule's responses. The router opens the page from
 * a shopdetail link. The test then checks the shown shop, its services and discount, the map
 * button, and scan-to-pay before and after login. Login state lives in the LoginManager singleton,
 * so the test sets it explicitly and the After hook resets it to logged out. The open helper
 * treats the pay button becoming visible as the sign that the detail has been bound.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.location.activity.NavigationActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.shop.lingsir.lingsirlife.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.solvino.market.testing.ShownText.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessDetailActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Router.execute only starts an intent on the application; the activity is built from that
     * captured intent so it receives the same extras a real link gives.
     */
    private static BusinessDetailActivity open(String mchId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://page/shopdetail?mchId=" + mchId, null);
        final BusinessDetailActivity activity = Robolectric.buildActivity(BusinessDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // idleUntil polls the looper until the pay button shows, whatever the request takes; the
        // extra 100 ms lets the remaining posted UI work finish before texts are read.
        MainLooper.idleUntil(() -> activity.findViewById(R.id.tv_pay).getVisibility() == View.VISIBLE);
        MainLooper.idleFor(100);
        return activity;
    }

    private static String text(BusinessDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void logOut() {
        // Login state outlives the test in the singleton, and an After method runs even when an
        // assertion fails, so later tests always start logged out.
        LoginManager.getInstance().setLoggedIn(false);
    }

    @Test
    public void shopDetailRouteShowsTheShopItsServicesAndDiscountAndPaysByScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting logged out makes the first pay tap below lead to the login page.
        LoginManager.getInstance().setLoggedIn(false);
        BusinessDetailActivity activity = open("M102");
        // The page's credit check has already asked the logged-out user to log in.
        shadowOf(app).clearNextStartedActivities();
        // Only the first tv_name found under the header is compared.
        assertEquals("Corner Bakery", texts(activity.findViewById(R.id.view_head), R.id.tv_name).get(0));
        assertEquals("营业时间: 07:00-21:00", text(activity, R.id.tv_business_time));
        assertEquals(Arrays.asList("Butter croissant", "Sourdough loaf"), texts(activity.findViewById(R.id.rv_services), R.id.tv_name));
        assertEquals("信用支付享9.5折", text(activity, R.id.tv_discount));
        assertEquals("5% off with credit pay", text(activity, R.id.tv_benefit));
        // For shop M102 the take-out section must stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_take_out).getVisibility());
        activity.findViewById(R.id.iv_location).performClick();
        // The location button starts the navigation page, passing the shop name as its name extra.
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Corner Bakery", map.getStringExtra("name"));

        activity.findViewById(R.id.tv_pay).performClick();
        // Scan-to-pay is for logged-in users: the login page comes first.
        assertEquals("ls.login.index", shadowOf(app).getNextStartedActivity().getAction());
        // Once logged in, the same button starts the bridge page, whose url extra is the scan page
        // carrying this shop's mchId.
        LoginManager.getInstance().setLoggedIn(true);
        activity.findViewById(R.id.tv_pay).performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(LABridgeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("http://pay.example/supfront/teller/scan.htm?mchId=M102", scan.getStringExtra("url"));
    }
}
