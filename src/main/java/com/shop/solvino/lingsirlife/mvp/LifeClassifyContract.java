/*
 * Declares what the category list screen must display: either a whole category response or a list
 * of shop entries. Each comes with a next-page flag and a refresh flag set by the presenter.
 */
package com.shop.solvino.lingsirlife.mvp;

import com.platform.mvp.BaseContract;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;
import com.shop.lingsir.lingsirlife.data.model.LifeClassifyDO;

import java.util.List;

public class LifeClassifyContract {
    public interface Presenter extends BaseContract.BaseView{
    }
    public interface View2 extends BaseContract.ActivityView{
        void showClassify(LifeClassifyDO lifeClassify, boolean hasNextPage, boolean refresh);

        void showShops(List<EnterShopInfoDO> shops, boolean hasNextPage, boolean refresh);
    }
}
