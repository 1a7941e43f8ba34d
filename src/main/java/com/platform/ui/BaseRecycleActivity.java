/*
 * List-screen base. initViews finds the RecyclerView with id rv, starts the iv_progress loading
 * layout, lets the subclass build the adapter in initRecyclerAdapter, attaches it and calls
 * loadData. Loaded data comes back through refreshView, which removes the loading layout and
 * chooses onEmptyData or onContentReady. HTTP errors either go to the presenter or replace the
 * list with an error view whose retry reloads the data.
 */
package com.platform.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.market.appcommon.R;
import com.platform.data.MsgTO;
import com.platform.helper.ErrorViewHelper;
import com.platform.mvp.BaseContract;
import com.platform.ui.widget.custom.LoadingLayout;

import java.util.List;

/**
 * 列表页的基类
 * <p/>
 * 必须id为rv
 */
public abstract class BaseRecycleActivity<T extends BaseContract.BaseView>
    extends BaseFragmentActivity<T>
    implements RetryListener {

  //adapter，基类统一处理header
  protected BaseRecyclerAdapter adapter;

  protected RecyclerView recyclerView;
  private LoadingLayout loadingLayout;

  @Override
  public void onRetry(int code) {
    showProgress();
    ErrorViewHelper.restoreContentView(recyclerView);
    recyclerView.setVisibility(View.GONE);
    reloadData();
  }

  //=================================
  protected void onEmptyData() {

  }

  protected abstract void initRecyclerAdapter();

  protected void initHeader() {

  }

  //移除加载动画
  public void removeLoadingLayout() {
    if (loadingLayout != null) {
      loadingLayout.hideLoading();
      ((ViewGroup) loadingLayout.getParent()).removeView(loadingLayout);
      // The field is set to null so that later calls, for example from both onHttpFailed and
      // refreshView, do nothing.
      loadingLayout = null;
    }
  }

  @Override
  public void initViews() {
    setupRecyclerView(true);
  }

  public void setupRecyclerView(boolean isLoadData) {
    recyclerView = findViewById(R.id.rv);
    // Without an rv view nothing else happens: there is no loading layout, no adapter and no data
    // load.
    if (recyclerView != null) {
      loadingLayout = findViewById(R.id.iv_progress);
      if (loadingLayout != null) {
        loadingLayout.showLoading();
      }
      initRecyclerAdapter();
      if (adapter != null) {
        recyclerView.setAdapter(adapter);
        if (adapter instanceof HeaderRecyclerAdapter) {
          initHeader();
        }
      }
      if (isLoadData) {
        loadData();
      }
    }
  }

  //加载完成界面
  protected void onContentReady() {

  }

  protected void loadData() {

  }

  protected void reloadData() {
    loadData();
  }

  @Override
  public void onHttpError(MsgTO msgTO, boolean isRefresh) {
    if (msgTO != null && adapter != null) {
      List items = adapter.getItems();
      // With items already shown, only the presenter reports the error code; with none, the error
      // view takes the list's place and calls back onRetry on this activity.
      if (items != null && items.size() > 0) {
        presenter.showErrorCode(msgTO.msgType);
      } else {
        ErrorViewHelper.showErrorViewFor(recyclerView, msgTO, this);
      }
    }
  }

  @Override
  public void onHttpFailed(boolean isRefresh, String errorMsg) {
    removeLoadingLayout();
  }

  //刷新显示结果
  public void refreshView() {
    removeLoadingLayout();
    if (adapter != null) {
      List items = adapter.getItems();
      // Only a list of size 0 counts as empty data; a null list takes the content path.
      if (items != null && items.size() == 0) {
        onEmptyData();
      } else {
        onContentReady();
        showRecyclerView();
      }
      adapter.notifyDataSetChanged();
    }
  }

  //显示结果
  protected void showRecyclerView() {
    if (recyclerView.getVisibility() != View.VISIBLE) {
      recyclerView.setVisibility(View.VISIBLE);
    }
  }
}
