/*
 * Shows the invitation page. On every resume it asks InviteInitPresenter for invite data.
 * showInviteInit then hands that data to the award-rule view, the data card and the rule text, and
 * only then hides the progress indicator. Clicks inside the data card return through
 * onSelectionChanged, which reads the click intent's action to either start sharing or open one of
 * three record lists. Scrolling the page makes the award-rule view re-check its visibility, and
 * that view is reset on each resume.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.custom.HScrollView;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.MTJUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.InviteInitContract;
import com.solvino.market.pinmoney.presenter.InviteInitPresenter;
import com.solvino.market.pinmoney.data.model.InviteInitDataDO;
import com.solvino.market.pinmoney.view.InviteAwardRuleView;
import com.solvino.market.pinmoney.view.InviteDataCardView;
import com.solvino.market.thirdpartlib.share.ShareActivity;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

/**
 * 邀请有礼
 */
@PageRouter(condition = "login", page = "invitation", service = "page")
public class InviteActivity extends BaseFragmentActivity<InviteInitContract.Presenter> implements
        SelectionListener, InviteInitContract.View2 {

    /**
     * Page scroll container; its scroll callback drives the award-rule visibility check set up in
     * initViews.
     */
    @BindView(R.id.scroll_view)
    public HScrollView scroll_view;

    /**
     * Receives the activity-period rule text built by updateRuleText.
     */
    @BindView(R.id.tv_invite_rule_1)
    public TextView tv_invite_rule;

    @BindView(R.id.view_invite_card)
    public InviteDataCardView view_invite_card;

    @BindView(R.id.view_award_rule)
    public InviteAwardRuleView view_award_rule;

    @Override
    public void initViews() {
        // Binding has to run before the listeners below, because they are set on these bound
        // fields.
        ButterKnife.bind(this);

        MTJUtil.onEvent(this, "INVITATION_PAGE", "邀请有礼页");

        view_invite_card.setSelectionListener(this);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        // Only title position 0 is handled, and it closes the page; other positions do nothing.
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view, int i) {
                if (i == 0) {
                    finish();
                }
            }
        });

        //滑动时检查奖励规则视图的显示
        scroll_view.setScrollChangedListener(new HScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int horizontalScrollOffset, int verticalScrollOffset, int oldHorizontalScrollOffset,
                                   int oldVerticalScrollOffset) {
                // Runs on every scroll change, so the award-rule view re-checks its visibility as
                // the page moves.
                view_award_rule.checkVisibility();
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_invite;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void setPresenter() {
        presenter = new InviteInitPresenter(this, this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again each time the page comes to the foreground, not only once; the
        // progress shown here is hidden by hideLoading in showInviteInit.
        if (presenter != null) {
            showProgress();
            presenter.loadInviteInit();
        }
        // Null check covers the case where the bound field has not been filled when onResume runs.
        if (view_award_rule != null) {
            view_award_rule.reset();
        }
    }

    @Override
    public void onSelectionChanged(Object item, boolean isSelected, Intent clickIntent) {
        // Clicks without an intent are ignored; for every action the item is cast to
        // InviteInitDataDO, so the card must pass that type.
        if (null != clickIntent) {
            String action = clickIntent.getAction();
            final InviteInitDataDO data = (InviteInitDataDO) item;
            if ("LS.ACTION_PINMONEY_INVITE".equals(action)) {
                //进行邀请
                MTJUtil.onEvent(this, "INVITATION_CLICK", "点击邀请");
                // Sharing starts only when the data carries share content; otherwise the click
                // just records the event.
                if (data.share != null)
                    ShareActivity.startInviteNoPhone(this, data.share.imgUrl, data.share.shareDesc,
                        data.share.title, data.share.linkUrl, "", "");

            } else if ("LS.ACTION_PINMONEY_INVITE_RECORD".equals(action)) {
                //进行邀请卡列表
                Intent intent = new Intent(this, InvitationOpenCardActivity.class);
                startActivity(intent);
            } else if ("LS.ACTION_PINMONEY_INVITE_SUCCESS".equals(action)) {
                //邀请成功列表
                Intent intent = new Intent(this, InvitedSucceedActivity.class);
                startActivity(intent);
            } else if ("LS.ACTION_PINMONEY_INVITE_AWARD".equals(action)) {
                //进行奖励列表
                Intent intent = new Intent(this, InvitationRewardLogActivity.class);
                startActivity(intent);
            }

        }

    }

    @Override
    public void showInviteInit(InviteInitDataDO inviteInitDataDO) {
        // Award-rule view, card and rule text are all filled before the loading state is cleared.
        view_award_rule.populate(inviteInitDataDO);
        view_invite_card.populate(inviteInitDataDO);
        updateRuleText(inviteInitDataDO);
        hideLoading();
    }

    public void updateRuleText(InviteInitDataDO inviteInitDataDO) {
        // Both ends of the period are converted from yyyy-MM-dd to month-day form. They are joined
        // with "-", and that range fills the placeholder of the rule string.
        String start = StringUtil.translateDate(inviteInitDataDO.activeStartDate, "yyyy-MM-dd", "MM月dd日");
        String end = StringUtil.translateDate(inviteInitDataDO.activeEndDate, "yyyy-MM-dd", "MM月dd日");
        String rule_detail = String.format(getString(R.string.ls_pinmoney_invite_action_rule_1), start + "-" + end);

        TextViewUtil.setTextOrEmpty(tv_invite_rule, rule_detail);
    }


}
