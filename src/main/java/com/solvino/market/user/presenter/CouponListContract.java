/*
 * Lets the coupon list view, a transition activity view, receive coupon data with a refresh flag
 * and a has-next-page flag; the presenter reads the latter from the data itself.
 */
package com.solvino.market.user.presenter;

import com.solvino.market.user.data.model.CouponDTO;
import com.platform.mvp.TransitionContract;

public class CouponListContract {

    public interface View2 extends TransitionContract.TransitionActivityView {
        /**
         * @param datas       数据列表
         * @param isRefresh   是否是第一页（刷新）
         * @param hasNextPage 是否还有下一页
         */
        void showCoupons(CouponDTO datas, boolean isRefresh , boolean hasNextPage);
    }

    public interface Presenter extends TransitionContract.TransitionView {

    }
}
