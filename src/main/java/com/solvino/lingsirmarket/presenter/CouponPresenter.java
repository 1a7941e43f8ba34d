/*
 * Claims a coupon for the current user. A user with no stored id is sent to the login screen and
 * no request is made. Otherwise the coupon's pool number goes to the coupon API, and once the
 * response arrives the same coupon object is handed back to the view.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.lanmevio.util.ActivityUtils;
import com.solvino.lingsirmarket.data.api.CouponApi;
import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.solvino.market.login.activity.LoginActivity;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.platform.mvp.ResponseSubscriber;
import com.platform.mvp.TransitionPresenter;

public class CouponPresenter extends TransitionPresenter<CouponContract.View2> implements CouponContract.Presenter{

    public CouponPresenter(Context context, CouponContract.View2 view) {
        super(context, view);
    }

    @Override
    public void receiveCoupon(final MallGoodsDTO.CouponItem couponItem) {
        if (UserPrefs.getUserId().isEmpty()) {
            ActivityUtils.startActivityByClass(context, LoginActivity.class);
        } else {
            CouponApi.CouponApiHelper.receiveCoupon(new ResponseSubscriber(this) {
                public void handleResponse(Response<Object> o) {
                    // The response goes to the base subscriber's onNext before the view is told.
                    // The coupon is captured from the enclosing call, not read from the response.
                    super.onNext(o);
                    view.onCouponReceived(couponItem);
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((Response) o);
                }
            }, couponItem.poolNo);
        }
    }
}
