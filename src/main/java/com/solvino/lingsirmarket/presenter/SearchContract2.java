/*
 * Declares the search view callbacks: showing a result page with a flag for clearing earlier
 * results, showing saved history, and supplying the current keyword. The presenter interface is
 * empty.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.SearchResultDO;
import com.platform.mvp.BaseContract;

import java.util.List;

public class SearchContract2 {
    public interface View2 extends BaseContract.ActivityView {

        void showSearchResult(SearchResultDO searchResult, boolean clearData);

        void showSearchHistory(List<String> history);

        String getKeyword();
    }

    public interface Presenter extends BaseContract.BaseView {
    }
}
