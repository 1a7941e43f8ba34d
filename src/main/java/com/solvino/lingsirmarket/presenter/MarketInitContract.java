/*
 * Pairs the MVP interfaces for the market start page: the view shows init data, pages of goods
 * with reset and next-page flags, the cart count and errors, and supplies the location code used
 * in requests.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.GoodDO;
import com.solvino.lingsirmarket.data.model.MarketInitDO;
import com.platform.mvp.BaseContract;

import java.util.List;

public class MarketInitContract {

    public interface View2 extends BaseContract.ActivityView {

        void showMarketInit(MarketInitDO marketInitDO);

        void showGoodsPage(List<GoodDO> goods, boolean reset, boolean hasNextPage);

        void showCartCount(int count);

        String getLocationCode();

        void showError(int errorCode);
    }

    public interface Presenter extends BaseContract.BaseView {

    }
}
