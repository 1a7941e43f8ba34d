/*
 * Shows the paged invitation log through the swipe-refresh base. loadData asks the presenter for a
 * page. showInvitationLogDetail then fills the rows, updates the count line and keeps that page's
 * share content. Tapping a row's invite button reaches onSelectionChanged, which uses the stored
 * share content to start a share aimed at that row's phone.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.InvitationLogDO;
import com.solvino.market.pinmoney.presenter.InvitationLogDetailContract;
import com.solvino.market.pinmoney.presenter.InvitationLogPresenter;
import com.solvino.market.pinmoney.view.InvitationLogItemView;
import com.solvino.market.thirdpartlib.data.ShareDataDO;
import com.solvino.market.thirdpartlib.share.ShareActivity;
import com.platform.helper.EmptyViewHelper;
import com.platform.ui.BaseSwipeRefreshActivity;

/**
 * 邀请记录：全部被邀请人及其开卡状态，未成功的可再次邀请
 */
public class InvitationOpenCardActivity extends BaseSwipeRefreshActivity<InvitationLogPresenter> implements
        InvitationLogDetailContract.View2, SelectionListener {

    private TextView peopleNumText;
    /**
     * Share content of the last page, used to invite a listed contact again.
     */
    private ShareDataDO.AppShareBean share;

    @Override
    public void showInvitationLogDetail(InvitationLogDO invitationLog, boolean needClear) {
        // Hides the first-load progress started in initViews.
        hideLoading();
        // Replaced on every page, so the latest page's share content serves all rows.
        share = invitationLog.share;
        showData(invitationLog.items, needClear, invitationLog.hasNextPage);
        TextViewUtil.setTextOrEmpty(peopleNumText, getString(R.string.ls_pinmoney_invite_record_num, invitationLog.num));
    }

    @Override
    protected void loadData(int pageIndex, int pageSize) {
        // pageSize is ignored; the presenter gets only the page index.
        presenter.loadInvitationLog(pageIndex);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Progress shows until the first page arrives.
        showProgress();
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        titleView.setTitleTextString(getString(R.string.ls_pinmoney_invite_record));
        peopleNumText = (TextView) findViewById(R.id.tv_invited_succeed_people_num);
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
        presenter = new InvitationLogPresenter(this, this);
    }

    @Override
    protected void initAdapter() {
        // Rows are InvitationLogItemViews; setting the selection listener is what routes their
        // button taps to this activity.
        adapter = new RecyclerEntryAdapter(InvitationLogItemView.class);
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The row's invite-again button: shares the invitation to that contact's phone.
     */
    @Override
    public void onSelectionChanged(Object item, boolean isSelected, Intent intent) {
        InvitationLogDO.InvitationLogItemDO logItem = (InvitationLogDO.InvitationLogItemDO) item;
        // Before the first page arrives there is no share content, so a tap does nothing; a null
        // item likewise does nothing.
        if (logItem != null && share != null) {
            // Image, description, title and link come from the stored share content, with the
            // row's phone as the target.
            ShareActivity.startInviteToPhone(this, share.imgUrl, share.shareDesc, share.title, share.linkUrl,
                    "", "", logItem.phone);
        }
    }

    @Override
    protected void onEmpty() {
        // An empty result shows the empty view over the swipe layout.
        EmptyViewHelper.showEmptyView(swipeLayout);
    }
}
