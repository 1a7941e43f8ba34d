/*
 * Tests the app's single LocationManager, resetting its static instance before and after each test
 * so that located state does not carry over between tests. One case lets the AMap client run
 * without a key and waits for an error to reach the registered callback; the other sets a place by
 * hand, lets the test server decide whether it is served, and checks what requestLocation and the
 * callback then see. Every delivered location is collected in a list, in order.
 */
package com.solvino.market.location.service;

import android.Manifest;
import android.app.Application;

import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Every update delivered to the callback, in order; the tests index into it, so the first
     * update is at 0.
     */
    private final List<GlobalLocationDO> updates = new ArrayList<>();

    private final LocationManager.LocationCallback callback = new LocationManager.LocationCallback() {
        @Override
        public void onLocationUpdated(GlobalLocationDO locationDO) {
            updates.add(locationDO);
        }
    };

    /** The app's one LocationManager keeps what it located: each test starts without it. */
    @Before
    @After
    public void forgetLocations() {
        // Only the test that needs real services sets this property, so it is cleared in both
        // setup and teardown. Stopping the old instance and then nulling its static field makes
        // the next getInstance build a fresh manager.
        System.clearProperty("robolectric.bindRealServices");
        LocationManager.getInstance().stopLocating();
        ReflectionHelpers.setStaticField(LocationManager.class, "instance", null);
    }

    /**
     * The AMap client has no key here: after the errors it retries through, the fourth is reported
     * as a location error.
     */
    @Test
    public void locatingWithoutAKeyReportsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The client binds its APSService (declared in the manifest), as Android would.
        System.setProperty("robolectric.bindRealServices", "true");

        // null means nothing has been located yet; the result arrives later through the callback.
        assertNull(LocationManager.getInstance().requestLocation("test", callback, null, false));
        // The client reports every two seconds.
        for (int i = 0; i < 600 && updates.isEmpty(); i++) {
            MainLooper.idleFor(50);
            Thread.sleep(50);
        }
        // The retried errors never reach the callback, so the first update it receives is the
        // reported error.
        assertEquals(GlobalLocationDO.State.STATE_LOCATION_ERROR, updates.get(0).state);
    }

    /**
     * A place the user picks is sent to the server, which says whether it is served; a served
     * one is what the app's pages get from then on, before any GPS fix.
     */
    @Test
    public void pickedPlaceIsCheckedByTheServer() throws Exception {
        final LocationManager manager = LocationManager.getInstance();
        manager.setManualLocation("Zhejiang", "Hangzhou", "0571", "West Lake", "30.27", "120.16");
        // The state stays null until the server has answered about the picked place.
        MainLooper.idleUntil(() -> manager.getLocation().state != null);
        assertEquals(GlobalLocationDO.State.STATE_SUCCESS, manager.getLocation().state);
        GlobalLocationDO picked = manager.requestLocation("test", callback, null, false);
        assertEquals("West Lake", picked.getAddress());
        // The picked place is returned directly and also passed to the callback, as the same
        // object.
        assertSame(picked, updates.get(0));

        manager.setManualLocation("Hebei", "Zhangjiakou", "0313", "Station", "40.77", "114.88");
        MainLooper.idleUntil(() -> manager.getLocation().state != null);
        // A place the server does not serve gets STATE_UNOPNE, and the callback registered above
        // receives it as its second update.
        assertEquals(GlobalLocationDO.State.STATE_UNOPNE, manager.getLocation().state);
        assertEquals(GlobalLocationDO.State.STATE_UNOPNE, updates.get(1).state);
    }
}
