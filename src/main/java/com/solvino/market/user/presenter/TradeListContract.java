/*
 * Contract that pairs the trade list presenter with a view receiving one page of trades plus
 * first-page and more-pages flags.
 */
package com.solvino.market.user.presenter;

import com.solvino.market.user.data.model.TradeListDTO;
import com.platform.mvp.BaseContract;

public class TradeListContract {


    public interface Presenter extends BaseContract.BaseView {


    }


    public interface View2 extends BaseContract.ActivityView {
        void showTradeList(TradeListDTO response, boolean isFirstPage, boolean hasNextPage);
    }
}
