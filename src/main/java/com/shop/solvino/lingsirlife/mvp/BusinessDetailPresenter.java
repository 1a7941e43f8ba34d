/*
 * Drives the merchant detail screen. loadBusinessDetail fetches the detail, keeps it and renders
 * it; dialPhone and openMap later read that kept copy to pass phone or map data to the view, and
 * do nothing until a detail response has arrived. checkCreditState separately stores a flag in
 * UserPrefs derived from the credit info response.
 */
package com.shop.solvino.lingsirlife.mvp;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.pinmoney.data.api.CreditApi;
import com.solvino.market.pinmoney.data.model.PinmoneyInitData;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.shop.solvino.lingsirlife.data.api.ShopDetailApi;
import com.shop.lingsir.lingsirlife.data.model.BusinessDetailDO;

public class BusinessDetailPresenter extends BasePresenter<BusinessDetailContract.View2>
    implements BusinessDetailContract.Presenter{

    /**
     * Last loaded detail. It is null until loadBusinessDetail's onNext runs, and dialPhone and
     * openMap check it before use.
     */
    private BusinessDetailDO businessDetail;

    public BusinessDetailPresenter(Context context, BusinessDetailContract.View2 view) {
        super(context, view);
    }

    /**
     * 商家详情
     */
    public void loadBusinessDetail(String mchId){
        ShopDetailApi.ShopDetailRequest.requestShopDetail(new ResponseSubscriber<Response<BusinessDetailDO>>(this){
            @Override
            public void onNext(Response<BusinessDetailDO> response) {
                super.onNext(response);
                // Stored before rendering, so dialPhone and openMap use the same data the view
                // shows.
                businessDetail = response.data;
                view.showBusinessDetail(response.data);
            }
        },mchId);
    }

    public void checkCreditState() {
        CreditApi.CreditRequests.requestCreditInfo(new ResponseSubscriber<Response<PinmoneyInitData>>(this){
            @Override
            public void onNext(Response<PinmoneyInitData> response) {
                super.onNext(response);
                // Any nonzero creditState stores true; for example, 0 stores false and 2 stores
                // true.
                UserPrefs.setOpenLingpay(context, response.data.creditState != 0);
            }
        });
    }

    public void share(String content){
        ToastUtil.show(context, "分享");
    }

    public void dialPhone(){
        if(businessDetail != null){
            view.showPhone(businessDetail.mch.phone);
        }
    }

    public void openMap(){
        if(businessDetail != null){
            // LatLng is built latitude first, then longitude, from the kept merchant record.
            view.showMapLocation(new LatLng(businessDetail.mch.latitude, businessDetail.mch.longitude), businessDetail.mch.shopName, businessDetail.mch.shopAddress);
        }
    }
}
