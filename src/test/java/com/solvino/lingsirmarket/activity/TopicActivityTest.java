/*
 * Opens a topic page from its link, waits for the topic's goods to load, and checks the listed
 * goods and the heading. It then adds one item to the cart from its row and checks that the cart
 * icon opens the cart by action.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TopicActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void topicLinkListsTheTopicsGoodsAndAddsThemToTheCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The link carries a topic id and a title, and the heading below shows the loaded topic's
        // name, not this title.
        Router.execute(app, "solvino://page/subject?itemId=T1&title=Fruit", null);
        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final RecyclerView list = page.findViewById(R.id.swipe_target);
        MainLooper.idleUntil(() -> ShownText.of(list).contains("Bananas 1kg"));
        assertTrue(ShownText.of(list).contains("Fuji apples 1kg"));
        assertTrue(ShownText.of(page.findViewById(R.id.title_view)).contains("Fresh fruit week"));

        // Adding from the second row alone brings the badge from empty to 1.
        list.getChildAt(1).findViewById(R.id.topic_add_tocart).performClick();
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_shopcart_count)).getText().toString());
        page.findViewById(R.id.layout_shopcart_num).performClick();
        // The cart is started by action, not by class.
        assertEquals("ls.shop.cart.index", shadowOf(app).getNextStartedActivity().getAction());
    }
}
