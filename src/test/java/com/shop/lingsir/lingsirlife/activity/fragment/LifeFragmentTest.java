/*
 * Walks the life tab inside MainActivity. The tab is switched to, and a place is picked on the
 * location page by feeding back its result. The test then checks the shop list, class navigation
 * and sort bar filled from the Backend rule's responses. It narrows the list by a small class in
 * the sort popup and checks the pages started by tapping a shop row and a navigation class. The
 * After hook stops locating and clears the manager's static instance field by reflection, so the
 * next test does not inherit this one's place.
 */
package com.shop.lingsir.lingsirlife.activity.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.solvino.market.activity.MainActivity;
import com.solvino.market.location.activity.LocationActivity;
import com.solvino.market.location.service.LocationManager;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.activity.BusinessDetailActivity;
import com.shop.lingsir.lingsirlife.activity.LifeClassifyActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.solvino.market.testing.ShownText.tap;
import static com.solvino.market.testing.ShownText.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @After
    public void forgetThePickedPlace() {
        // The place and the tab's location listener stay in the LocationManager singleton.
        LocationManager.getInstance().stopLocating();
        // Nulling the static instance field drops the singleton together with its picked place.
        ReflectionHelpers.setStaticField(LocationManager.class, "instance", null);
    }

    /** A phone's screen: the sort popup opens below the sort bar and needs room for both class lists. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void lifeTabListsTheShopsAroundThePickedPlaceAndNarrowsThemToAPickedSmallClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // flag_life comes from the app module's R, not the life module's, since the tab bar
        // belongs to MainActivity.
        main.findViewById(com.solvino.market.R.id.flag_life).performClick();
        MainLooper.idleFor(100);
        // No GPS fix here: the user picks the place on the location page.
        main.findViewById(R.id.tv_location).performClick();
        // The location view starts LocationActivity from the main activity for a result.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult delivers what the location page returns on a pick, with lat and lng passed
        // as strings; the shop request that follows is expected to use this place.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("province", "Zhejiang")
                .putExtra("cityName", "Hangzhou").putExtra("cityCode", "0571").putExtra("address", "West Lake")
                .putExtra("lat", "30.27").putExtra("lng", "120.16"));
        final RecyclerView shops = (RecyclerView) main.findViewById(R.id.rv_shops);
        final BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) shops.getAdapter();
        // 20 rows mark a full first page.
        MainLooper.idleUntil(() -> adapter.getDataSize() == 20);
        MainLooper.idleFor(100);
        assertEquals("West Lake", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        // Greenleaf Market is expected to head the list for this place.
        assertEquals("Greenleaf Market", texts(shops, R.id.tv_shop_name).get(0));
        assertEquals(Arrays.asList("Food", "Beauty", "Market"), texts(main.findViewById(R.id.life_navigation), R.id.navigation_title));
        assertEquals(Arrays.asList("Bakery"), texts(main.findViewById(R.id.classic_and_sort_view), R.id.tv_classic_name));
        // The sort bar starts on the Bakery small class and the Nearest order.
        assertEquals(Arrays.asList("Nearest"), texts(main.findViewById(R.id.classic_and_sort_view), R.id.tv_sort_name));

        main.findViewById(R.id.layout_classic).performClick();
        MainLooper.idleFor(100);
        // The sort popup is found as the application's latest popup window.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        tap(popup, "Cafe");
        // A single row shows the Cafe pick replaced the list.
        MainLooper.idleUntil(() -> adapter.getDataSize() == 1);
        MainLooper.idleFor(100);
        assertEquals(Arrays.asList("Lakeside Cafe"), texts(shops, R.id.tv_shop_name));
        assertEquals(Arrays.asList("Cafe"), texts(main.findViewById(R.id.classic_and_sort_view), R.id.tv_classic_name));

        // tap finds the row by its shown text; the detail intent carries that shop's mchId.
        tap(shops, "Lakeside Cafe");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M104", detail.getStringExtra("mchId"));
        // Tapping a navigation class opens the classify page with the class's id as a string
        // extra, 2 for Beauty.
        tap(main.findViewById(R.id.life_navigation), "Beauty");
        Intent classify = shadowOf(app).getNextStartedActivity();
        assertEquals(LifeClassifyActivity.class.getName(), classify.getComponent().getClassName());
        assertEquals("2", classify.getStringExtra("classId"));
    }
}
