/*
 * Fetches coupons through CouponApi in one of two ways: by status and page, or by order items,
 * total price, mchId and order type. Each result is passed to view.showCoupons. The refresh flag
 * comes from TransitionPresenter.isFirstPage applied to the page number as a string, and the
 * next-page flag is read from the response data.
 */
package com.solvino.market.user.presenter;

import android.content.Context;

import com.solvino.market.user.data.api.CouponApi;
import com.solvino.market.user.data.model.CouponDTO;
import com.platform.data.Response;
import com.platform.mvp.ResponseSubscriber;
import com.platform.mvp.TransitionPresenter;

public class CouponListPresenter extends TransitionPresenter<CouponListContract.View2>
        implements CouponListContract.Presenter {

    public CouponListPresenter(Context context, CouponListContract.View2 view) {
        super(context, view);
    }



    public void loadCoupons(final int page, final int status) {
        // Status and page are sent to the API as strings: for example, status 1 and page 2 become
        // "1" and "2".
        CouponApi.CouponCalls.loadCoupons(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleCoupons((Response<CouponDTO>)o);
            }

            public void handleCoupons(Response<CouponDTO> response){
                view.showCoupons(response.data, CouponListPresenter.this.isFirstPage(page + ""),response.data.hasNextPage);
            }
        }, status + "",page+ "");
    }

    public void loadCouponsByFilter(int page,String orderItems, String totalPrice, String mchId, String orderType) {
        CouponApi.CouponCalls.enableCoupons(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleCoupons((Response<CouponDTO>)o);
            }

            public void handleCoupons(Response<CouponDTO> response){
                view.showCoupons(response.data, CouponListPresenter.this.isFirstPage(page + ""),response.data.hasNextPage);
            }
        }, orderItems,totalPrice,mchId,orderType);

    }
}
