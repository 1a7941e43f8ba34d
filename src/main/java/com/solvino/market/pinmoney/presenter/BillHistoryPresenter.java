/*
 * Requests one page of bill history and passes the reply's data object to the view. The request's
 * subscriber is bound to this presenter, and super.onNext runs before the view gets the data.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.BillHistoryApi;
import com.solvino.market.pinmoney.data.model.BillHistoryDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * @description 历史账单，按页加载
 */
public class BillHistoryPresenter extends BasePresenter<BillHistoryContract.View2> implements BillHistoryContract.Presenter {

    public BillHistoryPresenter(Context context, BillHistoryContract.View2 view) {
        super(context, view);
    }

    /**
     * The page number goes to the request unchanged, and the view gets response.data as it came
     * back.
     */
    public void loadBillHistory(int pageNo) {
        BillHistoryApi.BillHistoryRequests.requestBillHistory(new ResponseSubscriber<Response<BillHistoryDO>>(this) {
            @Override
            public void onNext(Response<BillHistoryDO> response) {
                super.onNext(response);
                view.showBillHistory(response.data);
            }
        }, pageNo);
    }
}
