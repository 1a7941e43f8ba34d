/*
 * Sets the content view from getLayoutID before calling initView, so initView can already find the
 * layout's views; the saved state goes only to the superclass.
 */
package com.platform.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Entry screen of a module run on its own: shows getLayoutID() and lets the subclass wire it up.
 */
public abstract class BaseModuleTestActivity extends FragmentActivity {

  public abstract int getLayoutID();

  public abstract void initView();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutID());
    initView();
  }
}
