/*
 * Loads the splash content for a screen ratio: loadSplash queries SplashApi and, after the base
 * subscriber's onNext, passes the SplashDO to the view with no null check.
 */
package com.solvino.market.presenter;

import android.content.Context;

import com.solvino.market.data.api.SplashApi;
import com.solvino.market.data.model.SplashDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class SplashPresenter extends BasePresenter<SplashContract.SplashView> implements SplashContract.SplashPresenterContract {

    public SplashPresenter(Context context, SplashContract.SplashView view) {
        super(context, view);
    }

    public void loadSplash(String ratio) {
        SplashApi.Request.queryClient(new ResponseSubscriber<Response<SplashDO>>(this) {
            @Override
            public void onNext(Response<SplashDO> data) {
                super.onNext(data);
                view.showSplash(data.data);
            }
        }, ratio);
    }
}
