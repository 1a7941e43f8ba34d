/*
 * Checks that, with the login flag set, tapping the bill entry on the module's own MainActivity
 * starts BillActivity.
 */
package com.solvino.market.pinmoney.dev;

import android.app.Application;

import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.activity.BillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The module's own test screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void billEntryOpensTheBills() {
        Application app = RuntimeEnvironment.getApplication();
        // The login flag is set before the page is built.
        LoginManager.getInstance().setLoggedIn(true);
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        page.findViewById(R.id.tv_bill).performClick();
        // The started intent is read from the application's shadow.
        assertEquals(BillActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
