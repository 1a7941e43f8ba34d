/*
 * Applies the container settings once in the constructor, so every instance, including one
 * inflated from layout XML, gets them.
 */
package com.solvino.market.appcontainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solvino.market.appcontainer.business.LAConfig;

/**
 * 容器用的 WebView：开启 JavaScript 和本地存储，允许读取本地插件页面，
 * 并在 User-Agent 末尾加上容器标识（如 "WinClient/1.1.2"），网页据此判断是否运行在容器里。
 */
public class LABridgeWebView extends WebView {

    public LABridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        String userAgent = settings.getUserAgentString();
        String flag = LAConfig.APP_CONTAINER_FLAG + LAConfig.PLUGIN_CONTAINER_VERSION;
        // The contains check keeps the flag from being appended twice when the agent string
        // already carries it.
        if (userAgent == null || !userAgent.contains(flag)) {
            // A null agent gives the flag alone. Otherwise the flag follows the existing agent
            // after one space.
            settings.setUserAgentString((userAgent == null ? "" : userAgent + " ") + flag);
        }
    }
}
