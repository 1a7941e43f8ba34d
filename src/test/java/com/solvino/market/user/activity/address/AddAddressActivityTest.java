/*
 * Drives the add-address form, opened through the app's router, and checks its checks on the
 * device before any request is sent. Each tap of the create button shows a toast naming the first
 * field still wrong, in this order: name, phone, phone length, detail, then area. Once the other
 * fields pass, the area button opens the location picker. openFromRoute and fill are shared with
 * MyAddressActivityTest, which builds on the same form.
 */
package com.solvino.market.user.activity.address;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.location.activity.LocationActivity;
import com.solvino.market.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    static AddAddressActivity openFromRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // The login flag is set before the route runs. The intent the router starts is read back
        // from the shadow application and built into the real activity.
        LoginManager.getInstance().setLoggedIn(true);
        Router.execute(app, "solvino://page/addAddress", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String submit(Activity activity) {
        activity.findViewById(R.id.btn_create_address).performClick();
        // Returns the latest toast's text, which is the refusal message for this click. If this
        // click showed no toast, an older toast's text would come back instead.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formIsCheckedFieldByFieldBeforeAnyRequest() {
        AddAddressActivity activity = openFromRoute();
        assertEquals(activity.getString(R.string.input_address_name), submit(activity));

        fill(activity, R.id.edt_add_address_name, "Li Lei");
        assertEquals(activity.getString(R.string.input_address_phone), submit(activity));

        fill(activity, R.id.edt_add_address_phone, "1380013800");
        // Ten digits fail the length check, while the eleven below pass it.
        assertEquals(activity.getString(R.string.input_total_phone_num), submit(activity));

        fill(activity, R.id.edt_add_address_phone, "13800138000");
        assertEquals(activity.getString(R.string.input_address_detail), submit(activity));

        fill(activity, R.id.edt_input_detail_address, "Room 3");
        assertEquals("no area picked yet", activity.getString(R.string.input_address), submit(activity));

        // With every typed field valid, only the area is missing, and its button starts
        // LocationActivity with fromAction set to DISPATCH.
        activity.findViewById(R.id.btn_select_delivery_address).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("DISPATCH", picker.getStringExtra("fromAction"));
    }
}
