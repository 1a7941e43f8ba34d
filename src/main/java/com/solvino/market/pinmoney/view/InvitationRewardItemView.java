/*
 * Row view for one invitation reward: populate() shows the reward time, the amount as whole yuan
 * in two places, and a description. The description depends on userId. If userId is missing or
 * "0", a people-count string with the nickname is shown with part of it in red; otherwise the
 * success text is shown, followed by the nickname masked by formatRealName().
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.InvitationRewardsDO;

public class InvitationRewardItemView extends RelativeLayout implements Populator<InvitationRewardsDO.InvitationRewardItemDO> {

    private TextView mIconMoneyTv;
    private TextView mTitleTv;
    private TextView mDescTv;
    private TextView mMoneyTv;

    public InvitationRewardItemView(Context context) {
        super(context);
        init();
    }

    public InvitationRewardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvitationRewardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Masks a name: "*" + last character for up to two characters,
     * otherwise first character + "*****" + last character.
     */
    private String formatRealName(String realName) {
        // A null or empty name returns "" before any charAt call.
        if (TextUtils.isEmpty(realName)) {
            return "";
        }
        if (realName.length() <= 2) {
            return "*" + realName.charAt(realName.length() - 1);
        } else {
            // There are always exactly five stars whatever the length; for example, "abcd" gives
            // "a*****d", while "ab" from the branch above gives "*b".
            return realName.charAt(0) + "*****" + realName.charAt(realName.length() - 1);
        }
    }
    private void init() {
        inflate(getContext(), R.layout.ls_pinmoney_invitation_reward_item, this);
        mIconMoneyTv = (TextView) findViewById(R.id.tv_icon_money);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        mMoneyTv = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    public void populate(final InvitationRewardsDO.InvitationRewardItemDO data) {
        if (data != null) {
            TextViewUtil.setTextOrEmpty(mTitleTv, data.createTime);
            // The amount arrives in fen and is cut down to whole yuan; for example, 1999 becomes
            // 19. The same integer is used for both the icon text and the formatted money string.
            int amountYuan = (int) (data.numAmount / 100);//后台传过来的是分
            TextViewUtil.setTextOrEmpty(mIconMoneyTv, amountYuan + "");
            TextViewUtil.setTextOrEmpty(mMoneyTv, getContext().getString(R.string.ls_pinmoney_invite_reward_item_money, amountYuan));

            if ("0".equals(data.userId) || TextUtils.isEmpty(data.userId)) {
                SpannableString span = new SpannableString(getContext().getString(R.string.ls_pinmoney_invite_reward_by_people_num, data.nickName));
                // The red span runs from index 5 up to, but not including, the last character of
                // the formatted text, so that text must be at least six characters long for the
                // range to be valid.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), 5, span.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mDescTv.setText(span);
            } else {
                TextViewUtil.setTextOrEmpty(mDescTv,
                        getContext().getString(R.string.ls_pinmoney_invited_succeed) + formatRealName(data.nickName));
            }
        }
    }
}
