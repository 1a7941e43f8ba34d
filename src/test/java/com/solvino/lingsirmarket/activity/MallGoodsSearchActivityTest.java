/*
 * Searches the mall for a word, opens the first result's product page, and checks that the word is
 * kept in the search history. The history survives to a new page built from the same intent, and
 * its delete button clears it. Results load from the Backend rule's server, so the test waits for
 * them on MainLooper.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solvino.market.appcommon.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallGoodsSearchActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void searchingTheMallListsMatchingGoodsWhichOpenTheirPageAndTheWordIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the mall tab's search box starts it
        Intent intent = new Intent(app, MallGoodsSearchActivity.class);
        MallGoodsSearchActivity page = Robolectric.buildActivity(MallGoodsSearchActivity.class, intent).setup().get();
        EditText edit = page.findViewById(R.id.search_et);
        edit.setText("earbuds");
        // The search runs on the keyboard's search action, not on typing alone.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView results = page.findViewById(R.id.list_search_result);
        MainLooper.idleUntil(() -> ShownText.of(results).contains("Wireless earbuds"));

        results.getChildAt(0).performClick();
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(MallGoodsDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product is passed on as the innerCode extra, the same extra the mall product page is
        // built from elsewhere.
        assertEquals("I1008", product.getStringExtra("innerCode"));

        // A fresh page instance still lists the earlier word, so the history is stored outside the
        // activity.
        MallGoodsSearchActivity again = Robolectric.buildActivity(MallGoodsSearchActivity.class, intent).setup().get();
        assertEquals("earbuds\n", ShownText.of(again.findViewById(R.id.history_search_layout)));
        again.findViewById(R.id.img_delete_history_search).performClick();
        // Deleting the history hides the whole history section, not just its entries.
        assertEquals(View.GONE, again.findViewById(R.id.layout_history).getVisibility());
    }
}
