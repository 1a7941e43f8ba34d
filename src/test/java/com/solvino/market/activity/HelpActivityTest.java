/*
 * Opens the help page through its router link rather than directly. It then checks that the web
 * view loads the service-centre page, and that a title reported through the web chrome client
 * becomes the title bar text.
 */
package com.solvino.market.activity;

import android.app.Application;
import android.webkit.WebView;

import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpLinkShowsTheServiceCentrePageUnderItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://page/help", null);
        // Router.execute only queues the start intent on the shadow application; building the
        // activity from that intent runs the full lifecycle with whatever the link put into it.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) help.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/service_center.html"));

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Service centre");
        assertEquals("Service centre", ((TitleView) help.findViewById(R.id.title_view)).getTitleTextString());
    }
}
