/*
 * Loads shops for the category list screen in two ways. A category's listing goes through
 * ClassifyShopsApi and is always shown as a refresh; filtered or paged queries go through LifeApi,
 * and their items go to showShops. Each request uses a ResponseSubscriber bound to this presenter,
 * and the view is updated in onNext after the base handling.
 */
package com.shop.solvino.lingsirlife.mvp;

import android.content.Context;

import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.shop.solvino.lingsirlife.data.api.ClassifyShopsApi;
import com.shop.solvino.lingsirlife.data.api.LifeApi;
import com.shop.lingsir.lingsirlife.data.model.LifeClassifyDO;
import com.shop.lingsir.lingsirlife.data.model.SearchShopDO;

public class ClassifyListPresenter extends BasePresenter<LifeClassifyContract.View2>
    implements LifeClassifyContract.Presenter{

    public ClassifyListPresenter(Context context, LifeClassifyContract.View2 view) {
        super(context, view);
    }


    public void loadClassifyShops(String lat, String lng, String classId){
        ClassifyShopsApi.ClassifyShopsRequest.requestClassifyShops(new ResponseSubscriber<Response<LifeClassifyDO>>(this) {
            @Override
            public void onNext(Response<LifeClassifyDO> response) {
                super.onNext(response);
                // The refresh flag is fixed to true because this request carries no page number;
                // hasNextPage comes from the response body.
                view.showClassify(response.data, response.data.hasNextPage, true);
            }
        }, lat, lng, classId);
    }

    /**
     * Filtered or paged query. The view's refresh flag comes from isFirstPage(pageNum) rather than
     * being fixed.
     */
    public void searchClassifyShops(final String lat, final String lng, String classId, String orderType, final String pageNum){
        LifeApi.LifeRequest.requestShopQuery(new ResponseSubscriber<Response<SearchShopDO>>(this){
            @Override
            public void onNext(Response<SearchShopDO> response) {
                super.onNext(response);
                view.showShops(response.data.items, response.data.hasNextPage, isFirstPage(pageNum));
            }
        }, lat, lng, pageNum, classId, orderType);
    }
}
