/*
 * Pairs the goods detail MVP interfaces: the view shows a detail DTO, and the package-private
 * presenter interface adds nothing.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.GoodsDetailDTO;
import com.platform.mvp.BaseContract;

public class GoodsDetailContract {

    interface Presenter extends BaseContract.BaseView {

    }

    public interface View2 extends BaseContract.ActivityView {
        void showGoodsDetail(GoodsDetailDTO response);
    }
}
