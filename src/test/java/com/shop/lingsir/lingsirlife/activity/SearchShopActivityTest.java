/*
 * Exercises the shop search page. An empty keyword is refused with a toast, a keyword search lists
 * the matching shops, and the keyword enters the search history. A page opened later shows that
 * keyword and searches it again when it is tapped. History outlives the activity instance, which
 * is why a second open() in the same test sees the first page's keyword. Searches are submitted as
 * the keyboard's search action on the input field, and results are awaited by polling the looper
 * on the adapter's size.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.solvino.market.testing.ShownText.tap;
import static com.solvino.market.testing.ShownText.texts;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchShopActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Opens the page the way the life tab's search box does (SearchShopActivity.start). */
    private static SearchShopActivity open() {
        // A bare intent with no extras is enough to open the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopActivity.class);
        return Robolectric.buildActivity(SearchShopActivity.class, intent).setup().get();
    }

    private static void search(SearchShopActivity activity, String keyword) {
        EditText input = (EditText) activity.findViewById(R.id.search_et);
        // Setting the text starts nothing; the editor action below submits it as the keyboard's
        // search key does.
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchListsTheMatchingShopsAndKeepsTheKeywordForNextTime() throws Exception {
        SearchShopActivity first = open();
        search(first, "");
        assertEquals("搜索关键字不能为空！", ShadowToast.getTextOfLatestToast());
        search(first, "bakery");
        final RecyclerView results = (RecyclerView) first.findViewById(R.id.list_search_result);
        MainLooper.idleUntil(() -> ((BaseRecyclerAdapter) results.getAdapter()).getDataSize() == 1);
        MainLooper.idleFor(100);
        assertEquals(Arrays.asList("Corner Bakery"), texts(results, R.id.tv_shop_name));

        // A new page instance shows the saved history; tapping the bakery entry must search again
        // and give the same single result.
        SearchShopActivity again = open();
        final RecyclerView repeated = (RecyclerView) again.findViewById(R.id.list_search_result);
        tap(again.findViewById(R.id.history_search_layout), "bakery");
        MainLooper.idleUntil(() -> ((BaseRecyclerAdapter) repeated.getAdapter()).getDataSize() == 1);
    }

    // a history tap starts its own search: the field shows the entry and earlier results go
    @Test
    public void tappingAHistoryEntryReplacesTheShownResults() throws Exception {
        // A throwaway page searches once, so bakery is already in the history when the next page
        // opens.
        search(open(), "bakery");
        SearchShopActivity page = open();
        final RecyclerView results = (RecyclerView) page.findViewById(R.id.list_search_result);
        final BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) results.getAdapter();
        search(page, "salon");
        MainLooper.idleUntil(() -> adapter.getDataSize() == 1);

        tap(page.findViewById(R.id.history_search_layout), "bakery");
        // Both searches give one result, so the size alone cannot tell salon's result from
        // bakery's; the wait checks that the last item is Corner Bakery.
        MainLooper.idleUntil(() -> adapter.getDataSize() > 0 && "Corner Bakery".equals(
                ((EnterShopInfoDO) adapter.getItem(adapter.getDataSize() - 1)).shopName));
        MainLooper.idleFor(100);
        // Only Corner Bakery is shown, so the salon result was replaced rather than kept beside
        // it.
        assertEquals(Arrays.asList("Corner Bakery"), texts(results, R.id.tv_shop_name));
        // The tapped entry's word is written into the search field.
        assertEquals("bakery", ((EditText) page.findViewById(R.id.search_et)).getText().toString());
    }
}
