/*
 * Lists the fund transactions of the account number passed under "accountNo", loaded page by page.
 * The base swipe-refresh class calls loadData with a page number, and the presenter answers
 * through showTradeList. That method hands the items and paging flags to showData. An empty result
 * shows a custom empty view, pull-to-refresh is disabled, and a progress indicator shows until
 * data arrives.
 */
package com.solvino.market.user.activity.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.lanmevio.bundle.BundleField;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.user.R;
import com.solvino.market.user.adapter.TradeListAdapter;
import com.solvino.market.user.data.model.TradeListDTO;
import com.solvino.market.user.presenter.TradeListContract;
import com.solvino.market.user.presenter.TradeListPresenter;
import com.platform.data.EmptyDO;
import com.platform.helper.EmptyViewHelper;
import com.platform.ui.BaseSwipeRefreshActivity;

/**
 * 资金交易列表.
 */
public class TradeListActivity extends BaseSwipeRefreshActivity<TradeListPresenter> implements TradeListContract.View2{
    @BundleField
    public String accountNo;

    @Override
    protected void initAdapter() {
        // The adapter is assigned to the inherited field; the recycler view gets a vertical linear
        // layout.
        adapter = new TradeListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null){
            // A null bundle leaves accountNo null, and that null is then sent with every page
            // request.
            this.accountNo = bundle.getString("accountNo");
        }
    }

    @Override
    public void initViews() {
        super.setupViews(true, true);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        // Refresh by swiping is turned off, so data loads only through the base class's paging.
        setRefreshEnabled(false);
        showProgress();
    }

    @Override
    public void showTradeList(TradeListDTO tradeListDTO, boolean isInitial, boolean hasNextPage) {
        // tradeListDTO is dereferenced without a check; isInitial and hasNextPage tell showData
        // whether to replace or append, and whether more pages can load.
        showData(tradeListDTO.items, isInitial, hasNextPage);
    }

    @Override
    public void setPresenter() {
        presenter = new TradeListPresenter(this, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_tradelist;
    }

    @Override
    protected void loadData(int page, int pageSize) {
        // Only the page number is sent, converted to a string; for example, page 2 becomes "2".
        presenter.loadTradeList(accountNo, "" + page);
    }

    @Override
    protected void onEmpty() {
        // The base empty handling runs first, then its view is replaced with the no-data icon and
        // text.
        super.onEmpty();
        EmptyDO emptyDO = new EmptyDO(R.drawable.ls_appcommon_no_data_icon, R.string.ls_data_empty);
        EmptyViewHelper.showCustomEmptyView(swipeLayout, emptyDO);
    }
}
