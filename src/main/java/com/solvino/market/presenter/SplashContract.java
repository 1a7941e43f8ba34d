/*
 * Declares the splash view, which receives the loaded SplashDO, and an empty presenter contract.
 */
package com.solvino.market.presenter;

import com.solvino.market.data.model.SplashDO;
import com.platform.mvp.BaseContract;

public class SplashContract {
    public interface SplashPresenterContract extends BaseContract.BaseView {
    }

    public interface SplashView extends BaseContract.ActivityView {
        void showSplash(SplashDO splash);
    }
}
