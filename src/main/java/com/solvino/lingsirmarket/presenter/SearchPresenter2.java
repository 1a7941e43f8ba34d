/*
 * Shows saved search history and runs paged goods searches. Each non-empty keyword is saved to
 * history before its request, and results are flagged to replace the earlier ones only when the
 * page is 1.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.solvino.lingsirmarket.cart.SearchHistoryStore;
import com.solvino.lingsirmarket.data.api.SearchApi;
import com.solvino.lingsirmarket.data.model.SearchResultDO;
import com.solvino.market.appcommon.utils.StringUtil;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.List;

public class SearchPresenter2 extends BasePresenter<SearchContract2.View2> implements SearchContract2.Presenter {

    public SearchPresenter2(Context context, SearchContract2.View2 view) {
        super(context, view);
    }

    public void loadSearchHistory() {
        List<String> history = SearchHistoryStore.getInstance().loadHistory(context);
        view.showSearchHistory(history);
    }

    /**
     * An empty keyword is still searched but not saved to history. The request also carries
     * view.getKeyword() as a third argument. Example: page 1 gives clearData true; page 2 gives
     * false, so earlier results are not cleared.
     */
    public void search(final String keyword, final int page) {
        if (!StringUtil.isEmpty(keyword)) {
            SearchHistoryStore.getInstance().saveHistory(context, keyword);
        }
        SearchApi.SearchApiHelper.searchGoods(new ResponseSubscriber<Response<SearchResultDO>>(SearchPresenter2.this) {
            @Override
            public void onNext(Response<SearchResultDO> response) {
                view.showSearchResult(response.data, page == 1);
            }
        }, keyword, page + "", view.getKeyword());
    }
}
