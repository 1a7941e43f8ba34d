/*
 * Keeps OkHttp cookies in memory per host and mirrors each host's set into SharedPreferences so
 * they survive a restart. The single instance loads every stored host when it is built; add
 * updates one host's map and rewrites that host's preference entry; get scans every host's cookies
 * and returns those that match the URL and have not expired. Entries are keyed by name, domain and
 * path, so a new cookie with the same three replaces the old one.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * okhttp3 的持久化cookie存储，按host保存，进程重启后仍可读回。
 * Each cookie is kept in its Set-Cookie form (Cookie.toString) and parsed back on load;
 * expired cookies are dropped when read.
 */
public class PersistentCookieStoreForOkhttp3 {

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    /**
     * The cookies of one host are joined with this into a single preference string and split by it
     * on load.
     */
    private static final String HOST_SEPARATOR = "\n";

    private static PersistentCookieStoreForOkhttp3 instance;

    private final SharedPreferences cookiePrefs;
    /** host -> (cookie name + domain + path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    /**
     * Keeps the application context so the singleton holds no activity; synchronized so two first
     * callers cannot build two instances.
     */
    public static synchronized PersistentCookieStoreForOkhttp3 getInstace(Context context) {
        if (instance == null) {
            instance = new PersistentCookieStoreForOkhttp3(context.getApplicationContext());
        }
        return instance;
    }

    private PersistentCookieStoreForOkhttp3(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String host = entry.getKey();
            // The stored host is turned back into a URL only to give Cookie.parse a request URL;
            // keys that do not form a valid URL, or values that are not strings, are skipped.
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null || !(entry.getValue() instanceof String)) {
                continue;
            }
            Map<String, Cookie> hostCookies = new ConcurrentHashMap<>();
            for (String line : ((String) entry.getValue()).split(HOST_SEPARATOR)) {
                // An empty stored string splits into one empty piece, which is skipped; text
                // Cookie.parse rejects gives null and is dropped.
                Cookie cookie = TextUtils.isEmpty(line) ? null : Cookie.parse(url, line);
                if (cookie != null) {
                    hostCookies.put(cookieKey(cookie), cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    /**
     * 保存服务端返回的cookie；已过期的cookie会删除同名旧值
     */
    public void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new ConcurrentHashMap<>();
            cookies.put(host, hostCookies);
        }
        // A server deletes a cookie by resending it with a past expiry, so that case removes the
        // stored entry under the same key. Session cookies carry OkHttp's far-future expiry, so
        // they are stored and persisted too.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies.remove(cookieKey(cookie));
        } else {
            hostCookies.put(cookieKey(cookie), cookie);
        }
        // The whole host entry is rewritten after every change, so the preference value always
        // holds that host's full current set.
        persist(host, hostCookies);
    }

    /**
     * 取出发往url的未过期cookie
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Every host's map is scanned, not only url.host(), so a cookie set for a parent domain
        // while visiting another host still matches through Cookie.matches.
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            Iterator<Cookie> it = hostCookies.values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    // Expired cookies are dropped from memory only; the preference entry keeps
                    // them until the next add for that host rewrites it.
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    /**
     * 清除所有cookie
     */
    public boolean removeAll() {
        // Empties memory and the whole preference file; apply writes to disk asynchronously.
        cookies.clear();
        cookiePrefs.edit().clear().apply();
        return true;
    }

    private void persist(String host, Map<String, Cookie> hostCookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            sb.append(cookie.toString()).append(HOST_SEPARATOR);
        }
        cookiePrefs.edit().putString(host, sb.toString()).apply();
    }
}
