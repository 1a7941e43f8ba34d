/*
 * Header card that shows the user's avatar, name and a user-type badge. populate picks one of two
 * branches from isLogin. The logged-out branch shows a login prompt and gives the name and avatar
 * a shared listener that starts login. The logged-in branch removes that listener, shows the
 * profile, and chooses the badge and the optional trial text from userBaseInfo.userType: 3 gives
 * certified, 2 gives trial, 0 gives registered.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.model.BaseUserDO;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.user.R;
import com.solvino.market.appcommon.model.UserInfoIndexDO;

public class UserInfoCardView extends RelativeLayout implements Populator<UserInfoIndexDO> {

    private ImageView mAvater;
    private TextView mUserName;
    private ImageView mTag;
    private TextView mTryDate;

    public UserInfoCardView(Context context) {
        super(context);
        initView();
    }

    public UserInfoCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserInfoCardView(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_user_view_userinfo, this);
        mAvater = (ImageView) findViewById(R.id.iv_avater);
        mUserName = (TextView) findViewById(R.id.tv_username);
        mTag = (ImageView) findViewById(R.id.iv_tag);
        mTryDate = (TextView) findViewById(R.id.tv_try_date);
    }

    @Override
    public void populate(UserInfoIndexDO user) {
        if (user == null) {
            return;
        }
        // The name colour is reset to white on every populate, before either branch runs.
        mUserName.setTextColor(getResources().getColor(R.color.ls_white));
        if (!user.isLogin) {
            TextViewUtil.setText(mUserName, getResources().getString(R.string.ls_user_login_or_register));
            GlideUtil.loadLocalImg(getContext(), mAvater, R.drawable.ls_avater_unlogin);
            mTryDate.setVisibility(View.GONE);
            mTag.setVisibility(View.GONE);
            // The name and the avatar both start login while logged out.
            mUserName.setOnClickListener(clickLogin);
            mAvater.setOnClickListener(clickLogin);
        } else {
            // A logged-in user without base info returns here, before the listeners are cleared,
            // so every view keeps what the previous populate set.
            if (user.creditCard == null || user.creditCard.userBaseInfo == null) return;
            mAvater.setOnClickListener(null);
            mUserName.setOnClickListener(null);
            BaseUserDO userInfo = user.creditCard.userBaseInfo;
            if (userInfo == null) return;
            // An empty realName falls back to the phone number, formatted by
            // StringUtil.formatAccountNum.
            if (TextUtils.isEmpty(userInfo.realName)) {
                TextViewUtil.setText(mUserName, StringUtil.formatAccountNum(userInfo.phone));
            } else {
                TextViewUtil.setText(mUserName, userInfo.realName);
            }
            // The avatar loads imgUrl as a circle, with the logged-out drawable used as the
            // default image.
            GlideUtil.showWithDefaultImgWidthCircle(getContext(), mAvater, userInfo.imgUrl, R.drawable.ls_avater_unlogin);
            // userType is turned into a string so it can be compared with these literals; any
            // value other than 3, 2 or 0 leaves the badge and trial text as they were.
            if ("3".equals(userInfo.userType + "")) {
                showCertification(user);
            } else if ("2".equals(userInfo.userType + "")) {
                showTry(user);
            } else if ("0".equals(userInfo.userType + "")) {
                showRegister(user);
            }
        }
    }

    /*未注册登录*/
    private View.OnClickListener clickLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The "me" argument is passed to LoginManager unchanged.
            LoginManager.getInstance().login("me", getContext());
        }
    };

    /*注册用户*/
    private void showRegister(UserInfoIndexDO user) {
        mTryDate.setVisibility(View.GONE);
        mTag.setVisibility(View.VISIBLE);
        mTag.setImageResource(R.drawable.ls_user_icon_usertype_register);
    }

    /*试用用户*/
    private void showTry(UserInfoIndexDO user) {
        if (user == null || user.creditCard == null || user.creditCard.creditInfo == null) {
            mTryDate.setVisibility(View.GONE);
        } else {
            // The remaining trial amount, surplus, is formatted into the string resource as text.
            String tryDate = getResources().getString(R.string.ls_user_has_trydate, user.creditCard.creditInfo.surplus + "");
            SpannableString dateString = new SpannableString(tryDate);
            // The second argument true means the size 15 is in dp.
            AbsoluteSizeSpan tryDateSpan = new AbsoluteSizeSpan(15, true);
            // The span runs from index 7 up to, but not including, the last character. For
            // example, a formatted string of length 10 styles characters 7 and 8. A string shorter
            // than 8 characters would give an end before the start.
            dateString.setSpan(tryDateSpan, 7, dateString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ls_color_red));
            // The colour uses exactly the same range as the size span, so both styles cover the
            // same characters.
            dateString.setSpan(colorSpan, 7, dateString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextViewUtil.setSpannedText(mTryDate, dateString);
            mTryDate.setVisibility(View.VISIBLE);
        }
        // The trial badge is shown even when there is no credit info and the date is hidden.
        mTag.setVisibility(View.VISIBLE);
        mTag.setImageResource(R.drawable.ls_user_icon_usertype_trying);
    }

    /*已认证用户*/
    private void showCertification(UserInfoIndexDO user) {
        // A certified user never shows the trial text.
        mTryDate.setVisibility(View.GONE);
        mTag.setVisibility(View.VISIBLE);
        mTag.setImageResource(R.drawable.ls_user_icon_usertype_verfication);
    }
}
