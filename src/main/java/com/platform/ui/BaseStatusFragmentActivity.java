/*
 * Concrete activity whose presenter setup, views and bundle handling do nothing, and whose layout
 * ID is 0, the value onCreate passes to setContentView.
 */
package com.platform.ui;

import android.os.Bundle;

import com.platform.mvp.BaseContract;

public class BaseStatusFragmentActivity<T extends BaseContract.BaseView> extends BaseFragmentActivity<T>{

    @Override
    public void setPresenter() {
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }
}
