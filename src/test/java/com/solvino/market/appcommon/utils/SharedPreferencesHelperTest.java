package com.solvino.market.appcommon.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void storeMadeAtStartGivesValuesBackInTheTypeTheAppReads() {
        // made by Application.onCreate, which reads device.active from it
        SharedPreferencesHelper store = SharedPreferencesHelper.getInstance();

        // a fresh install: not yet active
        assertEquals(false, store.getData("device.active", false));

        store.saveData("device.active", true);
        store.saveData("taskid", 7);
        store.saveData("page.cache", "{\"a\":1}");
        assertEquals(true, store.getData("device.active", false));
        assertEquals(7, store.getData("taskid", 0));
        assertEquals("{\"a\":1}", store.getData("page.cache", ""));

        // null removes: the default comes back
        store.saveData("device.active", null);
        store.saveData("taskid", null);
        store.saveData("page.cache", null);
        assertEquals(false, store.getData("device.active", false));
        assertEquals(0, store.getData("taskid", 0));
    }
}
