/*
 * Checks that the newshop link opens the new-shop page and that its list shows the two new shops
 * returned by the Backend rule. The router's intent is captured from the application and used to
 * build the activity. The test then polls the looper until the swipe_target list's adapter holds
 * two items.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.shop.lingsir.lingsirlife.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.solvino.market.testing.ShownText.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewShopActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void newShopRouteListsTheNewShops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://page/newshop", null);
        NewShopActivity activity = Robolectric.buildActivity(NewShopActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        MainLooper.idleUntil(() -> ((BaseRecyclerAdapter) list.getAdapter()).getDataSize() == 2);
        // The short idle lets the rows be laid out before their texts are read.
        MainLooper.idleFor(100);
        List<String> names = texts(list, R.id.tv_shop_name);
        // Sorting compares the names as a set, whatever order the list shows them in.
        Collections.sort(names);
        assertEquals(Arrays.asList("City Hair Salon", "Lakeside Cafe"), names);
    }
}
