/*
 * Lets the host act on a page's commands or links before the container does, and receive WebView
 * load errors.
 */
package com.solvino.market.appcontainer.business;

import android.webkit.WebView;

/**
 * @description 宿主拦截网页里的命令和链接。
 */
public interface OnInterruptedCmdListener {

    /**
     * @return true 表示已处理，容器不再执行该命令或加载该链接
     */
    boolean onInterruptedCmd(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
