/*
 * Opens the address picker with the extra the address pages use, then drives its search box
 * through the keyboard's search action and reads the outcomes from toasts and the address list.
 */
package com.solvino.market.location.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solvino.market.location.R;
import com.solvino.market.testing.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Picking a delivery address: the search box shows; an empty search is refused; AMap's POI
     * search, without a key here, finds nothing, which the page says and keeps its list.
     */
    @Test
    public void searchForAnAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // As the address pages open it.
        Intent intent = new Intent(app, LocationActivity.class);
        // Set the way the address pages set it; the checks that follow are made with this extra
        // present.
        intent.putExtra("fromAction", "DISPATCH");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.edit_search);
        assertEquals(View.VISIBLE, search.getVisibility());

        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; with the box
        // still empty, the page answers with a toast instead of searching.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索地址为空", ShadowToast.getTextOfLatestToast());

        search.setText("西湖");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search answers asynchronously, so the looper runs until the not-found toast appears;
        // only then is the empty list checked.
        MainLooper.idleUntil(() -> "抱歉，搜不到相关地址信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_location_address)).getCount());

        activity.findViewById(R.id.tv_back).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
