/*
 * Shows the user's account page in one of two states: a logged-in header with avatar, a nickname
 * built from the phone number, the pay card, a coupon count and an optional balance row, or a
 * logged-out view with a login prompt. Each time the page becomes visible, refreshLoginState
 * checks the stored user id. With an id, it asks the presenter for user info, which comes back
 * through showUserInfo; without one, it switches to the logged-out view. The loggedIn flag is set
 * on these paths and cleared by LoginEvent, and onClick uses it to decide which rows open account
 * pages and which send the user to login. Scrolling fades in the title bar, and the card's
 * selection listener routes its actions.
 */
package com.solvino.market.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.custom.HScrollView;
import com.lanmevio.util.ActivityUtils;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.cart.ActivityRouter;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.user.R;
import com.solvino.market.user.activity.account.TradeListActivity;
import com.solvino.market.user.activity.coupon.CouponActivity;
import com.solvino.market.user.event.LoginEvent;
import com.solvino.market.user.presenter.UserInfoContract;
import com.solvino.market.user.presenter.UserInfoPresenter;
import com.solvino.market.user.view.LingPayCardView;
import com.platform.helper.UserPrefs;
import com.platform.ui.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的页面.
 */
public class UserFragment extends BaseFragment<UserInfoPresenter> implements View.OnClickListener, UserInfoContract.View2{
    /**
     * Background alpha follows the scroll offset; the bar is hidden entirely while logged out.
     */
    private View titleLayout;
    private ImageView avatarView;
    private TextView loginText;
    private TextView nicknameText;
    private LingPayCardView lingPayCard;
    private TextView couponNumText;
    private TextView balanceNumText;
    private RelativeLayout contentLayout;
    private HScrollView scrollView;
    private View myBalanceLayout;

    /**
     * Set by onHiddenChanged; onResume skips refreshLoginState while it is true, so a hidden page
     * does not request user info.
     */
    private boolean hidden = false; // 当前页面是否隐藏
    /**
     * While true, refreshLoginState requests user info whenever a user id is stored.
     */
    private boolean needRefresh = true;  // 是否需要重新刷新页面
    /**
     * Turns true as soon as a user id is stored, before any user info arrives. It turns false when
     * showUserInfo gets null or a LoginEvent is received.
     */
    private boolean loggedIn = false;
    /**
     * Taken from the last non-null user info and passed to TradeListActivity; it is null until the
     * first successful load.
     */
    private String accountNo;
    /**
     * Copied from the user info and reset to 0 when the info is null; only used to pick the
     * repayment tab.
     */
    private int creditState = 0; // 信用分状态

    /**
     * Passes only the new vertical offset t on to the title fade.
     */
    private HScrollView.ScrollChangedListener scrollListener = new HScrollView.ScrollChangedListener() {
        @Override
        public void onScrolled(int l, int t, int oldl, int oldt) {
            updateTitleBackground(t);
        }
    };

    /**
     * Dispatches pay card actions by the "action" extra of the intent, and ignores a null intent.
     * Bill, open and raise-limit all route to the same pay page. Repayment opens tab index 1 when
     * creditState is 4 or 2, and index 0 otherwise; for example, creditState 0 after a failed load
     * gives index 0.
     */
    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(Object obj, boolean selected, Intent data) {
            if (data != null) {
                String action = data.getStringExtra("action");
                if (LingPayCardView.ACTION_BILL.equals(action)) {
                    Router.execute(getContext(), "solvino://page/lingpay", null);
                } else if (LingPayCardView.ACTION_OPEN_LINGPAY_NOW.equals(action)) {
                    Router.execute(getContext(), "solvino://page/lingpay", null);
                } else if (LingPayCardView.ACTION_RAISE_LIMIT.equals(action)) {
                    Router.execute(getContext(), "solvino://page/lingpay", null);
                } else if (LingPayCardView.ACTION_REPAYMENT_NOW.equals(action)) {
                    if (creditState == 4
                            || creditState == 2) {
                        Router.execute(getContext(), "solvino://page/repayment?index=1", null);
                    } else {
                        Router.execute(getContext(), "solvino://page/repayment?index=0", null);
                    }
                }
            }
        }
    };

    /**
     * Keeps the yellow hue and scales only its alpha by scrollY divided by the title height. For
     * example, if the height resolves to 48 px and scrollY is 24, the ratio is 0.5 and the alpha
     * is (int) 127.5 = 127. A ratio above 1 uses the full color, and a ratio of 0 or below is
     * fully transparent.
     */
    private void updateTitleBackground(int scrollY) {
        int color = getResources().getColor(R.color.ls_color_yellow);
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        float all = getResources().getDimension(R.dimen.ls_title_height);
        float cur = (float) scrollY;
        float ratio = cur / all;
        // The ratio is capped here so alpha stays within 0..255; a ratio of exactly 1 falls to the
        // next branch and still gives 255.
        if (ratio > 1){
            this.titleLayout.setBackgroundColor(color);
        } else if (ratio > 0){
            this.titleLayout.setBackgroundColor(Color.HSVToColor((int) (255 * ratio), hsv));
        } else {
            this.titleLayout.setBackgroundColor(Color.HSVToColor(0, hsv));
        }
    }

    /**
     * Called from both onResume and onHiddenChanged, so every return to a visible page re-checks
     * the stored id.
     */
    private void refreshLoginState() {
        if (TextUtils.isEmpty(UserPrefs.getUserId())){
            loggedIn = false;
            showLoggedOutView();
            // Content is revealed here directly because the logged-in branch waits for
            // showUserInfo to reveal it.
            this.contentLayout.setVisibility(View.VISIBLE);
        } else {
            loggedIn = true;
            if (needRefresh){
                // The loading indicator stays until showUserInfo calls hideLoading on either of
                // its branches.
                showLoading();
                presenter.loadUserInfo();
            }
        }
    }

    /**
     * The lookups must come before bindListeners, which dereferences these fields.
     */
    @Override
    protected void initViews() {
        this.contentLayout = (RelativeLayout) findView(R.id.layout_content);
        this.scrollView = (HScrollView) findView(R.id.scroll_view);
        this.titleLayout = findView(R.id.layout_title);
        this.nicknameText = (TextView) findView(R.id.tv_nickname);
        this.avatarView = (ImageView) findView(R.id.iv_avatar);
        this.lingPayCard = (LingPayCardView) findView(R.id.lingpay_card);
        this.myBalanceLayout = findView(R.id.layout_my_balance);
        this.loginText = (TextView) findView(R.id.tv_login);
        this.couponNumText = (TextView) findView(R.id.tv_my_coupon_num);
        this.balanceNumText = (TextView) findView(R.id.tv_my_balance_num);
        bindListeners();
    }

    /**
     * Presenter callback: null means an error or no login and resets the page to the logged-out
     * state. For non-null info, creditInfo and userBaseInfo are dereferenced without checks. Both
     * branches end by hiding loading and showing the content.
     */
    @Override
    public void showUserInfo(UserInfoIndexDO userInfo) {
        if (userInfo == null){ // 错误或者未登录
            loggedIn = false;
            creditState = 0;
            showLoggedOutView();
            hideLoading();
            this.contentLayout.setVisibility(View.VISIBLE);
        } else {
            creditState = userInfo.creditInfo.creditState;
            accountNo = userInfo.userBaseInfo.accountNo;
            loginText.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            nicknameText.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            lingPayCard.setVisibility(View.VISIBLE);
            lingPayCard.populate(userInfo);
            GlideUtil.showWithDefaultImgWidthCircle(getContext(), avatarView,
                    userInfo.userBaseInfo.imgUrl,
                    R.drawable.ls_avater_unlogin);
            TextViewUtil.setTextOrEmpty(nicknameText,
                    StringUtil.formatAccountNum(userInfo.userBaseInfo.phone));
            // The yellow span covers as many leading characters as the coupon count has digits.
            // For example, a count of 12 colors the first two characters, which matches the number
            // only when the formatted string begins with it.
            ForegroundColorSpan fcs = new ForegroundColorSpan(
                    getResources().getColor(R.color.ls_color_yellow));
            SpannableString ss = new SpannableString(getString(R.string.ls_available_coupon_num,
                    userInfo.userBaseInfo.couponNum));
            ss.setSpan(fcs, 0, String.valueOf(userInfo.userBaseInfo.couponNum).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            couponNumText.setText(ss);
            // The balance row is shown only when numBalance is positive. It displays the balance
            // field with a yuan sign; otherwise the row is hidden, as in the logged-out view.
            if (userInfo.userBaseInfo.numBalance > 0){
                myBalanceLayout.setVisibility(View.VISIBLE);
                TextViewUtil.setTextOrEmpty(balanceNumText, "¥" + userInfo.userBaseInfo.balance);
            } else {
                myBalanceLayout.setVisibility(View.GONE);
            }
            hideLoading();
            this.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every clickable row shares onClick, which dispatches on the view id.
     */
    public void bindListeners(){
        avatarView.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        findView(R.id.layout_my_order).setOnClickListener(this);
        findView(R.id.layout_my_coupon).setOnClickListener(this);
        myBalanceLayout.setOnClickListener(this);
        findView(R.id.layout_my_help).setOnClickListener(this);
        findView(R.id.layout_feed_back).setOnClickListener(this);
        findView(R.id.layout_my_setting).setOnClickListener(this);
        loginText.setOnClickListener(this);
        lingPayCard.setSelectionListener(selectionListener);
        scrollView.setScrollChangedListener(scrollListener);
    }

    /**
     * Leaves contentLayout untouched, so callers make it visible themselves; the coupon text is
     * cleared so stale counts do not remain.
     */
    public void showLoggedOutView() {
        myBalanceLayout.setVisibility(View.GONE);
        loginText.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.GONE);
        nicknameText.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        lingPayCard.setVisibility(View.GONE);
        couponNumText.setText("");
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_user;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    /**
     * Help, settings and the login prompt work in either state. Every other row needs loggedIn,
     * and without it opens the login entry instead.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_my_help){
            Router.execute(getContext(), "http://service.example/web/webapp/market/html/service_center.html", new RouterUrlHandler());
        } else if (id == R.id.layout_my_setting) {
            ActivityUtils.startActivityByClass(getContext(), SettingActivity.class);
        } else if (id == R.id.tv_login){
            ActivityRouter.getInstance().startActivity2(ActionNames.userIndex, getContext());
        } else {
            if (loggedIn){
                if (id == R.id.iv_avatar || id == R.id.tv_nickname){
                    ActivityUtils.startActivityByClass(getContext(), AccountCenterActivity.class);
                } else if (id == R.id.layout_my_order){
                    Router.execute(getContext(), "solvino://page/ordermanage?state = 0", null);
                } else if (id == R.id.layout_my_coupon){
                    ActivityUtils.startActivityByClass(getContext(), CouponActivity.class);
                } else if (id == R.id.layout_my_balance){
                    // Sends accountNo under the "accountNo" key, which TradeListActivity reads in
                    // initDataBundle.
                    Intent intent = new Intent(getContext(), TradeListActivity.class);
                    intent.putExtra("accountNo", accountNo);
                    getContext().startActivity(intent);
                } else if (id == R.id.layout_feed_back){
                    ActivityUtils.startActivityByClass(getContext(), FeedBackActivity.class);
                }
            } else {
                ActivityRouter.getInstance().startActivity2(ActionNames.userIndex, getContext());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEventMainThread to receive LoginEvent; it is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the stored user id and shows the logged-out view; the next login is loaded when the
     * page shows again.
     */
    @Subscribe
    public void onEventMainThread(LoginEvent event){
        loggedIn = false;
        UserPrefs.setUserId(getContext(), "");
        showLoggedOutView();
    }

    @Override
    public void onHiddenChanged(boolean v) {
        super.onHiddenChanged(v);
        // The stored value is what onResume checks later.
        this.hidden = v;
        if (!hidden){
            refreshLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden){
            refreshLoginState();
        }
    }

    /**
     * Passes this fragment as the view, so the presenter's results arrive in showUserInfo.
     */
    @Override
    public void setPresenter() {
        presenter = new UserInfoPresenter(getContext(), this);
    }
}
