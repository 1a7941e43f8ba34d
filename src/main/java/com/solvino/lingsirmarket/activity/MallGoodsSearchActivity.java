/*
 * Runs the mall goods search page on BaseSearchActivity. Results are shown as SubMallItemView
 * cards in a two-column spaced grid with 15dp side padding. Tapping a MallGoodsDO routes to the
 * "mallproduct" page with its innerCode as itemId, and clearing the history deletes this page's
 * stored history file.
 */
package com.solvino.lingsirmarket.activity;

import android.os.Bundle;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDO;
import com.solvino.lingsirmarket.presenter.SearchContract;
import com.solvino.lingsirmarket.presenter.SearchPresenter;
import com.solvino.lingsirmarket.views.SubMallItemView;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.LineItemDecoration;
import com.platform.helper.SearchHistoryStore;
import com.platform.ui.BaseSearchActivity;

/**
 * 商品搜索页
 */
public class MallGoodsSearchActivity extends BaseSearchActivity<SearchPresenter> implements SearchContract.View2 {
    @Override
    public void doAction(Object object) {
        // Only MallGoodsDO results open a page; any other tapped object is ignored.
        if (object instanceof MallGoodsDO) {
            Router.execute(context, "solvino://page/mallproduct?itemId=" +
                    ((MallGoodsDO) object).innerCode, null);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The padding is applied after super.initViews(), which is where resultRecyclerView is
        // used first here.
        resultRecyclerView.setPadding(DeviceUtils.dp2px(15.0F), 0, DeviceUtils.dp2px(15.0F), 0);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_market_activity_mallgoods_search;
    }

    @Override
    public void setupResultList() {
        // Assigned before super.setupResultList() so the base setup works with this adapter.
        resultAdapter = new RecyclerEntryAdapter<>(SubMallItemView.class);
        super.setupResultList();
        // Leaves a 5dp white gap between cells and treats the list as two columns.
        LineItemDecoration itemDecoration = new LineItemDecoration(this, LineItemDecoration.HORIZONTAL_LIST);
        itemDecoration.setValue(DeviceUtils.dp2px(5.0F));
        itemDecoration.setmDivider(getResources().getDrawable(R.color.ls_white));
        itemDecoration.setSpanCount(2);
        resultRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onClearHistoryClick() {
        // Deletes the file named for this page's history, so other search pages keep their
        // histories.
        SearchHistoryStore.getInstance().deleteHistoryFile(this, "history_search_mallgoods_list");
    }

    /**
     * Reads no extras.
     */
    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void setPresenter() {
        presenter = new SearchPresenter(this, this);
    }
}
