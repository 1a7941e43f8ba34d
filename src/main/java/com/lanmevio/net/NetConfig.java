/*
 * Derives the server root from ApiClient.baseUrl on every call, so a base URL switched at run time
 * takes effect at once.
 */
package com.lanmevio.net;

import okhttp3.HttpUrl;

/**
 * Server addresses derived from the current ApiClient.baseUrl (which may be switched at run time).
 */
public class NetConfig {

    /**
     * Root of the current server, e.g. "http://market.example/" for ".../supfront/".
     */
    public static String getHost() {
        // Resolving "/" drops the path and keeps scheme, host and port.
        return HttpUrl.parse(ApiClient.baseUrl).resolve("/").toString();
    }

    public static String getBaseUrl() {
        return getHost();
    }
}
