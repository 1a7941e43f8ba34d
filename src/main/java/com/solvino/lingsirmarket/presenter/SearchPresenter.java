/*
 * Runs keyword searches over mall goods and keeps a search history under one fixed store key. Each
 * search first saves the keyword, then queries with empty group, sort and order. It wraps the
 * list's items and next-page flag in a search result object and tells the view whether this is the
 * first page.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.solvino.lingsirmarket.data.MallGoodsListDO;
import com.solvino.lingsirmarket.data.api.MallApi;
import com.solvino.lingsirmarket.data.model.MallGoodsSearchResultDO;
import com.platform.data.Response;
import com.platform.helper.SearchHistoryStore;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View2> implements SearchContract.Presenter {

    public SearchPresenter(Context context, SearchContract.View2 view) {
        super(context, view);
    }

    @Override
    public void clearSearchResults() {
        // History is shown only when something is stored; a null or empty list leaves the view as
        // it is.
        List<String> searchList = SearchHistoryStore.getInstance().loadHistoryList(context, "history_search_mallgoods_list");
        if(searchList != null && searchList.size() != 0) {
            view.showHistory(searchList);
        }
    }

    @Override
    public void showSuggestions(String key, final int pageNo) {

        // The keyword is saved before the request, so it enters history even if the search fails.
        SearchHistoryStore.getInstance().saveHistoryList(context, key, "history_search_mallgoods_list");

        MallApi.MallApiHelper.queryMallGoodsByKeyword(new ResponseSubscriber(this) {

            public void handleResponse(Response<MallGoodsListDO> o) {
                super.onNext(o);
                MallGoodsSearchResultDO mgsrdo = new MallGoodsSearchResultDO();
                mgsrdo.hasNextPage = o.data.hasNextPage;
                mgsrdo.items = o.data.items;
                view.showResults(mgsrdo, isFirstPage(pageNo + ""));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, "", "", "", pageNo + "", key);
    }
}
