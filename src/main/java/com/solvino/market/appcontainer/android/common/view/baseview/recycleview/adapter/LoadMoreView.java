/*
 * Defines the two display states a load-more row holder must support: a text message or a loading
 * indicator.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter;

public interface LoadMoreView {

    void showMessage(String msg);

    void showLoading();

}
