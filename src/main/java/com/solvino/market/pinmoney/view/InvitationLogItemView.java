/*
 * Row view for one entry of an invitation log. populate() loads a round avatar, shows the nickname
 * and a formatted phone number, and styles the row from the entry's status. showStatus() turns
 * status 3 into a plain "invited" label, and turns 0, 1 and 2 into a colored reason tag plus a red
 * "invite again" button. For any status other than 3, that button reports the entry to the
 * SelectionListener given to setSelectionListener().
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.InvitationLogDO;

public class InvitationLogItemView extends RelativeLayout
        implements Populator<InvitationLogDO.InvitationLogItemDO>, SelectionSource{
    private ImageView mAvatarIv;
    private TextView mNicknameTv;
    private TextView mPhoneTv;
    private TextView mRightTv;
    private TextView mFailReasonTv;
    private SelectionListener mListener;

    public InvitationLogItemView(Context context) {
        super(context);
        init();
    }

    public InvitationLogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvitationLogItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated into this view before the lookups, so each child is found once and
     * cached.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_user_invitation_log_item, this);
        mNicknameTv = (TextView) findViewById(R.id.tv_nickname);
        mAvatarIv = (ImageView) findViewById(R.id.iv_avatar);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        mRightTv = (TextView) findViewById(R.id.tv_invite_again);
        mFailReasonTv = (TextView) findViewById(R.id.tv_fail_reason);
    }

    private void showStatus(int status, String statusTip) {
        // Success hides the reason with INVISIBLE rather than GONE, so the reason view keeps its
        // space and the row layout stays the same in both states.
        if (status == 3) {// status 3: invitation succeeded
            mFailReasonTv.setVisibility(INVISIBLE);
            mFailReasonTv.setText("");

            mRightTv.setText(R.string.ls_pinmoney_invited_succeed);
            mRightTv.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_3));
            // A resource id of 0 removes the button's background.
            mRightTv.setBackgroundResource(0);
        } else {
            // Statuses 0, 1 and 2 each show statusTip on a different colored background. Any other
            // status except 3 leaves the reason view as the previous populate of this view set it,
            // while the button still becomes "invite again".
            if (status == 0) {
                mFailReasonTv.setVisibility(VISIBLE);
                mFailReasonTv.setText(statusTip);
                mFailReasonTv.setBackgroundResource(R.drawable.ls_pinmoney_fail_green);
            } else if (status == 1) {
                mFailReasonTv.setVisibility(VISIBLE);
                mFailReasonTv.setText(statusTip);
                mFailReasonTv.setBackgroundResource(R.drawable.ls_pinmoney_fail_blue);
            } else if (status == 2) {
                mFailReasonTv.setVisibility(VISIBLE);
                mFailReasonTv.setText(statusTip);
                mFailReasonTv.setBackgroundResource(R.drawable.ls_pinmoney_fail_orange);
            }
            mRightTv.setText(R.string.ls_pinmoney_invite_again);
            mRightTv.setTextColor(getContext().getResources().getColor(R.color.ls_white));
            mRightTv.setBackgroundResource(R.drawable.ls_pinmoney_red_round_rect_btn);
        }
    }

    @Override
    public void populate(final InvitationLogDO.InvitationLogItemDO data) {
        if (data != null) {
            GlideUtil.showWithDefaultImgWidthCircle(getContext(),mAvatarIv,
                    data.imgUrl,R.drawable.ls_pinmoney_icon_defcontact);
            TextViewUtil.setTextOrEmpty(mNicknameTv, data.nickname);
            // The phone number goes through StringUtil.formatAccountNum before display instead of
            // being shown raw.
            TextViewUtil.setTextOrEmpty(mPhoneTv, StringUtil.formatAccountNum(data.phone));
            showStatus(data.status, data.statusTip);
            // The listener is set or cleared on every populate, so a reused view never keeps a
            // click handler from an entry with a different status.
            if (data.status != 3) {
                mRightTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is checked again when the tap happens, because the entry
                        // object is read then and not when the listener was made; the event always
                        // carries true and an empty Intent.
                        if (mListener != null && data.status != 3) {
                            mListener.onSelectionChanged(data, true, new Intent());
                        }
                    }
                });
            } else {
                mRightTv.setOnClickListener(null);
            }
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }
}
