/*
 * Presenter for the detail view with no behavior of its own; everything comes from BasePresenter.
 */
package com.solvino.market.presenter;

import android.content.Context;

import com.platform.mvp.BasePresenter;

public class DetailPresenter extends BasePresenter<DetailContract.DetailView> implements DetailContract.DetailPresenterContract{

    public DetailPresenter(Context context, DetailContract.DetailView view) {
        super(context, view);
    }
}
