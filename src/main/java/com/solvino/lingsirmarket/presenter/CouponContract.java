/*
 * Pairs the coupon MVP interfaces on the transition base: the presenter takes a coupon to receive,
 * and the view is told when that same coupon has been received.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.platform.mvp.TransitionContract;

public class CouponContract {

    public interface View2 extends TransitionContract.TransitionActivityView {
        void onCouponReceived(MallGoodsDTO.CouponItem couponItem);
    }

    public interface Presenter extends TransitionContract.TransitionView {
        void receiveCoupon(MallGoodsDTO.CouponItem couponItem);
    }
}
