/*
 * Declares the new-shop list screen: the presenter loads one page of shops around a position, and
 * the view receives the items with next-page and refresh flags.
 */
package com.shop.solvino.lingsirlife.mvp;

import com.platform.mvp.BaseContract;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;

import java.util.List;

public class NewShopContract {

    public interface Presenter extends BaseContract.BaseView{
        void loadNewShops(String lng, String lat, String pageNum);
    }

    public interface View2 extends BaseContract.ActivityView{
        void showNewShops(List<EnterShopInfoDO> newShops, boolean hasNextPage, boolean refresh);
    }
}
