/*
 * Declares what BindWechatPresenter may call on its view: show or hide the bind bar, report a bind
 * result and supply the Activity.
 */
package com.solvino.market.thirdpartlib.bindwechat;

import android.app.Activity;

import com.platform.mvp.PresenterHolder;

public interface BindWechatContract {
    interface BindWechatView extends PresenterHolder {
        void show();
        void onBindResult(boolean isSuccess);
        void hide();
        Activity getActivity();
    }
}
