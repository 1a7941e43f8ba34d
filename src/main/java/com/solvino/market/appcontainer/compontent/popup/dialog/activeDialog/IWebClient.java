/*
 * Callbacks through which BizWebViewFragment reports page events to its host. In the code shown
 * only onReceivedError and onClose are ever invoked; implementers must still provide every method.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog.activeDialog;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface IWebClient {
    void onProgressChanged(boolean isLoading, int newProgress);
    void shouldOverrideUrlLoading(WebView view, String url);
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
    /**
     * failingUrl is the address GlobalMarketWebDialog reloads when it retries.
     */
    void onReceivedError(WebView view, int errorCode,String description, String failingUrl);
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
    /**
     * Invoked from BizWebViewFragment.closePopup.
     */
    void onClose();

}
