/*
 * Every populate first applies the cardOnOff switch, then either rebuilds the child card or pushes
 * new data into the existing one. mData keeps the last user shown, so the next call can compare
 * its creditCard by reference. A rebuild creates a UserLhqOpenedView for userType 3 and a
 * UserUnOpenLhqCardView for any other type, populates it, gives it the stored selection listener
 * and adds it as the only child.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.model.UserInfoIndexDO;

/**
 * Container that holds either the opened or the unopened card, chosen by userType. The child is
 * rebuilt when the creditCard object changes, or built on a later populate if none exists yet.
 */
public class UserLingPayCardView extends RelativeLayout implements Populator<UserInfoIndexDO>, SelectionSource<Entry> {

    private View mCardView;
    private UserInfoIndexDO mData;
    private SelectionListener mListener;

    public UserLingPayCardView(Context context) {
        super(context);
        initView();
    }

    public UserLingPayCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserLingPayCardView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // Only cards built after this call get the new listener; a card that already exists keeps
        // the one it was given.
        mListener = listener;
    }

    @Override
    public void populate(UserInfoIndexDO user) {
        if (user == null) {
            return;
        }
        // When the switch is off, the method returns before mData is updated, so the next populate
        // compares against the last user that was actually shown.
        if (user.cardOnOff) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }
        // A true result means the children were cleared or rebuilt, so no separate update is
        // needed.
        if (!removeAndInflateViews(user)) {
            // 不需要切换界面，直接更新数据
            updateView(user);
        }
        // mData is set last so that removeAndInflateViews compares against the previous call, not
        // the current one.
        mData = user;
    }

    private boolean removeAndInflateViews(UserInfoIndexDO data) {
        // Without a creditCard the card is emptied, and true is returned so that updateView is
        // skipped.
        if (data == null || data.creditCard == null) {
            removeAllViews();
            return true;
        }
        boolean shouldUpdateView = false;
        // This is a reference comparison. A new creditCard object with equal contents still
        // rebuilds, while the same object with changed fields only gets updated.
        if (mData == null || mData.creditCard != data.creditCard) {
            shouldUpdateView = true;
        }
        if (shouldUpdateView) {
            removeAllViews();
            inflateViews(data);
            return true;
        }

        return false;
    }

    private void inflateViews(UserInfoIndexDO data) {
        // The reference is cleared first, so the early return below leaves no stale child
        // recorded.
        mCardView = null;
        // Missing login or base info hides the card, overriding the VISIBLE set in populate.
        if (!data.isLogin || data.creditCard == null || data.creditCard.userBaseInfo == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Example: a userType of 3 builds the opened card; 0 or 2 builds the unopened one.
        if ("3".equals(data.creditCard.userBaseInfo.userType + "")) {
            // 已认证，显示已开通的卡片
            UserLhqOpenedView lhqOpenedView = new UserLhqOpenedView(getContext());
            lhqOpenedView.populate(data);
            lhqOpenedView.setSelectionListener(mListener);
            mCardView = lhqOpenedView;
            addView(lhqOpenedView);
        } else {
            UserUnOpenLhqCardView unOpenCardView = new UserUnOpenLhqCardView(getContext());
            unOpenCardView.populate(data);
            unOpenCardView.setSelectionListener(mListener);
            mCardView = unOpenCardView;
            addView(unOpenCardView);
        }
    }

    private void updateView(UserInfoIndexDO data) {
        // 未登录或者数据不完整时不更新
        if (!data.isLogin || data.creditCard == null || data.creditCard.creditInfo == null
                || data.creditCard.userBaseInfo == null) {
            return;
        }
        // mCardView can be null here when an earlier build hid the card for missing base info and
        // the same creditCard object has since gained it.
        if (mCardView == null) {
            // 之前未创建卡片，直接创建
            inflateViews(data);
            return;
        }

        // The cast is chosen from the current userType, which must still match the type of card
        // built earlier for this creditCard.
        if ("3".equals(data.creditCard.userBaseInfo.userType + "")) {
            ((UserLhqOpenedView) mCardView).populate(data);
        } else {
            ((UserUnOpenLhqCardView) mCardView).populate(data);
        }
    }
}
