package com.solvino.lingsirmarket.activity.fragment;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.activity.MallGoodsSearchActivity;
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
        ReflectionHelpers.setStaticField(LocationManager.class, "instance", null);
    }

    /** The pager lays its pages out on the next frames: lets frame time pass while waiting. */
    private static void waitFor(final Callable<Boolean> shown) throws Exception {
        MainLooper.idleUntil(() -> {
            MainLooper.idleFor(50);
            return shown.call();
        });
    }

    /** The text of the category page the pager shows. */
    private static String page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return ShownText.of(page);
            }
        }
        return "";
    }

    @Test
    public void mallTabShowsItsCategoriesWithRecommendationsFirstAndEachCategorysGoods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the place the user picked, which the server delivers to
        LocationManager.getInstance().setManualLocation("Zhejiang", "Hangzhou", "0571", "West Lake", "30.2741", "120.1551");
        MainLooper.idleUntil(() -> LocationManager.getInstance().getLocation().getState() == GlobalLocationDO.State.STATE_SUCCESS);

        Router.execute(app, "solvino://tab/show?index=2", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final TabLayout tabs = main.findViewById(R.id.tab_layout);
        final ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(() -> page(pager).contains("Wireless earbuds"));
        assertEquals(4, tabs.getTabCount());
        assertEquals("Recommended", tabs.getTabAt(0).getText().toString());
        assertEquals("Apparel", tabs.getTabAt(2).getText().toString());

        tabs.getTabAt(2).select();
        waitFor(() -> page(pager).contains("Cotton T-shirt") && !page(pager).contains("Wireless earbuds"));

        main.findViewById(R.id.tv_search).performClick();
        assertEquals(MallGoodsSearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mallTabShowsTheLocationErrorWhenThePickedPlaceIsNotServed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://tab/show?index=2", null);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LocationManager.getInstance().setManualLocation("Heilongjiang", "Harbin", "0451", "Central Street", "45.7600", "126.6200");
        waitFor(() -> main.findViewById(R.id.location_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.viewpager).getVisibility());
    }
}
