/*
 * Fragment that hosts an LABridgeWebView for popup content. It reads url, showProgress and
 * transparent from its arguments, or restores its fields from saved state, then installs a
 * BizWebClient and an LAChromeClient and loads the url either directly or as a file URL. Most
 * IPopupWebParent methods return null, false or do nothing; getWebView and getPluginObjects return
 * real objects. Page errors and close requests are forwarded to the IWebClient given through
 * setClient, which the hosting dialog uses to retry or dismiss.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog.activeDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanmevio.bundle.BundleHelper;
import com.solvino.market.appcommon.utils.FileUtil;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.business.IPopupWebParent;
import com.solvino.market.appcontainer.business.IWebParent;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.business.LAChromeClient;
import com.solvino.market.appcontainer.business.LAConfig;
import com.solvino.market.appcontainer.business.LAWebViewClient;
import com.solvino.market.appcontainer.business.OnInterruptedCmdListener;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.PickPhotoInfo;
import com.solvino.market.appcontainer.view.ContainerTitleView;
import com.solvino.market.appcontainer.view.LABridgeWebView;

import java.util.HashMap;
import java.util.Map;

public class BizWebViewFragment extends Fragment implements IPopupWebParent {

    /**
     * initView calls startsWith on this, so arguments or saved state must supply it before
     * onCreateView.
     */
    private String mUrl;
    private boolean showProgress;
    private boolean transparent;
    private LABridgeWebView mWebView;
    /**
     * Returned by reference from getPluginObjects, so every caller shares and mutates this same
     * map.
     */
    private Map<String, LABasePlugin> mPluginObjects = new HashMap<>();
    /**
     * Null until setClient; every forwarding site checks for null, so events that arrive before a
     * client is set are dropped.
     */
    private IWebClient webClient;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initView, which reads mUrl to choose how to load.
        initSaveInstance(savedInstanceState);
        View rootView = inflater.inflate(R.layout.ls_fragment_webview, null);
        mWebView = (LABridgeWebView) rootView.findViewById(R.id.web_view);
        initView();
        return rootView;
    }

    /**
     * Saved state takes precedence over the arguments, which are read only on first creation.
     */
    private void initSaveInstance(Bundle saveInstance) {
        if (saveInstance != null) {
            BundleHelper.restoreFields(this, saveInstance);
        } else {
            initBundle(getArguments());
        }
    }

    private void initBundle(Bundle arguments) {
        if (arguments == null)
            return;

        // Missing keys fall back to an empty url and false flags.
        mUrl = arguments.getString("url", "");
        showProgress = arguments.getBoolean("showProgress", false);
        transparent = arguments.getBoolean("transparent", false);
    }

    private void initView() {
        LAConfig.init(null);
        onSetWebViewClient();
        // Any url beginning with "http", including "https", loads as given; everything else is
        // treated as a local path.
        if (mUrl.startsWith("http")) {
            mWebView.loadUrl(mUrl);
        } else {
            FileUtil.getFileUTF8("/storage/emulated/0/solvino/source/locall/index.html");
            mWebView.loadUrl(mUrl.startsWith("file://") ? mUrl : "file://" + mUrl);
        }
    }

    /**
     * Protected so a subclass can install other clients; BizWebClient is the only route by which
     * load errors reach webClient.
     */
    protected void onSetWebViewClient() {
        mWebView.setWebViewClient(new BizWebViewFragment.BizWebClient(getActivity(), this));
        mWebView.setWebChromeClient(new LAChromeClient(getActivity(), this));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void refresh(boolean isForceByBack) {

    }

    @Override
    public ContainerTitleView getBaseTitleBar() {
        return null;
    }

    @Override
    public String getWebUrl() {
        return null;
    }

    @Override
    public Map<String, String> getContainerHeaderMap() {
        return null;
    }

    @Override
    public void setTitleName(String arg) {

    }

    @Override
    public String getLoadPath() {
        return null;
    }

    @Override
    public void showLoadingView(String s) {

    }

    @Override
    public void hideLoadingView() {

    }

    /**
     * Null until onCreateView has run.
     */
    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public View getContentRoot() {
        return null;
    }

    @Override
    public boolean isShowLoadProgress() {
        return false;
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
    }

    @Override
    public String getWebFolder() {
        return null;
    }

    @Override
    public void setPhotoInfo(PickPhotoInfo photoInfo) {

    }

    @Override
    public void setOnNotifyPluginEventListener(LABridgeActivity.OnNotifyPluginEventListener listener) {

    }

    @Override
    public void setRefreshEnable(boolean isEnableRefresh) {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void setBackListener(boolean back) {

    }

    @Override
    public OnInterruptedCmdListener getOnInterruptedCmdListener() {
        return null;
    }

    @Override
    public Map<String, LABasePlugin> getPluginObjects() {
        return mPluginObjects;
    }

    @Override
    public boolean removeActivityFromStack() {
        return false;
    }

    /**
     * With no client set this does nothing, so the popup stays open.
     */
    @Override
    public void closePopup() {
        if (webClient != null) {
            webClient.onClose();
        }
    }

    /**
     * Inner, non-static class: it reads the outer webClient at the moment each event fires, so a
     * client set after construction still receives later errors.
     */
    private class BizWebClient extends LAWebViewClient {

        public BizWebClient(Activity ct, IWebParent webParent) {
            super(ct, webParent);
        }

        private static final String TAG = "BizWebViewFragment";

        private boolean isFailed = false;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The base client handles the error first, then the host is told.
            super.onReceivedError(view, errorCode, description, failingUrl);
            isFailed = true;
            if (webClient != null) {
                webClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Can be called after loading starts; only events after this call are forwarded.
     */
    public void setClient(IWebClient client) {
        this.webClient = client;
    }

}
