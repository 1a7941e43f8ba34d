/*
 * Shows a single web page in an activity. start puts the address in the intent, initDataBundle
 * reads it into url, and initViews configures the WebView and loads url when it is non-empty. Once
 * received, the page title replaces the title bar text and hides the loading indicator. Each page
 * start shows progress, and each start and finish is reported to Baidu mobile statistics. SSL
 * errors cancel the load.
 */
package com.platform.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ExtendedActivityView;

public class WebViewActivity extends BaseFragmentActivity<BasePresenter> implements ExtendedActivityView {
    private  WebView webView;
    private  String url;

    /**
     * Opens the activity for the given address, passed under the "url" extra that initDataBundle
     * reads.
     */
    public static void start(final Context context, final String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        final TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        webView = (WebView) findViewById(R.id.web_view);
        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the loading indicator stays until a non-empty title
                // arrives.
                if (!StringUtil.isEmpty(title)){
                    titleView.setTitleTextString(title);
                    hideLoading();
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
//客户端支持对javascript的支持
        webView.getSettings().setSupportZoom(false);
        // Lets scripts open windows and enables JavaScript and DOM storage for the loaded page.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                StatService.onPageEnd(WebViewActivity.this,url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Progress shows on every page start and is hidden again only by onReceivedTitle.
                showProgress();
                StatService.onPageStart(WebViewActivity.this,url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the request on any SSL error, so the page does not load.
                handler.cancel();
            }
        });
        AppUtil.getInstance();
        // Runs the cookie sync before loadUrl, so any cookies it sets are in place for the first
        // request.
        AppUtil.synCookiesSotre(this, "http://app.example/supfront/");
        // url is read in initDataBundle; when it is null or empty, nothing is loaded.
        if (!StringUtil.isEmpty(url)){
            webView.loadUrl(url);
        }

    }

    @Override
    public int getLayoutID() {
        return R.layout.web_view_layout;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // Reads the address from the launching intent, not from bundle; getStringExtra gives null
        // when the extra is missing.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter() {
        // Passes this activity as both constructor arguments.
        presenter = new BasePresenter<>(this,this);

    }




}
