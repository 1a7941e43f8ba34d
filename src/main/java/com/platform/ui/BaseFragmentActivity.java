/*
 * Base activity for the MVP screens. onCreate runs a fixed template: default window background,
 * field restore or intent extras, layout from getLayoutID, setPresenter, initViews, onViewReady.
 * Most UI calls, such as toasts, loading, titles and action bar clicks, are passed to the
 * presenter. Fields are saved to and restored from the instance Bundle through BundleHelper, and
 * onStateRestored is the hook after a restore. Lifecycle callbacks forward to StatService and the
 * presenter, switch BaseApplication's debug flag, and offer onAfterPause and onAfterResume hooks;
 * on destroy, views are recycled and the input method manager's view references to this activity
 * are cleared.
 */
package com.platform.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mobstat.StatService;
import com.lanmevio.bundle.BundleHelper;
import com.lanmevio.util.AppStateUtil;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.BaseApplication;
import com.platform.data.MsgTO;
import com.platform.mvp.BaseContract;

import java.lang.reflect.Field;

/**
 * 普通的activity
 */
public abstract class BaseFragmentActivity<T extends BaseContract.BaseView>
    extends FragmentActivity
    implements BaseContract.ActivityView {

  /**
   * Holds the simple name of the runtime subclass, not of this base class, because getClass() is
   * evaluated on each instance.
   */
  protected final String tagName = getClass().getSimpleName();
  private boolean loaded = false;

  private AlertDialog progressDialog = null;

  View progressView;

  /**
   * The subclass assigns this in setPresenter. onCreate calls setPresenter only after initData and
   * setContentView, so overrides of initData, initDataBundle or onStateRestored cannot use it yet,
   * while initViews and onViewReady can.
   */
  public T presenter;


  public abstract void initViews();

  protected GestureDetector gestureDetector;

  @Override
  public Activity getActivity(){
    return this;
  }

  //======================状态恢复
  /**
   * 一般情况下，首次进入界面不会有bundle状态的恢复
   */
  public void initData(Bundle savedInstanceState) {
    // A non-null Bundle means the activity is being recreated, so saved fields come back from it
    // and the intent extras are not read again; on a first launch getIntent().getExtras() is null
    // when no extras were passed.
    if (savedInstanceState != null) {
      BundleHelper.restoreFields(this, savedInstanceState);
      onStateRestored(savedInstanceState);
    } else {
      initDataBundle(getIntent().getExtras());
    }
  }

  /**
   * 有bundle的状态恢复
   */
  public void onStateRestored(Bundle savedInstanceState) {
  }

  //================================================
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
  }

  //=================================所有view自此往下分发================================================

  protected void onViewReady() {
  }


  protected void showErrorRes(int msg) {
    presenter.showToast(msg);
  }

  // 修改窗口的背景
  protected final void setWindowBackground(int resId) {
    getWindow().setBackgroundDrawable(getResources().getDrawable(resId));
  }

  /**
   * 设置 默认的背景色
   */
  protected void setDefaultBackground() {
    setWindowBackground(R.color.ls_default_bg_color);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The gesture detector only sees events when LogUtil.isDebug is on and a subclass has assigned
    // a detector; either way the event still goes through normal dispatch and that result is
    // returned.
    if (LogUtil.isDebug && gestureDetector != null) {
      gestureDetector.onTouchEvent(ev);
    }
    return super.dispatchTouchEvent(ev);
  }

  public void showProgress() {
    presenter.showDefaultLoading();
  }

  public void hideLoading() {
    presenter.dismissLoadingDialog();
  }

  @Override
  public void hideProgress() {
  }

  //收到权限的结果后需要处理的操作
  protected void onPermissionResult(int requestCode, boolean isSuccess) {
  }


  protected void showMessage2(String msg) {
    presenter.showToast(msg);
  }

  @Override
  public void onActionBarItem(int id, View v) {
    presenter.onItemClick(id, v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: data is restored before the layout is inflated, and setPresenter runs before
    // initViews so the views can call into the presenter.
    setDefaultBackground();
    initData(savedInstanceState);
    int layoutID = getLayoutID();
    setContentView(layoutID);
    setPresenter();
    initViews();
    onViewReady();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }




  @Override
  public void onDestroy() {
    // The steps in this block share one catch, so a throw from super.onDestroy, view recycling or
    // the presenter skips the steps after it here, while the dialog and toast cleanup below still
    // runs.
    try {
      super.onDestroy();

      View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
      //回收所有view
      AppStateUtil.recycleView(contentView);
      presenter.onDestroyView();
      // The debug flag is switched off only while the app is still in the foreground, the same
      // check onStop makes; onResume turns it back on.
      if (!AppStateUtil.isAppInBackground(this)
          && BaseApplication.isDebugMode()) {
        BaseApplication.setDebugMode(false);
      }
      fixInputMethodLeak(this);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    dismissProgressDialog();//销毁提话框
    ToastUtil.cancelAll();//销毁所有toast
  }

  private void dismissProgressDialog() {
    // The field is cleared only after a dialog that is showing has been dismissed.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * 修复内存泄漏
   *
   * 清除InputMethodManager中仍引用当前context的view
   */
  public static void fixInputMethodLeak(Context destContext) {
    if (destContext == null) {
      return;
    }

    InputMethodManager imm = (InputMethodManager) destContext.getSystemService(
            Context.INPUT_METHOD_SERVICE);

    if (imm == null) {
      return;
    }

    // These names are private fields of the platform InputMethodManager, read by reflection; a
    // name that is absent on the running Android version throws inside the try, and that name is
    // skipped.
    String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
    Field f = null;
    Object obj_get = null;
    for (int i = 0; i < arr.length; i++) {
      String param = arr[i];
      try {
        f = imm.getClass().getDeclaredField(param);
        if (f.isAccessible() == false) {
          f.setAccessible(true);
        }
        obj_get = f.get(imm);
        // Only View values are checked, and a null or non-View value moves on to the next name. A
        // view whose context is this one is set to null; the first view that belongs to another
        // context ends the loop and leaves later names unchecked.
        if (obj_get != null && obj_get instanceof View) {
          View v_get = (View) obj_get;
          //使用的还是当前的activity
          if (v_get.getContext() == destContext) {
            f.set(imm, null);
          } else {
            break;
          }
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  @Override
  public void onHttpError(MsgTO msgTO, boolean isRefresh) {

  }

  @Override
  public void onHttpFailed(boolean isRefresh, String errorMsg) {

  }

  @Override
  public void onHttpSuccess() {
    // The view is hidden only if a subclass has set progressView.
    if (progressView != null) {
      progressView.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);

  }

  @Override
  public void onPause() {
    super.onPause();
    StatService.onPause(this);
    // Pending presenter work is cancelled after the stats pause and before the subclass hook runs.
    presenter.onCancel();
    onAfterPause();
  }

  public void onAfterPause(){

  }

  /**
   * confirm权限
   * @param requestCode
   * @param permissions
   * @param grantResults
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A null array skips the callback entirely. An empty array reports failure, as the request
    // was interrupted.
    if (grantResults == null) {
      return;
    }
    // The flag starts true only for a non-empty array. For example, {GRANTED, DENIED} turns false
    // at the second entry and the loop stops, so one denial fails the whole request.
    boolean isAllSuccess = grantResults.length > 0;
    for (int r : grantResults) {
      if (r != PackageManager.PERMISSION_GRANTED) {
        isAllSuccess = false;
        break;
      }
    }
    onPermissionResult(requestCode, isAllSuccess);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  public void onResume() {
    super.onResume();
    StatService.onResume(this);
    // Each resume turns BaseApplication's debug flag on; onStop and onDestroy turn it off again
    // while the app is in the foreground.
    if (!BaseApplication.isDebugMode()) {
      BaseApplication.setDebugMode(true);
    }
    onAfterResume();
  }

  public void onAfterResume(){

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The fields are written after the platform state, into the same Bundle that initData later
    // passes to restoreFields.
    BundleHelper.saveFields(this, outState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Each stop tells the presenter that its requests are done, and then clears the debug flag
    // unless the whole app has gone to the background.
    presenter.onRequestDone();
    if (!AppStateUtil.isAppInBackground(this)) {
      BaseApplication.setDebugMode(false);
    }
  }

  @Override
  public void setTitle(int resId) {
    // The title resource goes to the presenter instead of the platform's setTitle.
    presenter.setTitle(resId);
  }

}
