/*
 * Loads one page of new shops through NewShopApi and passes the items, the next-page flag and a
 * refresh flag from isFirstPage(pageNum) to the view.
 */
package com.shop.solvino.lingsirlife.mvp;

import android.content.Context;

import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.shop.solvino.lingsirlife.data.api.NewShopApi;
import com.shop.lingsir.lingsirlife.data.model.NewShopDO;

public class NewShopPresenter extends BasePresenter<NewShopContract.View2> implements NewShopContract.Presenter{

    public NewShopPresenter(Context context, NewShopContract.View2 view) {
        super(context, view);
    }

    @Override
    public void loadNewShops(String lng, String lat, final String pageNum) {
        // The contract declares lng before lat, while requestNewShops takes lat first, so the
        // arguments are passed in the helper's order.
        NewShopApi.NewShopRequest.requestNewShops(new ResponseSubscriber<Response<NewShopDO>>(this){
            @Override
            public void onNext(Response<NewShopDO> response) {
                super.onNext(response);
                view.showNewShops(response.data.items, response.data.hasNextPage,isFirstPage(pageNum));
            }
        }, lat, lng, pageNum);
    }
}
