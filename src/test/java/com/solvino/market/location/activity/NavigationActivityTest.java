/*
 * Starts the route page through its static start helper, from a plain activity, then checks the
 * place text, the walk/drive toggle, and the chooser dialog for map apps.
 */
package com.solvino.market.location.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.solvino.market.location.R;
import com.solvino.market.location.dialog.NavigationChooserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    /**
     * The route page shows the place, switches between walking and driving, and offers the map
     * apps, which are not installed here.
     */
    @Test
    public void routeAndMapAppChoice() {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        // start only queues an intent on the calling activity; that intent is read back and used
        // to build NavigationActivity.
        NavigationActivity.start(shop, new LatLng(30.25, 120.16), "西湖店", "湖滨路1号");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("西湖店", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("湖滨路1号", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        // Walking is the mode selected when the page opens.
        assertTrue(activity.findViewById(R.id.iv_walk).isSelected());

        activity.findViewById(R.id.layout_drive).performClick();
        assertTrue(activity.findViewById(R.id.iv_drive).isSelected());
        // Selecting driving clears walking, so only one mode is selected at a time.
        assertFalse(activity.findViewById(R.id.iv_walk).isSelected());

        activity.findViewById(R.id.iv_navigation).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof NavigationChooserDialog && chooser.isShowing());
        // No map app is installed in the test's package manager, so choosing AMap shows a toast
        // and closes the chooser.
        chooser.findViewById(R.id.layout_amap).performClick();
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isShowing());
    }
}
