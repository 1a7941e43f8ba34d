/*
 * Base for a search results screen. A query from the keyboard's search action or a tapped history
 * entry resets page to 1 and asks the presenter for suggestions, and the presenter answers through
 * showResults and showHistory. The listeners share keyword, page and hasNextPage: reaching the end
 * of the list requests the next page of the same keyword while hasNextPage holds and no load is
 * running. Tapping a result hands the item to the subclass's doAction. resultAdapter must be
 * assigned before initViews, because setupResultList configures it at once.
 */
package com.platform.ui;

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

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView;
import com.solvino.market.appcommon.view.HistorySearchLayout;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.data.BaseSearchResult;
import com.platform.mvp.SearchContract;
import com.platform.ui.widget.custom.LoadMoreFooterView;

import java.util.List;

/**
 * 搜索结果页
 */
public abstract class BaseSearchActivity<T extends SearchContract.SearchBarView>
    extends BaseFragmentActivity<SearchContract.SearchBarView>
    implements View.OnClickListener, SearchContract.SearchResultView {

  protected EditText searchEdit;
  protected RelativeLayout historyLayout;
  protected HistorySearchLayout historySearchLayout;
  protected BaseAutoLoadRecyclerView resultRecyclerView;
  protected RecyclerEntryAdapter resultAdapter;
  protected ImageView clearButton;
  protected ImageView deleteHistoryButton;
  protected GridLayoutManager layoutManager;

  protected String keyword;
  protected boolean hasNextPage;
  /**
   * Page numbers start at 1. Each new query resets the page to 1, and each scroll to the end adds
   * one before the request.
   */
  protected int page = 1;

  protected Context context;

  public abstract void doAction(Object item);

  public void search(String keyword, int page) {
    // The loading shown here is dismissed by hideLoading at the start of showResults.
    showProgress();
    presenter.showSuggestions(keyword, page);
  }

  @Override
  public void showHistory(List<String> history) {
    if (history == null || history.size() == 0) {
      historyLayout.setVisibility(View.GONE);
    } else {
      historyLayout.setVisibility(View.VISIBLE);
      historySearchLayout.setList(history);
    }
  }

  @Override
  public <E extends BaseSearchResult> void showResults(E targetAchievement, boolean isPaging) {
    hideLoading();
    resultRecyclerView.setLoading(false);
    // hasNextPage is updated only when results arrive, so an empty answer leaves the previous
    // value in place.
    if (targetAchievement != null && targetAchievement.items != null
        && targetAchievement.items.size() > 0) {
      resultRecyclerView.setVisibility(View.VISIBLE);
      // When isPaging is true, the adapter is reset before setItems and an empty answer hides the
      // list. When it is false, the items go to setItems without a reset, and an empty answer
      // leaves the list as it was.
      if (isPaging) {
        resultAdapter.reset();
      }
      resultAdapter.setItems(targetAchievement.items);
      hasNextPage = targetAchievement.hasNextPage;
    } else {
      ToastUtil.showNoticeToast(this, "没有搜索结果");
      //显示没有结果提示
      if (isPaging) {
        resultRecyclerView.setVisibility(View.GONE);
      }
    }
  }

  //清除历史记录时调用
  protected void onClearHistoryClick() {

  }

  @Override
  public void initViews() {
    searchEdit = findViewById(R.id.search_et);
    clearButton = findViewById(R.id.img_clear_search);
    deleteHistoryButton = findViewById(R.id.img_delete_history_search);
    historyLayout = findViewById(R.id.layout_history);
    historySearchLayout = findViewById(R.id.history_search_layout);
    resultRecyclerView = findViewById(R.id.list_search_result);
    setupResultList();
    initListener();
    presenter.clearSearchResults();
  }

  //设置搜索列表
  public void setupResultList() {

    LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView(context);
    //控件添加footer
    resultAdapter.setLoadMoreView(loadMoreFooterView);
    resultAdapter.setSelectionListener(selectionListener);

    resultRecyclerView.setAdapter(resultAdapter);
    // The results are laid out two per row.
    layoutManager = new GridLayoutManager(this, 2);
    resultRecyclerView.setLayoutManager(layoutManager);
    resultRecyclerView.setOnAutoLoadListener(autoLoadListener);
  }

  public void initListener() {
    findViewById(R.id.iv_back).setOnClickListener(this);
    //delete history
    deleteHistoryButton.setOnClickListener(this);
    historySearchLayout.setOnHistoryClickListener(new HistorySearchLayout.OnHistoryClickListener() {
      @Override
      public void onClick(String key) {
        showProgress();
        page = 1;
        keyword = key;
        presenter.showSuggestions(key, page);
        // setText triggers afterTextChanged, which shows the clear button; the cursor is then
        // moved to the end of the text.
        searchEdit.setText(key);
        searchEdit.setSelection(searchEdit.getText().length());
      }
    });

    // 设置搜索文本监听
    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The trimmed text decides: whitespace-only text counts as empty, which hides the clear
        // button and shows the history panel again.
        if (s.toString().trim().length() > 0) {
          clearButton.setVisibility(View.VISIBLE);
        } else {
          clearButton.setVisibility(View.GONE);
          historyLayout.setVisibility(View.VISIBLE);
        }
      }
    });

    // 设置软件盘搜索监听
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // 执行搜索操作
          if (searchEdit.getText() == null
              || StringUtil.isEmpty(searchEdit.getText().toString())) {
            ToastUtil.showNoticeToast(context, "搜索关键字不能为空！");
          } else {
            page = 1;
            keyword = searchEdit.getText().toString();
            search(keyword, page);
            hideKeyboard();
          }
        }
        // Returning false lets the editor's default handling of the action go on.
        return false;
      }
    });
    clearButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) {
      finish();
    } else if (id == R.id.img_clear_search) {
      // Clearing the text goes through afterTextChanged, which brings the history panel back.
      searchEdit.setText("");
    } else if (id == R.id.img_delete_history_search) {
      onClearHistoryClick();
      historyLayout.setVisibility(View.GONE);
    }
  }

  private void hideKeyboard() {
    InputMethodManager manager = (InputMethodManager) getSystemService(
        Context.INPUT_METHOD_SERVICE);
    if (manager.isActive()) {
      // toggleSoftInput switches the keyboard's state rather than only hiding it, and runs only
      // while the manager is active.
      manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  private BaseAutoLoadRecyclerView.OnAutoLoadListener autoLoadListener = new BaseAutoLoadRecyclerView.OnAutoLoadListener() {

    @Override
    public void onScrollTop() {

    }

    @Override
    public void onScrollEnd() {
      // For example, after page 1 with hasNextPage true, reaching the end sets the loading flag,
      // moves page to 2 and requests it; later scroll ends are ignored until showResults clears
      // the flag.
      if (hasNextPage) {
        if (!resultRecyclerView.isLoading()) {
          resultRecyclerView.setLoading(true);
          page++;
          presenter.showSuggestions(keyword, page);
        }
      }
    }
  };
  private SelectionListener selectionListener = new SelectionListener() {

    @Override
    public void onSelectionChanged(Object item, boolean isDouble, Intent intent) {
      // The item is forwarded only when both it and the intent are non-null; the intent itself is
      // not passed on.
      if (intent != null && item != null) {
        doAction(item);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // context is set before super.onCreate because setupResultList, reached from the base onCreate
    // through initViews, uses it to build the footer view.
    context = this;
    super.onCreate(savedInstanceState);
  }
}
