/*
 * Tests the classify page opened from a classify link with classId=1. It covers the first page of
 * the shop list, narrowing the list by a picked small class, appending the next page when the list
 * is scrolled to its end, and restarting from page one when the sort order changes. Every step
 * sends a request to the Backend rule and then polls the main looper until the adapter holds the
 * expected shops, since results arrive asynchronously. Popups are found as the application's
 * latest popup window and tapped by their shown text.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.solvino.market.testing.ShownText.tap;
import static com.solvino.market.testing.ShownText.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeClassifyActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The router starts an intent on the application, and the page is built from that captured
     * intent.
     */
    private LifeClassifyActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, link, null);
        return Robolectric.buildActivity(LifeClassifyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * The cast is unchecked; the list's adapter is taken to hold EnterShopInfoDO items.
     */
    private static BaseRecyclerAdapter<EnterShopInfoDO> shops(LifeClassifyActivity activity) {
        return (BaseRecyclerAdapter<EnterShopInfoDO>) ((RecyclerView) activity.findViewById(R.id.rv_shops)).getAdapter();
    }

    @Test
    public void classifyRouteListsTheShopsOfTheClassAndASmallClassPickNarrowsThem() throws Exception {
        final LifeClassifyActivity activity = open("solvino://page/classify?classId=1");
        // 20 items mark a full first page; the class holds more, as the paging test shows.
        MainLooper.idleUntil(() -> shops(activity).getDataSize() == 20);
        MainLooper.idleFor(100);
        List<String> names = Arrays.asList(shops(activity).getItem(0).shopName, shops(activity).getItem(1).shopName);
        // Sorting compares the two names as a set, whichever of them comes first.
        Collections.sort(names);
        assertEquals("the nearer shops of the class come first", Arrays.asList("Corner Bakery", "Lakeside Cafe"), names);
        // Before any pick, the sort bar's small-class label reads Bakery.
        assertEquals(Arrays.asList("Bakery"), texts(activity.findViewById(R.id.classic_and_sort_view), R.id.tv_classic_name));

        activity.findViewById(R.id.layout_classic).performClick();
        // The wait lets the popup open before its content is searched for the Cafe entry.
        MainLooper.idleFor(1000);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Cafe");
        // A count of 1 shows that the request for the Cafe small class replaced the list rather
        // than adding to it.
        MainLooper.idleUntil(() -> shops(activity).getDataSize() == 1);
        MainLooper.idleFor(100);
        assertEquals(Arrays.asList("Lakeside Cafe"), texts(activity.findViewById(R.id.rv_shops), R.id.tv_shop_name));
    }

    /** Scrolls the list to its end as a user does, and waits for the shop at index to arrive. */
    private static String scrollToEndFor(final LifeClassifyActivity activity, final int index) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_shops);
        // Scrolling to the last loaded item is what makes the list ask for its next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waiting on the size rather than a fixed time keeps the helper independent of request
        // time; a size above index means the item at index exists.
        MainLooper.idleUntil(() -> shops(activity).getDataSize() > index);
        return shops(activity).getItem(index).shopName;
    }

    /**
     * Food holds 22 shops on the backend stand-in, the food hall's 20 stalls last (farthest, or in
     * the data's order without a location); its small class Bakery holds 21, Corner Bakery the
     * most popular and the stalls the more popular the higher their number.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndAppendsTheClassNextPageAndASortChangeStartsAgainAtPageOne() throws Exception {
        // The fixed phone screen from the qualifiers gives the list the same height on every run,
        // so the same number of rows fit and the scroll ends the same way.
        final LifeClassifyActivity activity = open("solvino://page/classify?classId=1");
        MainLooper.idleUntil(() -> shops(activity).getDataSize() == 20);
        // Page one holds 20 of the 22 shops, so index 20 starts page two; with the stalls last,
        // page two holds stalls 19 and 20.
        assertEquals("Food Hall Stall 19", scrollToEndFor(activity, 20));
        assertEquals("Food Hall Stall 20", shops(activity).getItem(21).shopName);
        // The idle gives any further load-more time to run; the count staying at 22 shows no page
        // was fetched twice or appended past the end.
        MainLooper.idleFor(1000);
        assertEquals("the class's shops, each once", 22, shops(activity).getDataSize());

        // The new sort reloads from page one: Corner Bakery, the most popular, first, then stalls
        // 20 down to 2, which fill 20 rows.
        activity.findViewById(R.id.layout_sort).performClick();
        MainLooper.idleFor(1000);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Most popular");
        // The size is 20 both before and after the reload, so the wait watches item 1 instead.
        MainLooper.idleUntil(() -> "Food Hall Stall 20".equals(shops(activity).getItem(1).shopName));
        assertEquals("Corner Bakery", shops(activity).getItem(0).shopName);
        assertEquals(20, shops(activity).getDataSize());
        // the list still stands at its end: the user scrolls up, then down again
        ((RecyclerView) activity.findViewById(R.id.rv_shops)).scrollToPosition(0);
        // The idle lets the scroll to the top settle, so scrolling down again reaches the end anew
        // and can trigger the load-more.
        MainLooper.idleFor(1000);
        // After Corner Bakery and stalls 20 to 2, the next page's first shop, at index 20, is
        // stall 1.
        assertEquals("Food Hall Stall 1", scrollToEndFor(activity, 20));
    }
}
