/*
 * Lists the users who accepted an invitation, page by page, with a total count above the list. The
 * swipe-refresh base asks loadData for a page index, and InvitationLogPresenter2 fetches that
 * page. showInvitationLogDetail then forwards the items to the base's showData and writes the
 * count.
 */
package com.solvino.market.pinmoney.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.InvitationLogDetailContract;
import com.solvino.market.pinmoney.presenter.InvitationLogPresenter2;
import com.solvino.market.pinmoney.data.model.InvitationLogDO;
import com.solvino.market.pinmoney.view.InvitationLogItemView;
import com.platform.helper.EmptyViewHelper;
import com.platform.ui.BaseSwipeRefreshActivity;

public class InvitedSucceedActivity extends BaseSwipeRefreshActivity<InvitationLogPresenter2> implements
        InvitationLogDetailContract.View2 {

    private TextView peopleNumText;

    @Override
    public void showInvitationLogDetail(InvitationLogDO invitationLog, boolean needClear) {
        // Loading is hidden first, then needClear and hasNextPage are forwarded unchanged to
        // showData. Finally num is formatted into the count string.
        hideLoading();
        showData(invitationLog.items, needClear, invitationLog.hasNextPage);
    TextViewUtil.setTextOrEmpty(peopleNumText, getString(R.string.ls_pinmoney_invite_succeed_num, invitationLog.num));
    }

    @Override
    protected void loadData(int pageIndex, int pageSize) {
        // Only pageIndex reaches the presenter; pageSize is not passed on.
        presenter.loadInvitationLog(pageIndex);
    }

    @Override
    public void initViews() {
        // The base setup runs first. The progress shown here stays until the first
        // showInvitationLogDetail calls hideLoading.
        super.initViews();
        showProgress();
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        titleView.setTitleTextString(getString(R.string.ls_pinmoney_invited_succeed));
        peopleNumText = (TextView) findViewById(R.id.tv_invited_succeed_people_num);
        // The count text colour is set in code to black, whatever the layout gives it.
        peopleNumText.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_invitation_log;
    }

    @Override
    public void setPresenter() {
        presenter = new InvitationLogPresenter2(this, this);
    }

    @Override
    protected void initAdapter() {
        // Each row is an InvitationLogItemView made by the entry adapter, and the linear layout
        // manager stacks the rows vertically.
        adapter = new RecyclerEntryAdapter(InvitationLogItemView.class);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onEmpty() {
        // When the base reports no data, the empty view is shown inside swipeLayout.
        EmptyViewHelper.showEmptyView(swipeLayout);
    }
}
