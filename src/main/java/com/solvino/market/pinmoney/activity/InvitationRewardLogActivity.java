/*
 * Runs the same paged swipe-refresh flow as the invitation log, for rewards. loadData fetches a
 * page by index, and showInvitationRewards fills the rows and the total line. It reuses the
 * invitation-log layout, so the total goes into the view with the people-count id. Rows get no
 * selection listener and do not react to taps.
 */
package com.solvino.market.pinmoney.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.InvitationRewardsDO;
import com.solvino.market.pinmoney.presenter.InvitationRewardContract;
import com.solvino.market.pinmoney.presenter.InvitationRewardPresenter;
import com.solvino.market.pinmoney.view.InvitationRewardItemView;
import com.platform.helper.EmptyViewHelper;
import com.platform.ui.BaseSwipeRefreshActivity;

/**
 * 邀请奖励记录：奖励总额与每笔奖励
 */
public class InvitationRewardLogActivity extends BaseSwipeRefreshActivity<InvitationRewardPresenter> implements
        InvitationRewardContract.View2 {

    private TextView totalAmountText;

    @Override
    public void showInvitationRewards(InvitationRewardsDO rewards, boolean needClear) {
        // Hides the first-load progress started in initViews.
        hideLoading();
        showData(rewards.items, needClear, rewards.hasNextPage);
        // Each page's amount overwrites the total line, so the latest page's value is shown.
        TextViewUtil.setTextOrEmpty(totalAmountText, getString(R.string.ls_pinmoney_invite_reward_total, rewards.amount));
    }

    @Override
    protected void loadData(int pageIndex, int pageSize) {
        // pageSize is ignored; the presenter gets only the page index.
        presenter.loadRewardLog(pageIndex);
    }

    @Override
    public void initViews() {
        super.initViews();
        showProgress();
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        titleView.setTitleTextString(getString(R.string.ls_pinmoney_invite_reward));
        totalAmountText = (TextView) findViewById(R.id.tv_invited_succeed_people_num);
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
        presenter = new InvitationRewardPresenter(this, this);
    }

    @Override
    protected void initAdapter() {
        adapter = new RecyclerEntryAdapter(InvitationRewardItemView.class);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onEmpty() {
        EmptyViewHelper.showEmptyView(swipeLayout);
    }
}
