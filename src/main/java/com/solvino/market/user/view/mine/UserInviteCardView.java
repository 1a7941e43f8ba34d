/*
 * Card for the promotion carried in activeData. It shows the promotion's icon, title and
 * description, hides itself when there is no promotion, and on click logs a tracking event and
 * routes to the promotion's jump URL.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.user.R;
import com.solvino.market.appcommon.model.UserInfoIndexDO;

public class UserInviteCardView extends RelativeLayout implements View.OnClickListener, Populator<UserInfoIndexDO> {

    private ImageView mIconIv;
    private TextView mTitleTv;
    private TextView mDescTv;

    private UserInfoIndexDO mData;

    public UserInviteCardView(Context context) {
        super(context);
        init();
    }

    public UserInviteCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserInviteCardView(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_user_view_invite_card, this);
        mIconIv = (ImageView) findViewById(R.id.iv_icon);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mDescTv = (TextView) findViewById(R.id.tv_describe);
        // The whole card is the click target.
        setOnClickListener(this);
    }

    @Override
    public void populate(UserInfoIndexDO data) {
        // A hidden card keeps the mData from the last populate, but a GONE view receives no
        // clicks.
        if (data == null || data.activeData == null) {
            setVisibility(GONE);
            return;
        }
        // Visibility is set back to VISIBLE each time, because an earlier populate may have hidden
        // the card.
        setVisibility(VISIBLE);
        mData = data;
        GlideUtil.show(getContext(), mIconIv, mData.activeData.picUrl);
        TextViewUtil.setText(mTitleTv, mData.activeData.title);
        TextViewUtil.setText(mDescTv, mData.activeData.desc);
    }

    @Override
    public void onClick(View v) {
        // This guard covers clicks that arrive before any populate has stored data.
        if (mData != null && mData.activeData != null) {
            // The event records the jump URL as its single parameter, under the key "跳转链接".
            EventTracker.onEvent(getContext(), TrackEventId.MINE_ACTIVE_CARD, TrackParams.of("跳转链接", mData.activeData.jumpUrl));
            // The URL is routed with a RouterUrlHandler rather than a null handler.
            Router.execute(getContext(), mData.activeData.jumpUrl, new RouterUrlHandler());
        }
    }
}
