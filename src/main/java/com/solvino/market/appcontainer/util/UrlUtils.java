package com.solvino.market.appcontainer.util;

import org.apache.a.b.c;

import java.net.URL;

public class UrlUtils {
    public static String getOrigin(String url) {
        String origin = "";
        try {
            URL u = new URL(url);
            origin = u.getPort() < 0 ? u.getProtocol() + "://" + u.getHost() :
                    u.getProtocol() + "://" + u.getHost() + ":" + u.getPort();
        } catch (Exception ignore) {
        }
        return origin;
    }

    // 将相对路径 to 按基准地址 from 解析为完整地址
    public static String resolveUrl(String from, String to) {
        to = c.a(to, "//", "/");
        String baseOrigin;
        if (c.f(from, "/")) {
            from = c.c(from, "/");
        }
        // The origin is taken once here, and both branches below prepend it to the result.
        baseOrigin = getOrigin(from);
        if (!c.d(to, "/")) {
            String baseDir = getBaseDir(from);
            CharSequence baseParts[] = new CharSequence[]{"./", "../"};
            while (c.a(to, baseParts)) {
                if (c.d(to, "./")) {
                    to = c.b(to, "./");
                } else if (c.d(to, "../")) {
                    to = c.b(to, "../");
                    baseDir = c.a(baseDir, 0, c.b((CharSequence) baseDir, (CharSequence) "/"));
                }
            }
            baseDir += (c.f(baseDir, "/") ? "" : "/");
            return baseOrigin + baseDir + to;
        } else {
            return baseOrigin + to;
        }
    }

    /**
     * Returns "" when the url is empty or has no parsable origin, so the caller then builds the
     * path from the origin alone.
     */
    public static String getBaseDir(String url) {
        if (c.a(url)) {
            return "";
        }
        String origin = getOrigin(url);
        if (c.a(origin)) {
            return "";
        }
        url = c.b(url, origin);
        int last = c.b((CharSequence) url, (CharSequence) "/");
        if (last >= 0) {
            return c.a(url, 0, last);
        } else {
            return "";
        }
    }
}
