/*
 * Loads the out-count record for one plan id and hands its data to the view.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.BillApi;
import com.solvino.market.pinmoney.data.model.OutCountDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class OutCountPresenter extends BasePresenter<OutCountContract.View2> implements OutCountContract.Presenter {

    public OutCountPresenter(Context context, OutCountContract.View2 view) {
        super(context, view);
    }

    /**
     * The plan id is passed to the bill request after the subscriber. The base onNext runs first,
     * then the view receives the response's data field rather than the whole response. Failures
     * are left to ResponseSubscriber's own handling.
     */
    public void loadOutCount(String planId) {
        BillApi.BillRequests.requestOutCount(new ResponseSubscriber<Response<OutCountDO>>(this) {

            @Override
            public void onNext(Response<OutCountDO> outCountDOResponse) {
                super.onNext(outCountDOResponse);
                view.showOutCount(outCountDOResponse.data);
            }
        },planId);
    }

}
