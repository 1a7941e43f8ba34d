/*
 * Runs a fragment's setup in a fixed order inside onCreateView: state or arguments first, then
 * layout, presenter, data, views and loading, so each hook can use what came before it. Lifecycle
 * callbacks are forwarded to the presenter. Fields saved in onSaveInstanceState come back through
 * BundleHelper when the fragment is re-created.
 */
package com.platform.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevio.bundle.BundleHelper;
import com.platform.data.MsgTO;
import com.platform.mvp.BaseContract;

/**
 * 普通的fragment: the fragment counterpart of BaseFragmentActivity. It inflates getLayoutID(),
 * creates the presenter and then lets the subclass set up its views.
 */
public abstract class BaseFragment<T extends BaseContract.BaseView> extends Fragment
    implements BaseContract.ActivityView, View.OnClickListener {

  public T presenter;

  protected View rootView;

  /**
   * Saved state wins over the arguments, as in BaseFragmentActivity.initData.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Pairs with saveFields in onSaveInstanceState.
    if (savedInstanceState != null) {
      BundleHelper.restoreFields(this, savedInstanceState);
    } else {
      initDataBundle(getArguments());
    }
    rootView = inflater.inflate(getLayoutID(), container, false);
    // setPresenter runs before initData, initView and loadData, so those hooks can already call
    // the presenter.
    setPresenter();
    initData();
    initView();
    loadData();
    return rootView;
  }

  protected void initData() {
  }

  /**
   * Runs once the layout and the presenter exist; by default it hands on to initViews.
   */
  protected void initView() {
    initViews();
  }

  protected void initViews() {
  }

  //进入页面后，要加载的数据
  protected void loadData() {
  }

  @SuppressWarnings("unchecked")
  public <V extends View> V findView(int id) {
    // Returns null until onCreateView has inflated rootView. The cast is unchecked, so a wrong V
    // fails only where the result is used.
    return rootView == null ? null : (V) rootView.findViewById(id);
  }

  public void showProgress() {
    // The loading helpers all go through presenter, so they need it set first; showLoadingView and
    // hideLoadingView only call showLoading and hideLoading.
    presenter.showDefaultLoading();
  }

  public void showLoading() {
    presenter.showDefaultLoading();
  }

  public void hideLoading() {
    presenter.dismissLoadingDialog();
  }

  public void showLoadingView() {
    showLoading();
  }

  public void hideLoadingView() {
    hideLoading();
  }

  @Override
  public void hideProgress() {
  }

  @Override
  public void onActionBarItem(int id, View v) {
    presenter.onItemClick(id, v);
  }

  @Override
  public void onHttpError(MsgTO msgTO, boolean isRefresh) {
  }

  @Override
  public void onHttpFailed(boolean isRefresh, String errorMsg) {
  }

  @Override
  public void onHttpSuccess() {
  }

  @Override
  public void onPause() {
    super.onPause();
    // The lifecycle forwards check presenter for null, so they do nothing when it was never set.
    if (presenter != null) {
      presenter.onCancel();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (presenter != null) {
      presenter.onRequestDone();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (presenter != null) {
      presenter.onDestroyView();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    BundleHelper.saveFields(this, outState);
  }
}
