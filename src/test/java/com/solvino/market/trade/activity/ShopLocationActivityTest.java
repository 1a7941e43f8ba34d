/*
 * Opens ShopLocationActivity with a shop's name, address and coordinates as string extras, and
 * checks that the title shows the name. It then clicks the locate icon and checks that the map
 * camera ends up centred on those coordinates.
 */
package com.solvino.market.trade.activity;

import android.app.Application;
import android.content.Intent;

import com.amap.api.maps2d.model.LatLng;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopLocationActivityTest {

    @Test
    public void locationButtonBringsTheShopIntoView() {
        Application app = RuntimeEnvironment.getApplication();
        // The coordinates go in as strings, not doubles, so the activity has to parse them before
        // the camera target can equal 30.25 and 120.15.
        Intent intent = new Intent(app, ShopLocationActivity.class).putExtra("name", "Corner shop")
                .putExtra("address", "1 Main St").putExtra("latitude", "30.25").putExtra("longitude", "120.15");
        ShopLocationActivity activity = Robolectric.buildActivity(ShopLocationActivity.class, intent).setup().get();
        assertEquals("Corner shop", ((TitleView) activity.findViewById(R.id.title_view)).getTitleTextString());

        activity.findViewById(R.id.iv_location).performClick();
        // One second of main-looper time passes before the target is read, so the camera update
        // can settle. The 0.001 tolerance below absorbs floating-point rounding in the map's
        // position.
        MainLooper.idleFor(1000);
        LatLng target = activity.getMap().getCameraPosition().target;
        assertEquals(30.25, target.latitude, 0.001);
        assertEquals(120.15, target.longitude, 0.001);
    }
}
