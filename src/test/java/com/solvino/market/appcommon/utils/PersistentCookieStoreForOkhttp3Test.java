package com.solvino.market.appcommon.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreForOkhttp3Test {

    private static List<String> names(List<Cookie> cookies) {
        List<String> names = new ArrayList<>();
        for (Cookie cookie : cookies) {
            names.add(cookie.name());
        }
        Collections.sort(names);
        return names;
    }

    /** A new process: the next getInstace makes a store that reads what was saved. */
    private static void restart() throws Exception {
        Field instance = PersistentCookieStoreForOkhttp3.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void storeAfterARestartSendsTheSavedCookiesButNoExpiredOnes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HttpUrl login = HttpUrl.parse("http://market.example/supfront/user/login.do");
        restart();
        PersistentCookieStoreForOkhttp3 store = PersistentCookieStoreForOkhttp3.getInstace(app);
        store.add(login, Cookie.parse(login, "SESSION=abc; Path=/; Max-Age=3600"));
        store.add(login, Cookie.parse(login, "token=t1; Path=/supfront"));
        store.add(login, Cookie.parse(login, "old=x; Path=/; Max-Age=3600"));
        // the server expires one, and another runs out on its own
        store.add(login, Cookie.parse(login, "old=x; Path=/; Max-Age=0"));
        store.add(login, new Cookie.Builder().name("short").value("y").domain("market.example")
                .expiresAt(System.currentTimeMillis() + 300).build());
        Thread.sleep(400);

        restart();
        store = PersistentCookieStoreForOkhttp3.getInstace(app);

        HttpUrl request = HttpUrl.parse("http://market.example/supfront/order/list.do");
        assertEquals(Arrays.asList("SESSION", "token"), names(store.get(request)));
        assertEquals(Arrays.asList("SESSION"), names(store.get(HttpUrl.parse("http://market.example/other"))));
        assertTrue(store.get(HttpUrl.parse("http://shop.example/supfront/")).isEmpty());
    }
}
