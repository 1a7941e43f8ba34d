/*
 * Connects a fragment to GrantCreditPresenter as its GrantCreditView. Only setPresenter does any
 * work: it builds the presenter from the fragment's context and the fragment itself, so the
 * presenter can call back into this view.
 */
package com.solvino.market.pinmoney.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.market.pinmoney.presenter.GrantCreditContract;
import com.solvino.market.pinmoney.presenter.GrantCreditPresenter;
import com.platform.ui.BaseFragment;

public class GrantCreditHelpFragment extends BaseFragment<GrantCreditPresenter> implements GrantCreditContract.GrantCreditView {

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void setPresenter() {
        // getContext() returns null while the fragment is detached, so this must run after attach
        // for the presenter to receive a usable context.
        presenter = new GrantCreditPresenter(getContext(), this);
    }

}
