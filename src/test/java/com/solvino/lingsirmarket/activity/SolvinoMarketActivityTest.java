/*
 * Opens a shop's market page from a link naming the shop and a category, and checks that it shows
 * the shop's name, the category and only that category's goods. It then adds the first goods to
 * the cart and checks that the page's search box hands the same shop id to SearchActivity.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.content.Intent;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SolvinoMarketActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void shopLinkOpensTheShopOnTheGivenCategoryAndItsGoodsGoIntoTheCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://page/solvinoMarket?shopId=101&classId=dairy", null);
        SolvinoMarketActivity page = Robolectric.buildActivity(SolvinoMarketActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final TextView shopName = page.findViewById(R.id.tv_location);
        final RecyclerView goods = page.findViewById(R.id.rv_goods);
        // The wait needs all three conditions together: the shop has loaded, the dairy goods are
        // shown, and goods from other categories are not.
        MainLooper.idleUntil(() -> "Greenleaf Market".equals(shopName.getText().toString())
                && ShownText.of(goods).contains("Whole milk 1L") && !ShownText.of(goods).contains("Bananas"));
        assertEquals("Dairy", ((TextView) page.findViewById(R.id.tv_classic_name)).getText().toString());

        // Adding to the cart from the list updates the page's badge on the click itself.
        goods.getChildAt(0).findViewById(R.id.iv_add_cart).performClick();
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_shopcart_count)).getText().toString());

        page.findViewById(R.id.search_layout).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The shop id is passed on as a string extra, the same form as in the link.
        assertEquals("101", search.getStringExtra("shopId"));
    }
}
