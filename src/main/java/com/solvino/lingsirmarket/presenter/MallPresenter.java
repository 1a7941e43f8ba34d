/*
 * Loads the mall index for a tab and shows it. Before the view receives the items, every
 * recommended item works out its own type through initType. The second request argument is always
 * empty here.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.solvino.lingsirmarket.data.api.MallApi;
import com.solvino.lingsirmarket.data.model.MallDTO;
import com.solvino.lingsirmarket.data.model.RecommendGoodDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class MallPresenter extends BasePresenter<MallContract.View2> implements MallContract.Presenter {

    public MallPresenter(Context context, MallContract.View2 view) {
        super(context, view);
    }

    /**
     * A missing recommend section, a missing list or an empty list each skip the loop. The DTO
     * itself must not be null.
     */
    private void initRecommendTypes(MallDTO dto) {
        if (dto.Mall_Recommend != null && dto.Mall_Recommend.items != null && !dto.Mall_Recommend.items.isEmpty()) {
            for (RecommendGoodDO recommend : dto.Mall_Recommend.items) {
                recommend.initType();
            }
        }
    }


    public void loadMall(String tabCode) {
        MallApi.MallApiHelper.getMallIndex(new ResponseSubscriber(this, true) {
            public void handleResponse(Response<MallDTO> mallDTOResponse) {
                super.onNext(mallDTOResponse);
                initRecommendTypes(mallDTOResponse.data);
                view.showMall(mallDTOResponse.data);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, tabCode, "");
    }
}
