/*
 * Adds no logic of its own; everything it offers comes from BasePresenter, bound to the given
 * context and view.
 */
package com.megvii.livenesslib.presenter;

import android.content.Context;

import com.platform.mvp.BasePresenter;

public class LivenessPresenter extends BasePresenter<LivenessContract.LivenessView> implements LivenessContract.Presenter {

    public LivenessPresenter(Context context, LivenessContract.LivenessView view) {
        super(context, view);
    }
}
