/*
 * Checks that Router.execute reports failure, and starts nothing, for links it cannot serve. An
 * unknown service and a registered page whose class cannot be loaded both give result code 2.
 * Callers tell the two apart only by the message.
 */
package com.solvino.market.appcommon.router;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Routes registered by Application.registerPages; the plain registered page and an unknown page
 * are in AppStartTest, the login condition in LoginPreTaskManagerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void routesWithoutAServiceOrAPageClassStartNothing() {
        RouterResult noService = Router.execute(app, "solvino://shop/show", null);
        assertEquals(2, noService.resultCode);
        assertEquals("service not found", noService.message);

        // registered, but no file holds its class
        RouterResult unbacked = Router.execute(app, "solvino://page/store", null);
        assertEquals(2, unbacked.resultCode);
        assertEquals("page class not found", unbacked.message);
        // Neither failed route queued an activity start on the application.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
