/*
 * Pairs the MVP interfaces for a mall goods list: the view takes the initial mall DTO with loading
 * and paging flags, a replacement list, an appended page, and three sort-button states.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.MallGoodsListDO;
import com.solvino.lingsirmarket.data.model.MallDTO;
import com.platform.mvp.BaseContract;

public class MallGoodsListContract {

    public interface Presenter  extends BaseContract.BaseView{
    }

    public interface View2 extends BaseContract.ActivityView {

        void showMallGoods(MallDTO mallGoods, boolean showLoading, boolean hasNextPage);
        void updateSortState(boolean isCheckedSaleNum,boolean isCheckedPrice,boolean isDefault);
        void showGoodsList(MallGoodsListDO mallGoodsList);
        void appendGoods(MallGoodsListDO mallGoodsList);
    }
}
