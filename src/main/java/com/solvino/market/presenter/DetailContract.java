/*
 * Declares empty view and presenter interfaces for the detail screen, extending the platform base
 * contracts.
 */
package com.solvino.market.presenter;

import com.platform.mvp.BaseContract;

public class DetailContract {

    public interface DetailView extends BaseContract.ActivityView {

    }

    public interface DetailPresenterContract extends BaseContract.BaseView {


    }
}
