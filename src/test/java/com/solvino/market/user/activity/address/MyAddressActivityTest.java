/*
 * Robolectric tests that drive the address screens against the backend supplied by the Backend
 * rule. The main test adds an address through the add page, finds it in the user's address list,
 * opens its edit page and deletes it there. Two more tests check what Back does on the edit page,
 * before the address loads and after the name was edited. The helpers find views by their visible
 * text, climb from a text to its list row, open an edit page for an address id and press Back. The
 * main test depends on order: the add page must finish before the list opens, and the list is
 * paused and resumed after the deletion.
 */
package com.solvino.market.user.activity.address;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    /**
     * As a JUnit rule, Backend wraps every test in this class.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Returns the first view under root, root included, whose text contains text, compared without
     * case as FIND_VIEWS_WITH_TEXT does. Returns null when no view matches.
     */
    static View shown(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    /** The list row showing text, once the list has drawn it. */
    static View row(RecyclerView list, String text) throws Exception {
        // Rows are bound only after the backend answers, so the main looper idles in 20 ms steps
        // until a matching text view appears.
        MainLooper.idleUntil(() -> {
            MainLooper.idleFor(20);
            return shown(list, text) != null;
        });
        View view = shown(list, text);
        // Climbs from the matched text view to the direct child of the list, so callers can look
        // up the row's other views by id.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void addedAddressIsListedAndCanBeDeletedFromItsEditPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pages take the user from UserPrefs. openEditPage sets the same id, so every test
        // acts as one user.
        UserPrefs.setUserId(app, "10001");
        final AddAddressActivity add = AddAddressActivityTest.openFromRoute();
        add.findViewById(R.id.btn_select_delivery_address).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        // Feeds the add page the result the location picker would return, with the coordinates and
        // city code passed as strings.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("lng", "120.1600")
                .putExtra("lat", "30.2700").putExtra("address", "88 Lake Road").putExtra("cityCode", "0571"));
        AddAddressActivityTest.fill(add, R.id.edt_add_address_name, "Han Mei");
        AddAddressActivityTest.fill(add, R.id.edt_add_address_phone, "13900139000");
        AddAddressActivityTest.fill(add, R.id.edt_input_detail_address, "Room 8");
        add.findViewById(R.id.btn_tag_company).performClick();
        add.findViewById(R.id.layout_man).performClick();
        add.findViewById(R.id.btn_create_address).performClick();
        // The add page finishes once the save has gone through, so the success toast is checked
        // only after that.
        MainLooper.idleUntil(add::isFinishing);
        assertEquals(add.getString(R.string.add_address_suc), ShadowToast.getTextOfLatestToast());

        // Router only starts an intent. The activity is then built from the next intent the
        // application started.
        Router.execute(app, "solvino://page/addressmgr?scene=0", null);
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MyAddressActivity list = controller.get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.swipe_target);
        View added = row(rows, "Han Mei (13900139000)");
        // The row joins the location and the detail with no space: "88 Lake Road" and "Room 8"
        // show as "88 Lake RoadRoom 8".
        assertTrue(shown(added, "88 Lake RoadRoom 8") != null);
        // the user's own list: every address editable, none out of range
        assertEquals(View.VISIBLE, added.findViewById(R.id.img_edit_address).getVisibility());
        assertEquals(View.GONE, added.findViewById(R.id.tv_out_range).getVisibility());

        added.findViewById(R.id.img_edit_address).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        final EditAddressActivity editPage = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        final EditText name = (EditText) editPage.findViewById(R.id.edt_add_address_name);
        // The edit page fills its fields after the address loads, so the test waits for a
        // non-empty name.
        MainLooper.idleUntil(() -> name.getText().length() > 0);
        assertEquals("Han Mei", name.getText().toString());
        // The company tag and the male choice made on the add page come back as selected views.
        assertTrue(editPage.findViewById(R.id.btn_tag_company).isSelected());
        assertTrue(editPage.findViewById(R.id.layout_man).isSelected());

        // The delete action is found by its text inside the title bar, then confirmed through the
        // dialog's OK button.
        shown(editPage.findViewById(R.id.title_view), editPage.getString(R.string.delete)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        MainLooper.idleUntil(editPage::isFinishing);
        assertEquals(editPage.getString(R.string.ls_user_delete_address_suc), ShadowToast.getTextOfLatestToast());

        // The wait below expects the list to show rows again, with the deleted address no longer
        // among them.
        controller.pause().resume();
        MainLooper.idleUntil(() -> {
            MainLooper.idleFor(20);
            return rows.getAdapter().getItemCount() > 0 && shown(rows, "Han Mei (13900139000)") == null;
        });
    }

    static EditAddressActivity openEditPage(String addressId) {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setUserId(app, "10001");
        Intent intent = new Intent(app, EditAddressActivity.class).putExtra("addressId", addressId);
        return Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
    }

    static void pressBack(Activity activity) {
        // Sends down and then up, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // Back on an edit page whose address has not loaded (here: no longer on the server) just closes it.
    @Test
    public void backBeforeTheAddressLoadsClosesTheEditPage() {
        EditAddressActivity editPage = openEditPage("99");
        pressBack(editPage);
        // The check runs without idling the looper, so the page finishes during the Back press
        // itself.
        assertTrue(editPage.isFinishing());
    }

    // Back after the name was edited asks before dropping the edit.
    @Test
    public void backAfterEditingTheNameAsksFirst() throws Exception {
        EditAddressActivity editPage = openEditPage("1");
        final EditText name = (EditText) editPage.findViewById(R.id.edt_add_address_name);
        MainLooper.idleUntil(() -> name.getText().length() > 0);
        // fill is shared with AddAddressActivityTest and replaces the loaded name.
        AddAddressActivityTest.fill(editPage, R.id.edt_add_address_name, "Lin Mei");
        pressBack(editPage);
        assertFalse(editPage.isFinishing());
        // The hint is searched from the dialog's decor view, because it is shown in the dialog and
        // not in the page.
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                editPage.getString(R.string.ls_user_cancel_edit_addr_hint)) != null);
    }
}
