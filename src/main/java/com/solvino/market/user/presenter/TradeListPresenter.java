/*
 * Loads one page of trades for a trade type and cursor through TradeListApi and gives the page to
 * the view, along with whether it is the first page and whether another page follows.
 */
package com.solvino.market.user.presenter;

import android.content.Context;

import com.solvino.market.user.data.api.TradeListApi;
import com.solvino.market.user.data.model.TradeListDTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class TradeListPresenter extends BasePresenter<TradeListContract.View2> implements TradeListContract.Presenter {

    public TradeListPresenter(Context context, TradeListContract.View2 view) {
        super(context, view);
    }

    /**
     * Each call sends one request; the callback captures the cursor, so the first-page flag refers
     * to the cursor that produced this response.
     */
    public void loadTradeList(final String TradeType, final String cursor) {

        TradeListApi.TradeListCalls.loadTradeList(new ResponseSubscriber(this) {
            public void onResponse(Response<TradeListDTO> response) {
                // ResponseSubscriber's own onNext handles the response before the view is updated.
                super.onNext(response);
                // response.data must be non-null here, since hasNextPage is read from it directly.
                // The second flag comes from isFirstPage(cursor).
                view.showTradeList(response.data,
                        isFirstPage(cursor), response.data.hasNextPage);
            }

            @Override
            public void onNext(Object o) {
                // The raw item is cast to Response and sent to onResponse, which is the only path
                // to the view.
                onResponse((Response) o);
            }
        }, TradeType, cursor);
    }
}
