/*
 * Contract that a page or popup hosting a WebView offers to plugins: its Activity, WebView, url,
 * folder and load path, header map, title bar and progress bar. It also has calls to refresh, show
 * or hide loading, hold photo command state, set listeners and leave the activity stack.
 * IPopupWebParent extends it.
 */
package com.solvino.market.appcontainer.business;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solvino.market.appcontainer.business.jsondata.plugininfo.PickPhotoInfo;
import com.solvino.market.appcontainer.view.ContainerTitleView;

import java.util.Map;

/**
 * @description 承载网页的宿主（页面或弹窗），插件通过它拿到网页和所在的Activity。
 */
public interface IWebParent {

    Activity getActivity();

    WebView getWebView();

    String getWebUrl();

    String getWebFolder();

    String getLoadPath();

    Map<String, String> getContainerHeaderMap();

    ContainerTitleView getBaseTitleBar();

    ProgressBar getProgressBar();

    void refresh(boolean isPullRefresh);

    void showLoadingView(String message);

    void hideLoadingView();

    void setPhotoInfo(PickPhotoInfo photoInfo);

    void setOnNotifyPluginEventListener(LABridgeActivity.OnNotifyPluginEventListener listener);

    void setBackListener(boolean isBackListener);

    OnInterruptedCmdListener getOnInterruptedCmdListener();

    Map<String, LABasePlugin> getPluginObjects();

    boolean removeActivityFromStack();
}
