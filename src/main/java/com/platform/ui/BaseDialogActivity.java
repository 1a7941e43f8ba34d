/*
 * Dialog-style activity base: the base onCreate has already called setPresenter, so the presenter
 * can apply the open animation right after it, and finish has the presenter apply the close
 * animation after the base finish.
 */
package com.platform.ui;

import android.os.Bundle;

import com.platform.mvp.TransitionContract;

/**
 * 以dialog形式存在的activity，
 * 打开和关闭时设置动画
 */
public abstract class BaseDialogActivity<T extends TransitionContract.TransitionView>
    extends BaseFragmentActivity<T>
    implements TransitionContract.TransitionActivityView {

  @Override
  public void finish() {
    super.finish();
    presenter.applyCloseAnimation(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter.applyOpenAnimation(this);
  }
}
