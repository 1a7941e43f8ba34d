/*
 * The view supplies the typed feedback text and reacts both to empty content and to a successful
 * send; the presenter side is empty.
 */
package com.solvino.market.user.presenter;

import com.platform.mvp.BaseContract;

public class FeedBackContract {

    public interface View2 extends BaseContract.ActivityView {
        String getFeedbackContent();

        void showContentEmpty();

        void onFeedbackSent();
    }

    public interface Presenter extends BaseContract.BaseView {
    }
}
