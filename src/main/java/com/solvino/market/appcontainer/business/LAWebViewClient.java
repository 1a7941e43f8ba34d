/*
 * Routes a WebView's page lifecycle, request filtering and link navigation through
 * LABridgeActivity. Page start and finish show the progress bar, inject the bridge script from
 * assets, fire page events into the page through BridgeUtil.callJs and report page timing to Baidu
 * StatService. Sub-resource requests are checked against UrlWhitelist and answered with an empty
 * response when refused. Clicked or scripted URLs are split by scheme: system apps get tel, geo,
 * mailto, sms, market and unknown schemes, winbridge commands go to the interrupt listener and
 * then LACommandManager, and file and http URLs may load in the WebView. When mActivity is null,
 * the lifecycle callbacks do no more than log and call super, and every URL navigation is
 * cancelled.
 */
package com.solvino.market.appcontainer.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.solvino.market.appcommon.utils.FileHelper;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.whitelist.UrlWhitelist;
import com.solvino.market.appcontainer.util.BridgeUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

public class LAWebViewClient extends WebViewClient {

    /**
     * May be null when built for a popup; every callback checks it before use.
     */
    protected LABridgeActivity mActivity ;
    protected boolean isCurrentlyLoading ;

    public LAWebViewClient(LABridgeActivity activity){
        mActivity=  activity ;
    }

    /**
     * For a page hosted outside LABridgeActivity (a popup), whose url handling, page callbacks and
     * bridge commands stay off: only LABridgeActivity dispatches commands.
     */
    public LAWebViewClient(Activity activity, IWebParent webParent){
        // Only a webParent that is itself a LABridgeActivity gets full handling; any other parent
        // leaves mActivity null.
        this(webParent instanceof LABridgeActivity ? (LABridgeActivity) webParent : null);
    }

    /**
     * 本地加载js代码
     */
    private void loadJS(WebView webView) {
        LogUtil.i("loadJS -- ");
        InputStream stream = null;
        try {
            // Runs once per finished page, because a new page starts without the objects an
            // earlier injection created.
            stream = webView.getContext().getAssets().open("AppBridge.txt", AssetManager.ACCESS_STREAMING);
            String js = FileHelper.readFile(stream);
            // Evaluates the whole asset text as a javascript: URL in the page now shown.
            webView.loadUrl("javascript:" + js);
        } catch (IOException e) {
            LogUtil.d("添加本地js代码失败...");
            if (LAConfig.DEBUG_FLAG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网页加载完毕时调用
     */
    @Override
    public void onPageFinished(WebView paramWebView, String paramString) {
        super.onPageFinished(paramWebView, paramString);
        if (mActivity != null) {
            // Blank pages get no bridge script, no event and no page-end statistic.
            if (!StringUtils.equals((CharSequence) "about:blank", (CharSequence) paramString)) {
                loadJS(paramWebView);
                // Issued after loadJS so the bridge script is queued first; the event goes to the
                // activity's WebView, not to paramWebView.
                BridgeUtil.callJs(mActivity.getWebView(), "onpagefinished", null);
                LogUtil.i("onPageFinished -- url -- " + paramString);
                StatService.onPageEnd(mActivity, paramString);
            }

        }
    }

    /**
     * 网页加载开始时调用
     */
    @Override
    public void onPageStarted(WebView paramWebView, String paramString,
                              Bitmap paramBitmap) {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        if (mActivity != null) {
            // The activity decides whether the progress bar appears at all.
            if (mActivity.isShowLoadProgress()) {
                mActivity.getProgressBar().setVisibility(View.VISIBLE);
            }
            BridgeUtil.callJs(mActivity.getWebView(), "onpagestarted", null);
            LogUtil.i("onPageStarted -- ");
            StatService.onPageStart(mActivity, paramString);
        }
    }
    /**
     * 接收网页加载错误信息
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The listener sees the error before it is logged and passed to super.
        if(mActivity != null && mActivity.getOnInterruptedCmdListener() != null){
            mActivity.getOnInterruptedCmdListener().onReceivedError(view, errorCode, description, failingUrl);
        }
        LogUtil.e("onReceivedError--errorCode:"+errorCode+"  description:"+description+"  failingUrl" + failingUrl);
        super.onReceivedError(view,errorCode,description,failingUrl);
    }


    /**
     * 重新确立加载的URL是否是合法的URL
     */
    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                      String url) {
        WebResourceResponse webResourceResponse = null;
        // Null from this method lets the WebView load the request normally. A request that is
        // neither http nor whitelisted gets a text/plain response with no data stream, so it comes
        // back empty.
        if (!BridgeUtil.isHttpUrl(url) && !UrlWhitelist.getInstance().isInWhitelist(url)) {
            LogUtil.e("URL blocked by whitelist: " + url);
            webResourceResponse = new WebResourceResponse("text/plain",
                    "UTF-8", null);
        } else if (url.startsWith("file:///") && !UrlWhitelist.getInstance().isAllowedFile(url)) {
            LogUtil.e("Blocked File: " + url);
            webResourceResponse = new WebResourceResponse("text/plain",
                    "UTF-8", null);
        }
        return webResourceResponse;
    }

    /**
     * js 调用 window.location.href
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.i("shouldOverrideUrlLoading--"+url);
        // True tells the WebView not to load the URL itself, so each branch that hands the URL to
        // an app or a command keeps the current page.
        boolean buse = true;
        if (url != null && mActivity != null) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("Error dialing " + url + ": " + e.toString());
                }
            }
            else if (url.startsWith("geo:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("Error showing map " + url + ": " + e.toString());
                }
            }
            else if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("Error showing map " + url + ": " + e.toString());
                }
            }
            else if (url.startsWith("sms:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Example: "sms:123?body=hi" gives parmIndex 7, address "123" and sms_body
                    // "hi"; "sms:123" gives address "123" with no body. Only a query that starts
                    // with "body=" is read.
                    int parmIndex = url.indexOf('?');
                    String address;
                    if (parmIndex == -1) {
                        address = url.substring(4);
                    }
                    else {
                        address = url.substring(4, parmIndex);

                        Uri uri = Uri.parse(url);
                        String query = uri.getQuery();
                        if (query != null) {
                            if (query.startsWith("body=")) {
                                intent.putExtra("sms_body", query.substring(5));
                            }
                        }
                    }
                    intent.setData(Uri.parse("sms:" + address));
                    intent.putExtra("address", address);
                    intent.setType("vnd.android-dir/mms-sms");
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("Error sending sms " + url + ":" + e.toString());
                }
            }
            else if (url.startsWith("market:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));

                    mActivity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    LogUtil.e("Error ls_loading Google Play Store: " + url);
                }
            }
            else if (StringUtils.startsWithIgnoreCase(url, "winbridge://")
                    || StringUtils.contains((CharSequence) url, (CharSequence) "yylc&"))
            {
                boolean intercepted = false;
                // The listener gets first chance; returning true stops all further handling.
                if (mActivity.getOnInterruptedCmdListener() != null) {
                    intercepted = mActivity.getOnInterruptedCmdListener().onInterruptedCmd(view, url);
                }
                if (!intercepted) {
                    // Only winbridge URLs run commands, and only when the page currently shown is
                    // whitelisted; "yylc&" URLs reach the listener alone.
                    if (StringUtils.startsWithIgnoreCase(url, "winbridge://")
                            && UrlWhitelist.getInstance().isInWhitelist(view.getUrl())) {
                        LACommandManager.getInstance().executeCommand(mActivity, url);
                    }
                }
            }
            else if (url.startsWith("file:///")) {
                // An allowed file loads in the WebView; any other file URL is cancelled and the
                // current page stays.
                boolean isValidURL = UrlWhitelist.getInstance().isAllowedFile(url);
                if (isValidURL) {
                    buse = false;
                } else {
                    buse = true;
                }
            }
            else if (BridgeUtil.isHttpUrl(url)) {

                // Http pages load in place unless the listener claims the URL by returning true.
                buse = false;
                if (mActivity.getOnInterruptedCmdListener() != null) {
                    buse = mActivity.getOnInterruptedCmdListener().onInterruptedCmd(view, url);

                }
            }
            else {
                // Any other scheme is handed to whatever app claims it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    LogUtil.e("Error ls_loading url " + url);
                }
            }
        }

        // A null URL or a missing activity falls through with true, so nothing loads.
        return buse;
    }

    /**
     * https证书验证
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        LogUtil.e("onReceivedSslError--");
        // Loading stops on any certificate error; there is no path that proceeds.
        handler.cancel();
    }


}
