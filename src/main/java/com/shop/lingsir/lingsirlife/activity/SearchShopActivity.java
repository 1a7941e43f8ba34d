/*
 * Runs a shop search screen with a search field, a saved-history panel and a result list that
 * loads further pages as it is scrolled. A search starts either from the keyboard search action or
 * from a tap on a history entry. Both reset the page to 1, empty the adapter and call
 * SearchPresenter.searchShop, and results come back through showSearchResult. Reaching the end of
 * the list asks for the next page with the current field text, but only while the last result
 * reported a next page. Saved history is requested once in initViews and arrives through
 * showHistory.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView;
import com.solvino.market.appcommon.view.HistorySearchLayout;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.helper.SearchHistoryStore;
import com.platform.ui.BaseFragmentActivity;
import com.shop.lingsir.lingsirlife.R;
import com.shop.solvino.lingsirlife.mvp.SearchContract;
import com.shop.solvino.lingsirlife.mvp.SearchPresenter;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;
import com.shop.lingsir.lingsirlife.data.model.SearchShopDO;
import com.shop.lingsir.lingsirlife.views.EnterShopItemView;

import java.util.List;

public class SearchShopActivity extends BaseFragmentActivity<SearchPresenter> implements SearchContract.View2 {
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.img_clear_search)
    ImageView clearSearchIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.list_search_result)
    BaseAutoLoadRecyclerView list_search_result;

    @BindView(R.id.layout_history)
    RelativeLayout layout_history;
    @BindView(R.id.history_search_layout)
    HistorySearchLayout mHistorySearchLayout;
    @BindView(R.id.img_delete_history_search)
    ImageView img_delete_history_search;

    /**
     * This is the 1-based page of the current query. It resets to 1 on each keyboard search or
     * history tap and increases only when the list reaches its end while hasMore is true.
     */
    private int pageIndex = 1;

    /**
     * Created in setupResultList and used by the history tap, the keyboard search, the clear
     * button and the result callback; all of them reset or fill this one adapter.
     */
    private RecyclerEntryAdapter adapter;
    /**
     * Copied from hasNextPage of the last non-null result. It is false until a result arrives, so
     * reaching the list end before the first search requests nothing.
     */
    private boolean hasMore;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Tapping a history entry puts the tapped text in the edit field and searches it from page 1
     * with an emptied list.
     */
    private void setupHistoryListener() {
        mHistorySearchLayout.setOnHistoryClickListener(new HistorySearchLayout.OnHistoryClickListener() {
            @Override
            public void onClick(String content) {
                searchEt.setText(content);
                pageIndex = 1;
                adapter.reset();
                showProgress();
                presenter.searchShop(content, pageIndex);
            }
        });
    }


    private void setupResultList() {
        adapter = new RecyclerEntryAdapter<>(EnterShopItemView.class);
        adapter.setSelectionListener(new SelectionListener() {
            public void onShopSelected(EnterShopInfoDO entry, boolean isSelected, Intent intent) {
            }

            @Override
            public void onSelectionChanged(Object entry, boolean isSelected, Intent intent) {
                onShopSelected((EnterShopInfoDO) entry, isSelected, intent);
            }
        });
        list_search_result.setAdapter(adapter);
        list_search_result.setLayoutManager(new LinearLayoutManager(this));

        list_search_result.setOnAutoLoadListener(new BaseAutoLoadRecyclerView.OnAutoLoadListener() {
            @Override
            public void onScrollEnd() {
                // The list is marked as loading before the hasMore check; showSearchResult sets it
                // back with setLoading(false) when a page arrives.
                list_search_result.setLoading(true);
                if (hasMore) {
                    pageIndex++;
                    // The query for the next page is read from the field at this moment, and
                    // pageIndex has already been raised, so page 1 is followed by a request for
                    // page 2.
                    presenter.searchShop(searchEt.getText().toString(), pageIndex);
                }
            }

            @Override
            public void onScrollTop() {

            }
        });
    }


    private void setupSearchInput() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setSingleLine(true);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text; INVISIBLE keeps its
                // space in the layout, so the field does not shift when it appears.
                if (s.length() > 0) {
                    clearSearchIv.setVisibility(View.VISIBLE);
                } else {
                    clearSearchIv.setVisibility(View.INVISIBLE);
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(tagName, "onEditorAction: " + event + "id:" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == 3) {
                    // An empty field starts no search and only shows a notice toast; the list and
                    // pageIndex keep their values.
                    if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                        pageIndex = 1;
                        adapter.reset();

                        showProgress();
                        presenter.searchShop(searchEt.getText().toString(), pageIndex);
                        // The keyboard is closed by toggling it when the input method is active;
                        // showSearchResult hides it again through the window token once results
                        // arrive.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } else {
                        ToastUtil.showNoticeToast(SearchShopActivity.this, "搜索关键字不能为空！");
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void initViews() {
        // Views must be bound before the setup methods run, because each of them calls methods on
        // the bound fields.
        ButterKnife.bind(this);
        setupHistoryListener();
        setupResultList();
        setupSearchInput();
        // The saved history is requested after the listeners are set up, so a tap on an entry
        // shown by showHistory already reaches the adapter and presenter.
        presenter.loadSearchHistory();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_search_shop;
    }

    @Override
    public void setPresenter() {
        presenter = new SearchPresenter(this, this);
    }


    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void showSearchResult(SearchShopDO list) {
        // Runs for every page, first or later. It hides the progress view and the keyboard and
        // ends the loading state set at the list end before it looks at the data.
        hideLoading();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        }
        list_search_result.setLoading(false);

        // A null result shows the empty toast and keeps the previous hasMore. An empty item list
        // still updates hasMore first, so with hasNextPage true a later scroll to the end can ask
        // for another page.
        if (list == null) {
            ToastUtil.show(SearchShopActivity.this, R.string.ls_pinmoeny_search_empty);
        } else {
            hasMore = list.hasNextPage;
            if (list.items == null || list.items.size() == 0) {
                ToastUtil.showNoticeToast(this, R.string.ls_pinmoeny_search_empty);
            } else {
                adapter.setItems(list.items);
            }
        }
    }

    @Override
    public void showHistory(List<String> items) {
        // Null or empty history leaves the history panel as it was.
        if (items == null || items.size() == 0) {
            return;
        } else {
            mHistorySearchLayout.setList(items);
        }
    }


    @OnClick
    void backActivity() {
        finish();
    }

    @OnClick
    void clearSearchContent() {
        // Emptying the text also hides the clear icon through the watcher in setupSearchInput.
        // pageIndex and hasMore keep their values until the next search.
        searchEt.setText("");
        adapter.reset();
    }

    @OnClick
    void deleteHistory() {
        // Clears the stored history and hides the panel for this screen; the list already handed
        // to mHistorySearchLayout is not changed here.
        SearchHistoryStore.getInstance().clearHistory(this);
        mHistorySearchLayout.setVisibility(View.GONE);
    }

}
