/*
 * Opens a special-offer page from its link with a topic id, a title and a shop id, waits for its
 * goods list to load, and checks the goods and the heading it shows.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.view.View;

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
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the list lay out all three goods, so their text can be read without
 * scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewSpecialActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void specialLinkListsTheShopsSpecialGoods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page is started from the link's query parameters, and its intent is taken from the
        // application's shadow.
        Router.execute(app, "solvino://page/special?itemId=T2&title=Deals&shopId=101", null);
        NewSpecialActivity page = Robolectric.buildActivity(NewSpecialActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final View list = page.findViewById(R.id.swipe_target);
        // The list fills in only after loading, so the test waits for one known item before
        // reading the rest.
        MainLooper.idleUntil(() -> ShownText.of(list).contains("Wireless earbuds"));
        String shown = ShownText.of(list);
        assertTrue(shown, shown.contains("Sea salt crisps") && shown.contains("Cotton T-shirt"));
        // The heading shows text the link's title parameter does not hold, so it comes from the
        // loaded special, not from the link.
        assertTrue(ShownText.of(page.findViewById(R.id.title_view)).contains("Weekend deals"));
    }
}
