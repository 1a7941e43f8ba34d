/*
 * Lists past bills page by page and opens the month bill screen for a tapped row. initViews sets
 * up the list and its auto-load listener and asks the presenter for page 1; each response arrives
 * in showBillHistory, which appends to the items list. The same list backs both the adapter and
 * the section decoration, so both see rows as soon as they are appended. Reaching the end of the
 * list asks for the next page only while the last response said one exists.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.BaseSectionDecoration;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.adapter.BillHistorySectionDecoration;
import com.solvino.market.pinmoney.data.model.BillHistoryDO;
import com.solvino.market.pinmoney.presenter.BillHistoryContract;
import com.solvino.market.pinmoney.presenter.BillHistoryPresenter;
import com.solvino.market.pinmoney.view.BillItemView;
import com.platform.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryActivity extends BaseFragmentActivity<BillHistoryPresenter>
        implements SelectionListener, BillHistoryContract.View2 {
    @BindView(R.id.rv_bill_history)
    BaseAutoLoadRecyclerView mRv;
    /**
     * Single list shared by the adapter and BillHistorySectionDecoration; it only grows by
     * appending, each append followed by the matching insert notification.
     */
    private List<BillHistoryDO.BillHistoryItem> items;
    private RecyclerEntryAdapter<BillHistoryDO.BillHistoryItem> adapter;

    /**
     * Last requested page; starts at 1 to match the first load in initViews and is incremented
     * before each further request.
     */
    private int pageNo = 1;
    /**
     * False until a response says otherwise, so no extra page is fetched before page 1 arrives.
     */
    private boolean hasNextPage = false;

    private void initAutoLoad() {
        mRv.setOnAutoLoadListener(new BaseAutoLoadRecyclerView.OnAutoLoadListener() {
            @Override
            public void onScrollEnd() {
                Log.d(tagName, "onScrollEnd: 滑到底部");
                // Example: after page 1 reports more data, reaching the end sets pageNo to 2 and
                // marks the list as loading; showBillHistory clears that flag.
                if (hasNextPage) {
                    showProgress();
                    pageNo++;
                    mRv.setLoading(true);
                    presenter.loadBillHistory(pageNo);
                }
            }

            @Override
            public void onScrollTop() {

            }
        });

    }

    private void initRecycler() {
        items = new ArrayList<>();
        adapter = new RecyclerEntryAdapter<>(items, BillItemView.class);
        adapter.setSelectionListener(this);
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new BaseSectionDecoration(
                new BillHistorySectionDecoration(items),
                1, getResources().getColor(R.color.ls_color_line_default)));
    }


    /**
     * Only the list-item action is handled; the entry is cast to a bill row and its billDate opens
     * MonthBillActivity.
     */
    public void onListItemSelected(Entry entry, boolean selected, Intent selectionIntent) {
        if ("LS.ACTION_LIST_ITEM".equals(selectionIntent.getAction())) {
            BillHistoryDO.BillHistoryItem item = (BillHistoryDO.BillHistoryItem) entry;
            if(item!=null){
                MonthBillActivity.start(this, item.billDate);
            }

        }
    }

    /**
     * hasNextPage is updated before the empty check, so an empty page still stops further loads
     * when it reports no more. Example: with 20 rows held and 10 arriving, they are appended and
     * positions 20 to 29 are notified as inserted.
     */
    @Override
    public void showBillHistory(BillHistoryDO bhdo) {
        hasNextPage = bhdo.hasNextPage;

        hideLoading();
        mRv.setLoading(false);

        if (bhdo.items != null && bhdo.items.size() > 0) {
            int pos = items.size();
            items.addAll(bhdo.items);
            adapter.notifyItemRangeInserted(pos, bhdo.items.size());
        }

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        initRecycler();

        initAutoLoad();
        //开始加载数据
        showProgress();
        presenter.loadBillHistory(1);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_bill_history;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    /**
     * Adapter selection callback; forwards to onListItemSelected, which treats selection as an
     * Entry.
     */
    @Override
    public void onSelectionChanged(Object selection, boolean selected, Intent selectionIntent) {
        onListItemSelected((Entry) selection, selected, selectionIntent);
    }

    @Override
    public void setPresenter() {
        presenter = new BillHistoryPresenter(this, this);
    }
}
