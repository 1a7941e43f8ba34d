/*
 * Searches one shop's goods from a search page opened by its link and checks the results. It also
 * checks the history kept across new pages built from the same intent: each word appears once,
 * clearing hides it, and the first tag is laid out inside its group. open() builds a fresh page
 * each time, so history seen there must have been stored outside the previous page.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every call builds a new activity instance from the given intent, so pages built this way
     * share only stored state.
     */
    private SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * The search runs on the keyboard's search action, as a user pressing search would trigger it.
     */
    private void search(SearchActivity page, String keyword) {
        EditText edit = page.findViewById(R.id.edit_search);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchingTheShopByKeywordListsItsGoodsAndKeepsEachWordOnceInHistory() throws Exception {
        // The shop id in the link limits the search to that shop's goods.
        Router.execute(app, "solvino://page/search?shopId=101", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        final SearchActivity page = open(intent);
        final View results = page.findViewById(R.id.rv);
        // A page with no stored words shows no history section.
        assertEquals(View.GONE, page.findViewById(R.id.layout_history).getVisibility());

        search(page, "apple");
        MainLooper.idleUntil(() -> ShownText.of(results).contains("Fuji apples 1kg"));
        search(page, "milk");
        MainLooper.idleUntil(() -> ShownText.of(results).contains("Whole milk 1L"));
        // A new search replaces the list instead of adding to it.
        assertTrue(!ShownText.of(results).contains("Fuji apples"));
        search(page, "apple");
        MainLooper.idleUntil(() -> ShownText.of(results).contains("Fuji apples 1kg"));
        // Searching apple a second time must not list it twice in the history.
        search(page, "croissant");
        // the croissant is sold by another shop
        MainLooper.idleUntil(() -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        // With no match the results list is hidden, and a no-results toast is shown.
        assertEquals(View.GONE, results.getVisibility());

        SearchActivity again = open(intent);
        View history = again.findViewById(R.id.layout_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Each word is kept once, in the order of its first search: the repeated apple stays first
        // instead of moving.
        assertEquals("apple\nmilk\ncroissant\n", ShownText.of(again.findViewById(R.id.history_group)));
        again.findViewById(R.id.img_delete_history_search).performClick();
        assertEquals(View.GONE, history.getVisibility());
        // Clearing is stored, so a page opened afterwards shows no history either.
        assertEquals(View.GONE, open(intent).findViewById(R.id.layout_history).getVisibility());
    }

    // the history tags start below the group's top padding, not above it
    @Test
    public void theFirstHistoryTagSitsInsideTheGroup() throws Exception {
        Router.execute(app, "solvino://page/search?shopId=101", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SearchActivity page = open(intent);
        search(page, "apple");
        // Waiting for the results makes sure the search has completed, so the word has been
        // recorded before the next page opens.
        MainLooper.idleUntil(() -> ShownText.of(page.findViewById(R.id.rv)).contains("Fuji apples 1kg"));

        // The history group of a new page holds the one word searched on the previous page.
        ViewGroup group = open(intent).findViewById(R.id.history_group);
        // The tags are placed during layout, so the looper runs before their positions are read.
        MainLooper.idleFor(100);
        assertEquals("apple\n", ShownText.of(group));
        int top = group.getChildAt(0).getTop();
        assertTrue("first tag top " + top, top >= group.getPaddingTop());
    }
}
