/*
 * Declares the search screen's view: a list of past keywords and one page of search results.
 */
package com.shop.solvino.lingsirlife.mvp;

import com.platform.mvp.BaseContract;
import com.shop.lingsir.lingsirlife.data.model.SearchShopDO;

import java.util.List;

public class SearchContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    public interface View2 extends BaseContract.ActivityView {
        void showHistory(List<String> historyList);

        void showSearchResult(SearchShopDO searchShop);
    }
}
