/*
 * Loads a goods detail by its code and hands the response's data field straight to the view.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.solvino.lingsirmarket.data.api.GoodsDetailApi;
import com.solvino.lingsirmarket.data.model.GoodsDetailDTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailContract.View2> implements GoodsDetailContract.Presenter {
    public GoodsDetailPresenter(Context context, GoodsDetailContract.View2 view) {
        super(context, view);
    }

    public void loadGoodsDetail(String code) {
        // onNext casts to the raw Response so the typed handleResponse can take it. The type
        // argument is not checked at runtime, so a payload of another type would only fail where
        // data is used.
        GoodsDetailApi.GoodsDetailApiHelper.getGoodsDetail(new ResponseSubscriber(this) {
            public void handleResponse(Response<GoodsDetailDTO> goodsDetailDTOResponse) {
                view.showGoodsDetail(goodsDetailDTOResponse.data);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, code);
    }
}
