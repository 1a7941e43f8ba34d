/*
 * Shows a fixed help-center web page in a WebView, registered with the page router as "help".
 * initViews finds the title bar and the WebView, copies each non-empty page title into the title
 * bar, and enables JavaScript and DOM storage. It then loads the page; a certificate error cancels
 * the load.
 */
package com.solvino.market.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvino.market.R;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.presenter.BaseView;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

@PageRouter(page = "help", service = "page")
public class HelpActivity extends BaseFragmentActivity implements BaseView {
    private WebView webView;
    private TitleView titleView;
    /**
     * This is the address initViews loads; nothing in this class changes it.
     */
    private String url = "http://www.shop.example/web/webapp/app/html/service_center.html";

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(getActivity());
        webView = (WebView) findViewById(R.id.web_view);
        // Empty titles are skipped, so the title bar keeps its previous text.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtil.isEmpty(title)) titleView.setTitleTextString(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//js代码能够自动打开windows
        webView.getSettings().setJavaScriptEnabled(true);//打开js
        webView.getSettings().setDomStorageEnabled(true);//支持H5 storage
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书错误时不加载页面
            }
        });
        if (!StringUtil.isEmpty(url)) webView.loadUrl(url);
    }

    @Override
    public int getLayoutID() {
        return R.layout.web_view_layout;
    }

    /**
     * Nothing is read from the bundle, so the page always opens the same address.
     */
    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void setPresenter() {
        // A generic BasePresenter with this activity as its view.
        presenter = new BasePresenter(this, this);
    }
}
