/*
 * Adds to IWebParent the calls only a popup host needs: title, content root, refresh switches, a
 * load-progress flag and closePopup.
 */
package com.solvino.market.appcontainer.business;

import android.view.View;

/**
 * @description 弹窗里的网页宿主，比页面多了关闭弹窗。
 */
public interface IPopupWebParent extends IWebParent {

    void setTitleName(String title);

    View getContentRoot();

    boolean isShowLoadProgress();

    void setRefreshEnable(boolean isEnableRefresh);

    void setRefreshing(boolean isRefreshing);

    void closePopup();
}
