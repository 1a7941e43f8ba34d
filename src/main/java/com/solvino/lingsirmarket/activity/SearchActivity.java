/*
 * Searches goods by keyword and shows the results in a two-column grid that fetches further pages
 * when scrolled to the end, with a search history list and a cart badge. initDataBundle reads
 * shopId, sets context and registers with EventBus; initViews then builds the list, wires
 * listeners, draws the badge and asks SearchPresenter2 for history. A search starts from the
 * keyboard search action or a history tap, both resetting page to 1, while autoLoadListener raises
 * page for the next batch. The presenter reports through showSearchResult and showSearchHistory
 * and reads shopId through getKeyword. keyword, page and hasNextPage are the paging state these
 * paths share.
 */
package com.solvino.lingsirmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.cart.SearchHistoryStore;
import com.solvino.lingsirmarket.data.model.GoodDO;
import com.solvino.lingsirmarket.data.model.SearchResultDO;
import com.solvino.lingsirmarket.presenter.SearchContract2;
import com.solvino.lingsirmarket.presenter.SearchPresenter2;
import com.solvino.lingsirmarket.views.GoodItemView;
import com.solvino.market.appcommon.cart.ActivityRouter;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView;
import com.solvino.market.appcommon.view.HistorySearchLayout;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.ui.BaseFragmentActivity;
import com.platform.ui.widget.custom.LoadMoreFooterView;
import com.router.PageRouter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@PageRouter(page = "search", service = "page", transfer = "shopId=shopId")
public class SearchActivity extends BaseFragmentActivity<SearchPresenter2> implements View.OnClickListener, SearchContract2.View2 {
    private BaseAutoLoadRecyclerView resultList;
    private RecyclerEntryAdapter resultAdapter;
    private GridLayoutManager layoutManager;
    private EditText searchEdit;
    private ImageView clearButton;
    private ImageView deleteHistoryButton;
    private RelativeLayout historyLayout;
    private HistorySearchLayout historyGroup;
    /**
     * Taken from the last non-empty result; while false, scrolling to the end requests nothing.
     */
    private boolean hasNextPage;
    /**
     * Pages count from 1; each new keyword resets this to 1 before searching.
     */
    private int page = 1;
    @BundleField
    private String shopId = "";
    private String keyword;
    private Context context;

    private BaseAutoLoadRecyclerView.OnAutoLoadListener autoLoadListener = new BaseAutoLoadRecyclerView.OnAutoLoadListener() {
        @Override
        public void onScrollEnd() {
            // Skips when no further page exists or a load is running; setting loading before the
            // request keeps a second scroll end from sending a duplicate, and showSearchResult
            // clears it.
            if (!hasNextPage || resultList.isLoading()) {
                return;
            }
            resultList.setLoading(true);
            // Raised before the request and reusing the last keyword, so after page 1 the next
            // scroll end asks for page 2 of the same search.
            page += 1;
            presenter.search(keyword, page);
        }

        @Override
        public void onScrollTop() {

        }
    };
    private ImageView shopCartIcon;
    private TextView shopCartCount;

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state rather than only hiding it, and runs only
        // when the input method manager reports it is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showSearchResult(SearchResultDO result, boolean isRefresh) {
        hideLoading();
        resultList.setLoading(false);

        // A null result, null items or an empty list shows the no-results toast and hides the
        // grid; hasNextPage is left unchanged in that case.
        if (result == null || result.items == null || result.items.size() <= 0) {
            ToastUtil.showNoticeToast(this, "没有搜索结果");
            resultList.setVisibility(View.GONE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            // A refresh clears the old results before setItems, so a new keyword does not mix with
            // the earlier search.
            if (isRefresh) {
                resultAdapter.reset();
            }
            resultAdapter.setItems(result.items);
            hasNextPage = result.hasNextPage;
        }
    }

    public void search(String keyword, int page) {
        // Shows progress first; the keyboard search path uses this, while the history tap path
        // shows progress and calls the presenter itself.
        showProgress();
        presenter.search(keyword, page);
    }

    @Override
    public void showSearchHistory(List<String> list) {
        // A null or empty history hides the whole history section.
        if (list == null || list.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyGroup.setList(list);
        }
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.edit_search);
        clearButton = (ImageView) findViewById(R.id.img_clear_search);
        deleteHistoryButton = (ImageView) findViewById(R.id.img_delete_history_search);
        historyLayout = (RelativeLayout) findViewById(R.id.layout_history);
        historyGroup = (HistorySearchLayout) findViewById(R.id.history_group);
        resultList = (BaseAutoLoadRecyclerView) findViewById(R.id.rv);
        shopCartCount = (TextView) findViewById(R.id.tv_shopcart_count);
        shopCartIcon = (ImageView) findViewById(R.id.img_shopcart);

        // setupResultList and updateCartBadge use context, so initDataBundle must have run before
        // this.
        setupResultList();
        initListeners();
        updateCartBadge();

        // History is requested last, after historyGroup and its click listener exist, so
        // showSearchHistory can fill it.
        presenter.loadSearchHistory();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_solvino_market_activity_search;
    }

    @Override
    public String getKeyword() {
        // Returns shopId, which is how the presenter reads the shop to search in.
        return shopId;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            // getString without a default returns null when the key is absent, replacing the ""
            // default.
            shopId = bundle.getString("shopId");
        }
        // context is set and EventBus registered here, before initViews, which needs both.
        context = this;
        EventBus.getDefault().register(this);
    }

    protected void setupResultList() {

        resultAdapter = new RecyclerEntryAdapter(GoodItemView.class);
        LoadMoreFooterView moreView = new LoadMoreFooterView(context);
        resultAdapter.setLoadMoreView(moreView);
        resultAdapter.setSelectionListener(selectionListener);
        resultList.setAdapter(resultAdapter);
        // Two items per row in the result grid.
        layoutManager = new GridLayoutManager(this, 2);
        resultList.setLayoutManager(layoutManager);
        resultList.setOnAutoLoadListener(autoLoadListener);

    }

    public void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        deleteHistoryButton.setOnClickListener(this);
        historyGroup.setOnHistoryClickListener(new HistorySearchLayout.OnHistoryClickListener() {
            @Override
            public void onClick(String keyword) {
                showProgress();
                // A history tap resets to page 1, stores the keyword for later pages, searches,
                // then puts the keyword in the box with the cursor at its end.
                page = 1;
                SearchActivity.this.keyword = keyword;
                presenter.search(keyword, page);
                searchEdit.setText(keyword);
                searchEdit.setSelection(searchEdit.getText().length());
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: the clear button is hidden and the history
                // section shown again.
                if (s.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the keyboard search action is handled; empty text shows the "keyword
                    // cannot be empty" toast instead of searching.
                    if (searchEdit.getText() != null && !StringUtil.isEmpty(searchEdit.getText().toString())) {
                        page = 1;
                        keyword = searchEdit.getText().toString();
                        search(keyword, page);
                        hideSoftInput();
                    } else {
                        ToastUtil.showNoticeToast(context, "搜索关键字不能为空！");
                    }
                }

                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });
        clearButton.setOnClickListener(this);
        shopCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes cartIndex with searchResultIndex as the next page to
                // ActivityRouter.startActivityWithNext.
                ActivityRouter.getInstance().startActivityWithNext(ActionNames.cartIndex, ActionNames.searchResultIndex);
            }
        });
    }

    public void updateCartBadge() {
        // Same rule as the topic page badge: 0 or less hides it, 100 or more shows "99+", e.g. 7
        // shows "7".
        int count = ShopCartManager.getInstance().getTotalCount(context);
        if (count > 0) {
            shopCartCount.setVisibility(View.VISIBLE);
            if (count >= 100) {
                shopCartCount.setText("99+");
            } else {
                shopCartCount.setText(String.valueOf(count));
            }
        } else {
            shopCartCount.setVisibility(View.GONE);
        }
    }

    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(Object vo, boolean isChecked, Intent refData) {
            if (vo instanceof GoodDO) {
                // refData is read without a null check, and only a picture click opens the product
                // page for the good's innerCode.
                String info = refData.getStringExtra(GoodItemView.ACTION);
                if (GoodItemView.CLICK_PIC.equals(info)) {
                    Router.execute(context, "solvino://page/product?itemId=" + ((GoodDO) vo).innerCode, null);
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.img_clear_search) {
            searchEdit.setText("");
        } else if (id == R.id.img_delete_history_search) {
            // Clears the stored history through SearchHistoryStore and hides its section at once.
            SearchHistoryStore.getInstance().clearHistory(context);
            historyLayout.setVisibility(View.GONE);
        } else if (id == R.id.img_shopcart) {
            ActivityRouter.getInstance().startActivityWithNext(ActionNames.cartIndex, ActionNames.searchResultIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initDataBundle.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ResetEvent reset) {
        // Each ResetEvent rereads the cart total so the badge follows cart changes made elsewhere.
        updateCartBadge();
    }

    @Override
    public void setPresenter() {
        presenter = new SearchPresenter2(this, this);
    }
}
