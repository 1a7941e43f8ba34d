/*
 * Pairs the goods MVP interfaces: the view has separate callbacks to render a goods DTO and to
 * show its status.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.platform.mvp.BaseContract;

public class GoodsContract {

    public interface Presenter extends BaseContract.BaseView {
    }

    public interface View2 extends BaseContract.ActivityView {

        void showGoods(MallGoodsDTO goods);

        void showGoodsStatus(MallGoodsDTO goods);
    }
}
