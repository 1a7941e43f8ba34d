/*
 * Checks that the floor engine turns a JSON array of floors into views. decodeDatas parses the
 * array into model data and drops the floors it cannot use; decodeJson picks a view class for each
 * data type; updateView sizes that view against a width of 750; and the views are stacked in a
 * LinearLayout the way the home and mall tabs stack them. The tests then check the resulting
 * sizes, that a tile click opens the web container with its link, and how the banner's credit tag
 * behaves.
 */
package com.solvino.market.appcontainer.modelview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.modelview.model.BaseModelData;
import com.solvino.market.appcontainer.modelview.views.BannerModelView;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModelViewEngineTest {

    /**
     * Five floors: a title bar, a row of three pictures, and a banner with two slides that must
     * become views, plus one floor of unknown type and one with no type that must be dropped.
     */
    private static final String FLOORS = "["
            + "{\"type\":\"TitleBar\",\"width\":750,\"height\":100,\"dataModule\":[{\"picUrl\":\"http://img.example/t.png\",\"jumpUrl\":\"http://shop.example/title.html\"}]},"
            + "{\"type\":\"ColPic\",\"width\":750,\"height\":200,\"dataModule\":["
            + "{\"picUrl\":\"http://img.example/1.png\",\"jumpUrl\":\"http://shop.example/one.html\"},"
            + "{\"picUrl\":\"http://img.example/2.png\",\"jumpUrl\":\"http://shop.example/two.html\"},"
            + "{\"picUrl\":\"http://img.example/3.png\",\"jumpUrl\":\"http://shop.example/three.html\"}]},"
            + "{\"type\":\"NoSuchFloor\",\"width\":750,\"height\":100},"
            + "{\"width\":750,\"height\":100},"
            + "{\"type\":\"TopBanner\",\"width\":750,\"height\":300,\"dataModule\":["
            + "{\"picUrl\":\"http://img.example/b1.png\",\"jumpUrl\":\"http://shop.example/b1.html?a=1\"},"
            + "{\"picUrl\":\"http://img.example/b2.png\",\"jumpUrl\":\"http://shop.example/b2.html?a=2\"}]}"
            + "]";

    /** Decodes the floors and builds one view a floor, the way the home and mall tabs do. */
    private static List<BaseModelView> build(Activity activity, LinearLayout page) {
        // decodeDatas takes an ArrayList of JsonElement, so the parsed array is copied into one.
        ArrayList<JsonElement> modules = new ArrayList<>();
        for (JsonElement floor : new JsonParser().parse(FLOORS).getAsJsonArray()) {
            modules.add(floor);
        }
        List<BaseModelView> views = new ArrayList<>();
        for (BaseModelData data : ModelViewEngine.getInstanse().decodeDatas(modules, activity)) {
            BaseModelView view = ModelViewEngine.getInstanse().decodeJson(data.type, activity);
            // Every floor is designed 750 wide and 750 is passed here, so the sizes come through
            // at a scale of 1: the title stays 100 high, the row 200 high, and each of the three
            // row tiles gets 750 / 3 = 250.
            view.updateView(data, 750);
            page.addView(view.getView());
            views.add(view);
        }
        return views;
    }

    @Test
    public void floorsFromJsonBecomeViewsAndATileOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        activity.setContentView(page);

        List<BaseModelView> views = build(activity, page);

        // the floor of unknown type and the one without a type are skipped
        assertEquals(3, views.size());
        View title = page.getChildAt(0);
        assertEquals(100, title.getLayoutParams().height);
        ViewGroup row = (ViewGroup) page.getChildAt(1);
        assertEquals(3, row.getChildCount());
        assertEquals(250, row.getChildAt(1).getLayoutParams().width);
        assertEquals(200, row.getLayoutParams().height);
        assertTrue(views.get(2) instanceof BannerModelView);
        // The indicator holds one dot per banner slide: two slides give two children.
        ViewGroup indicator = (ViewGroup) page.getChildAt(2).findViewById(R.id.ll_indicator);
        assertEquals(2, indicator.getChildCount());

        // The middle tile carries two.html, so this click should start LABridgeActivity with that
        // link in EXTRA_URL.
        row.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LABridgeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://shop.example/two.html", opened.getStringExtra(LABridgeActivity.EXTRA_URL));
    }

    @Test
    public void bannerCreditTagShowsOnlyWithTextAndSendsALoggedOutUserToLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        activity.setContentView(page);
        // Index 2 is the banner, because the two dropped floors leave title, row and banner in
        // that order.
        BannerModelView banner = (BannerModelView) build(activity, page).get(2);
        View tag = page.getChildAt(2).findViewById(R.id.iv_tag);

        // An empty title hides the tag even when button text is given.
        banner.setCreditTag("", "", "Go", true, "", null);
        assertEquals(View.GONE, tag.getVisibility());

        banner.setCreditTag("Credit", "Up to 5000", "Go", true, "", null);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals("Credit", ((TextView) tag.findViewById(R.id.tv_credit_title)).getText().toString());

        // no link and no signed-in user: the login page opens
        tag.performClick();
        // The link passed was "" and no user is signed in during the test, so the click starts the
        // login action.
        assertEquals(ActionNames.loginIndex, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
