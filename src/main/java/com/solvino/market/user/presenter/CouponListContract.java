package com.solvino.market.user.presenter;

import com.solvino.market.user.data.model.CouponDTO;
import com.platform.mvp.TransitionContract;

public class CouponListContract {

    public interface View2 extends TransitionContract.TransitionActivityView {
        /**
         * @param datas    数据列表
         * @param isEnable 是否是可用的优惠券
         */
        void showCoupons(CouponDTO datas, boolean isEnable , boolean isLoadMore);
    }

    public interface Presenter extends TransitionContract.TransitionView {

    }
}
