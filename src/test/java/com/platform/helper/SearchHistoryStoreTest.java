/*
 * Checks the search-history store reached through its singleton. It starts with an empty history,
 * keeps each repeated word once in the order it was first added, and is empty again after
 * clearHistory.
 */
package com.platform.helper;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryStoreTest {

    @Test
    public void wordsComeBackOnceInFirstSearchedOrderUntilCleared() {
        Context app = RuntimeEnvironment.getApplication();
        SearchHistoryStore store = SearchHistoryStore.getInstance();
        // nothing searched yet: no file
        assertTrue(store.getHistoryList(app).isEmpty());

        store.addHistory(app, "火锅");
        store.addHistory(app, "咖啡");
        // Adding the first word again must neither create a second entry nor move it behind 咖啡.
        store.addHistory(app, "火锅");
        assertEquals(Arrays.asList("火锅", "咖啡"), store.getHistoryList(app));

        store.clearHistory(app);
        assertTrue(store.getHistoryList(app).isEmpty());
    }
}
