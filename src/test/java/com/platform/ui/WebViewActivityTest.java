/*
 * Checks that WebViewActivity, opened through its static start helper, loads the given URL. It
 * also checks that the session cookie held in the app's persistent OkHttp cookie store reaches the
 * WebView's CookieManager. A cookie for the app server is seeded first. Then the intent the caller
 * started is captured and used to build the page.
 */
package com.platform.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.PersistentCookieStoreForOkhttp3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void pageLoadsItsUrlWithTheSessionCookie() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HttpUrl server = HttpUrl.parse("http://app.example/supfront/user/login.do");
        // With Path=/ the cookie applies to every path on app.example, including the /supfront/
        // URL read back below.
        PersistentCookieStoreForOkhttp3.getInstace(caller).add(server, Cookie.parse(server, "SESSION=abc; Path=/"));

        String help = "http://img.shop.example/web/webapp/html/coupon_help.html";
        WebViewActivity.start(caller, help);
        // start only fires an intent from the caller, so the page must be built from this captured
        // intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals(help, shadowOf(webView).getLastLoadedUrl());
        // The cookie is read for the app server's URL, not the help page's, so it must be present
        // under its own host and not the loaded page's.
        assertTrue(CookieManager.getInstance().getCookie("http://app.example/supfront/").contains("SESSION=abc"));
    }
}
