/*
 * Sends user feedback through FeedbackApi only when the view reports non-empty text; otherwise it
 * asks the view to show its empty-content state. When the response arrives, onNext forwards to the
 * view's onFeedbackSent.
 */
package com.solvino.market.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.market.user.data.api.FeedbackApi;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class FeedBackPresenter extends BasePresenter<FeedBackContract.View2>
        implements FeedBackContract.Presenter {


    public FeedBackPresenter(Context context, FeedBackContract.View2 view) {
        super(context, view);
    }

    /**
     * Returns whether text is present and, when it is empty, shows the empty hint as a side
     * effect; null and "" both count as empty.
     */
    private boolean hasFeedbackContent() {
        boolean has = true;
        if (TextUtils.isEmpty(view.getFeedbackContent())) {
            view.showContentEmpty();
            has = false;
        }
        return has;
    }

    public void submitFeedback() {
        if (hasFeedbackContent()) {
            // The text is read from the view a second time, after the check, to form the request
            // body.
            FeedbackApi.FeedbackCalls.submitFeedback(new ResponseSubscriber(this){
                @Override
                public void onNext(Object o) {
                    handleFeedbackSent((Response<Object>)o);
                }

                public void handleFeedbackSent(Response<Object> response){
                    view.onFeedbackSent();
                }
            }, view.getFeedbackContent());
        }
    }
}
