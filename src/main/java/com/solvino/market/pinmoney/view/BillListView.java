/*
 * A paged bill list under a summary header. The owner supplies an OnLoadMoreListener that fetches
 * data and later calls populate with a BillListDO; populate stores it, fills the recycler and
 * writes the header counts. Scrolling to the bottom requests the next page when the last result
 * said one exists, and onRefresh restarts from page 1. isRefresh decides whether the next populate
 * replaces or appends rows, and isRequesting blocks a second load-more until populate runs.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillItemDO;
import com.solvino.market.pinmoney.data.model.BillListDO;
import com.platform.helper.EntryIntent;

import java.util.ArrayList;

/**
 * @describe 账单列表
 */
public class BillListView extends RelativeLayout implements Populator<BillListDO>, SelectionSource<Entry> {


    @BindView(R.id.tab_layout)
    public RelativeLayout tab_layout;

    @BindView(R.id.rv_billlist)
    public com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView rv_billlist;

    @BindView(R.id.top_layout)
    public FrameLayout top_layout;

    @BindView(R.id.tv_billlist_title)
    public TextView tv_billlist_title;

    @BindView(R.id.tv_expense_times)
    public TextView tv_expense_times;

    @BindView(R.id.tv_expense_total_money)
    public TextView tv_expense_total_money;

    @BindView(R.id.iv_bill_filt)
    public ImageView iv_bill_filt;

    /**
     * Builds an ExpenseItemView for each item. setSelectionListener forwards its listener here, so
     * row clicks reach the same listener.
     */
    BaseRecyclerAdapter mAdapter;

    /**
     * The latest page received, read by the load-more check and by onFilt.
     */
    BillListDO billListDO;

    SelectionListener mListener;


    private static final int STATE_NO_BILL = 0;
    private static final int STATE_REPAYED = 1;
    private static final int STATE_COMMON = 2;

    /**
     * When true, the next populate clears the list first. onRefresh sets it, and starting a
     * load-more clears it.
     */
    private boolean isRefresh = true;
    /**
     * Set when a load-more starts and cleared in populate. While it is true, further scroll-end
     * events are ignored.
     */
    private boolean isRequesting = false;

    public BillListView(Context context) {
        super(context);
        initView();
    }

    public BillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BillListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The page most recently requested. It starts at 1, rises by one per load-more and is reset by
     * onRefresh.
     */
    public int pageNum = 1;


    public void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_billlist, this);
        ButterKnife.bind(this);
        // The adapter must exist before setSelectionListener is called, since that method forwards
        // the listener to it.
        mAdapter = new RecyclerEntryAdapter(ExpenseItemView.class);
        rv_billlist.setAdapter(mAdapter);
        rv_billlist.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_billlist.setOnAutoLoadListener(new com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView.OnAutoLoadListener() {
            @Override
            public void onScrollEnd() {
                // Reads billListDO, so populate must have run at least once, and
                // onLoadMoreListener must be set before the first scroll end. Example: after page
                // 1 with hasNextPage true, one scroll end sets pageNum to 2 and calls
                // onloadmore(2). Later scroll ends wait until populate clears isRequesting.
                if (billListDO.hasNextPage == true && !isRequesting) {
                    isRequesting = true;
                    isRefresh = false;
                    pageNum += 1;
                    onLoadMoreListener.onloadmore(pageNum);
                }

            }

            @Override
            public void onScrollTop() {
            }
        });
    }

    OnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onrefresh();

        void onloadmore(int pageNum);
    }


    @OnClick
    public void onFilt() {
        // Sends the whole current list object with the filter action. Nothing happens before the
        // first populate or without a listener.
        if (mListener != null && billListDO != null) {
            mListener.onSelectionChanged(billListDO, true, new EntryIntent("LS.ACTION_PINMONEY_FILT_BILL"));
        }
    }


    /**
     * Resets paging so the next populate replaces the list. onLoadMoreListener must already be
     * set.
     */
    public void onRefresh(){
        isRefresh = true;
        pageNum = 1;
        onLoadMoreListener.onrefresh();
    }


    @Override
    public void populate(BillListDO billDetailList) {
        if (null != billDetailList) {
            // Clearing isRequesting here is what lets the next scroll end load another page. A
            // null argument leaves it set.
            isRequesting = false;
            this.billListDO = billDetailList;
            updateList(billDetailList.items);
            setTopContent(billDetailList);
        }
    }


    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
        mAdapter.setSelectionListener(listener);
    }

    /**
     * 0 hides the tab row and the list; any other value shows both.
     */
    public void setStatus(int isshow) {

        if (isshow == 0) {
            tab_layout.setVisibility(GONE);
            rv_billlist.setVisibility(GONE);
        } else {
            tab_layout.setVisibility(VISIBLE);
            rv_billlist.setVisibility(VISIBLE);
        }
    }

    public void setTopContent(BillListDO bldo) {

        // The title is the transTypeMap entry for the current transType and is used in two text
        // views.
        String title = bldo.transTypeMap.get(bldo.transType);

        // The string resource is a format string filled with billNum and prefixed with the title.
        TextViewUtil.setTextOrEmpty(tv_expense_times,  title + String.format(getResources().getString(R.string.ls_pinmoney_billlist_title), bldo.billNum));
        TextViewUtil.setTextOrEmpty(tv_expense_total_money, bldo.billAmount + "元");
        TextViewUtil.setTextOrEmpty(tv_billlist_title, title);
    }

    public void setTopLayout(View view) {
        if (view != null) {
            top_layout.addView(view);
        }
    }


    /**
     * On refresh the old rows are cleared before adding; otherwise the new page is appended.
     * Example: page 1 with 10 items followed by page 2 with 10 gives 20 rows, while onRefresh
     * followed by a populate with 10 items gives 10 rows.
     */
    public void updateList(ArrayList<BillItemDO> items) {

        if (isRefresh) {

            // Clearing is skipped when the adapter already holds no items.
            if (!mAdapter.isEmpty()) {
                mAdapter.clearItems();
            }

            mAdapter.addAll(items);
            mAdapter.refresh();
        } else {
            mAdapter.addAll(items);
            mAdapter.refresh();
        }
    }

}
