/*
 * String helpers that split a URL into its origin (scheme, host and optional port) and the
 * directory part of its path. resolveUrl uses them to turn a relative link into a full address
 * against a base page. Parse failures give "" instead of throwing.
 */
package com.solvino.market.appcontainer.util;

import org.apache.commons.lang3.StringUtils;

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
        // Each "//" in the target becomes "/", so a target such as "//cdn/x" is treated as the
        // root path "/cdn/x" on the base origin.
        to = StringUtils.replace(to, "//", "/");
        String baseOrigin;
        // A base ending with "/" is a folder, so its last segment stays in the base directory.
        boolean fromIsDir = StringUtils.endsWith(from, "/");
        if (fromIsDir) {
            from = StringUtils.removeEnd(from, "/");
        }
        baseOrigin = getOrigin(from);
        if (!StringUtils.startsWith(to, "/")) {
            String baseDir = getBaseDir(fromIsDir ? from + "/" : from);
            CharSequence baseParts[] = new CharSequence[]{"./", "../"};
            while (StringUtils.startsWithAny(to, baseParts)) {
                if (StringUtils.startsWith(to, "./")) {
                    to = StringUtils.removeStart(to, "./");
                } else if (StringUtils.startsWith(to, "../")) {
                    to = StringUtils.removeStart(to, "../");
                    baseDir = StringUtils.substring(baseDir, 0, StringUtils.lastIndexOf((CharSequence) baseDir, (CharSequence) "/"));
                }
            }
            baseDir += (StringUtils.endsWith(baseDir, "/") ? "" : "/");
            return baseOrigin + baseDir + to;
        } else {
            return baseOrigin + to;
        }
    }

    /**
     * Strips the origin and returns the path up to, but not including, its last "/". It returns ""
     * for empty input, an unparsable URL, or a remainder with no slash.
     */
    public static String getBaseDir(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String origin = getOrigin(url);
        if (StringUtils.isEmpty(origin)) {
            return "";
        }
        url = StringUtils.removeStart(url, origin);
        int last = StringUtils.lastIndexOf((CharSequence) url, (CharSequence) "/");
        if (last >= 0) {
            return StringUtils.substring(url, 0, last);
        } else {
            return "";
        }
    }
}
