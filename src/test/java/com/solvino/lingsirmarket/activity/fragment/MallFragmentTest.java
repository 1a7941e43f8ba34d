/*
 * Opens the main screen on its mall tab at a place the server delivers to, then checks the
 * category tabs, the recommended page, the per-category goods and the sort controls. It also
 * checks the error the tab shows for a place that is not served. The place is set through the
 * LocationManager singleton, which the @After method resets. The pager draws its pages over
 * several frames, so every wait lets frame time pass. The helpers find the page the pager is
 * currently showing by its position.
 */
package com.solvino.lingsirmarket.activity.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.activity.MallGoodsSearchActivity;
import com.solvino.lingsirmarket.activity.SolvinoMarketActivity;
import com.solvino.market.activity.MainActivity;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.service.LocationManager;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MallFragmentTest {

    @Rule
    public Backend backend = new Backend();

    /** The location manager is a singleton that outlives the test: later tests start with no place known. */
    @After
    public void forgetThePlace() {
        // Clearing the static instance makes the next getInstance build a new manager with no
        // place set.
        ReflectionHelpers.setStaticField(LocationManager.class, "instance", null);
    }

    /** The pager lays its pages out on the next frames: lets frame time pass while waiting. */
    private static void waitFor(final Callable<Boolean> shown) throws Exception {
        MainLooper.idleUntil(() -> {
            // Each poll first runs 50 ms of the looper so frames are drawn, and then checks the
            // condition.
            MainLooper.idleFor(50);
            return shown.call();
        });
    }

    /** The category page the pager shows. */
    private static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager lays its pages side by side, each one page width apart, so the page shown
            // starts at currentItem × width; for example, item 2 on a 1080-pixel pager starts at
            // 2160.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page;
            }
        }
        // The pager itself comes back when no page has been laid out at the current position yet.
        return pager;
    }

    /** The text of the category page the pager shows. */
    private static String page(ViewPager pager) {
        View page = current(pager);
        // A page not yet laid out reads as empty text, so waits keep polling until one is laid
        // out.
        return page == pager ? "" : ShownText.of(page);
    }

    /** The mall tab as its link opens it, at a place the server delivers to (the place the user picked). */
    private static MainActivity openMall(Application app) throws Exception {
        // The place must be set and resolved before the tab opens, so the mall loads for a served
        // location on its first load.
        LocationManager.getInstance().setManualLocation("Zhejiang", "Hangzhou", "0571", "West Lake", "30.2741", "120.1551");
        MainLooper.idleUntil(() -> LocationManager.getInstance().getLocation().getState() == GlobalLocationDO.State.STATE_SUCCESS);
        // Index 2 in the link selects the mall tab of the main screen.
        Router.execute(app, "solvino://tab/show?index=2", null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void mallTabShowsItsCategoriesWithRecommendationsFirstAndEachCategorysGoods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openMall(app);
        final TabLayout tabs = main.findViewById(R.id.tab_layout);
        final ViewPager pager = main.findViewById(R.id.viewpager);
        // The recommended page counts as loaded once its goods show.
        waitFor(() -> page(pager).contains("Wireless earbuds"));
        // Four tabs with Recommended at index 0 means the recommendations tab comes before the
        // categories from the server.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Recommended", tabs.getTabAt(0).getText().toString());
        assertEquals("Apparel", tabs.getTabAt(2).getText().toString());

        // a category's icon opens its goods, in the market of the shop that sells them
        ShownText.tap(current(pager), "Apparel");
        // Tapping the category icon opens the market page with the category id, lower-case, as its
        // classId extra.
        Intent category = shadowOf(app).getNextStartedActivity();
        assertEquals(SolvinoMarketActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("apparel", category.getStringExtra("classId"));

        // Selecting a tab swaps the pager's page, so the wait checks both that the new goods are
        // shown and that the old ones are gone.
        tabs.getTabAt(2).select();
        waitFor(() -> page(pager).contains("Cotton T-shirt") && !page(pager).contains("Wireless earbuds"));

        // The mall's search box opens the mall search, not a shop's search.
        main.findViewById(R.id.tv_search).performClick();
        assertEquals(MallGoodsSearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categorySortsItsGoodsBySalesAndByPriceEachWay() throws Exception {
        MainActivity main = openMall(RuntimeEnvironment.getApplication());
        final ViewPager pager = main.findViewById(R.id.viewpager);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // best selling first
        waitFor(() -> page(pager).matches("(?s).*Sea salt crisps.*Dark chocolate bar.*"));
        // Each click on price reverses the price order, so three clicks alternate chocolate first,
        // crisps first, chocolate first.
        current(pager).findViewById(R.id.layout_order_price).performClick();
        waitFor(() -> page(pager).matches("(?s).*Dark chocolate bar.*Sea salt crisps.*"));
        current(pager).findViewById(R.id.layout_order_price).performClick();
        waitFor(() -> page(pager).matches("(?s).*Sea salt crisps.*Dark chocolate bar.*"));
        current(pager).findViewById(R.id.layout_order_price).performClick();
        waitFor(() -> page(pager).matches("(?s).*Dark chocolate bar.*Sea salt crisps.*"));
        // Choosing sales again brings back the starting order, crisps before chocolate.
        current(pager).findViewById(R.id.tv_order_salenum).performClick();
        waitFor(() -> page(pager).matches("(?s).*Sea salt crisps.*Dark chocolate bar.*"));
    }

    @Test
    public void mallTabShowsTheLocationErrorWhenThePickedPlaceIsNotServed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://tab/show?index=2", null);
        // The tab is opened before any place is set, so it must react to a place set afterwards.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LocationManager.getInstance().setManualLocation("Heilongjiang", "Harbin", "0451", "Central Street", "45.7600", "126.6200");
        // For a place the server does not serve, the tab shows the location error in place of the
        // pager.
        waitFor(() -> main.findViewById(R.id.location_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.viewpager).getVisibility());
    }
}
