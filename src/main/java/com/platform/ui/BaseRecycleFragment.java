/*
 * Fragment version of the list-screen base. It finds the rv RecyclerView through findView, starts
 * the loading layout's animation drawable, lets the subclass build the adapter in initAdapter,
 * attaches it and calls loadData. refreshView removes the loading layout and chooses the empty or
 * content hook. HTTP errors go to the presenter when items are shown, and otherwise an error view
 * replaces the list, whose retry goes through refresh.
 */
package com.platform.ui;

import android.graphics.drawable.AnimationDrawable;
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
public abstract class BaseRecycleFragment<T extends BaseContract.BaseView>
    extends BaseFragment<T>
    implements RetryListener {

  //adapter，基类统一处理header
  protected BaseRecyclerAdapter adapter;

  protected RecyclerView recyclerView;
  private LoadingLayout loadingLayout;

  @Override
  public void initViews() {
    setupRecyclerView(true);
  }

  public void setupRecyclerView(boolean isLoadData) {
    recyclerView = (RecyclerView) findView(R.id.rv);
    if (recyclerView != null) {
      loadingLayout = (LoadingLayout) findView(R.id.iv_progress);
      // The loading view's drawable is cast to AnimationDrawable and started here;
      // removeLoadingLayout later calls hideLoading and detaches the view.
      if (loadingLayout != null) {
        ((AnimationDrawable) loadingLayout.getDrawable()).start();
      }
      initAdapter();
      if (adapter != null) {
        recyclerView.setAdapter(adapter);
        if (adapter instanceof HeaderRecyclerAdapter) {
          // The header hook runs only for a HeaderRecyclerAdapter, after the adapter is attached.
          initHeader();
        }
      }
      if (isLoadData) {
        loadData();
      }
    }
  }

  protected void initHeader() {

  }

  //进入页面后，要加载的数据
  protected void loadData() {

  }

  @Override
  public void onRetry(int code) {
    showProgress();
    ErrorViewHelper.restoreContentView(recyclerView);
    recyclerView.setVisibility(View.GONE);
    // refresh calls loadData by default, so a subclass can give retries a different path from the
    // first load.
    refresh();
  }

  protected abstract void initAdapter();

  //移除加载动画
  public void removeLoadingLayout() {
    if (loadingLayout != null) {
      loadingLayout.hideLoading();
      ((ViewGroup) loadingLayout.getParent()).removeView(loadingLayout);
      // The field is set to null so that repeated calls from onHttpFailed and refreshView do
      // nothing.
      loadingLayout = null;
    }
  }

  //刷新显示结果
  public void refreshView() {
    removeLoadingLayout();
    if (adapter != null) {
      List items = adapter.getItems();
      // Only a list of size 0 counts as empty; a null list still shows the content.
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

  protected void onEmptyData() {

  }

  //加载完成界面
  protected void onContentReady() {

  }

  @Override
  public void onHttpError(MsgTO msgTO, boolean isRefresh) {
    if (msgTO != null && adapter != null) {
      List items = adapter.getItems();
      // Existing items stay on screen and only the error code is shown; with no items, the error
      // view replaces the list and calls onRetry on this fragment.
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

  /**
   * 重新加载
   */
  protected void refresh() {
    loadData();
  }
}
