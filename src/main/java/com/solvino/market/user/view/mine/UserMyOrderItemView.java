/*
 * One entry in the order-status row, with an icon, a title and a count badge. It is set up from
 * code through initData and setCount rather than from a data model. initData sets the title and
 * icon and installs a click handler. That handler logs a tracking event for the three known
 * ordermanage states and then opens the given route.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.user.R;

public class UserMyOrderItemView extends LinearLayout implements SelectionSource<Entry> {

    public TextView mItemCount;
    public ImageView mItemIcon;
    public TextView mItemName;
    private SelectionListener<Entry> mListener;

    public UserMyOrderItemView(Context context) {
        super(context);
        initView();
    }

    public UserMyOrderItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserMyOrderItemView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_user_view_mine_myorder_flow_item, this);
        mItemCount = (TextView) findViewById(R.id.tv_count);
        mItemName = (TextView) findViewById(R.id.tv_item_name);
        mItemIcon = (ImageView) findViewById(R.id.iv_item_icon);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    /**
     * Each call replaces the click handler, which captures the router string given to this call.
     */
    public void initData(final String title, int iconId, final String router) {
        TextViewUtil.setText(mItemName, title);
        GlideUtil.loadLocalImg(getContext(), mItemIcon, iconId);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty route makes the click do nothing: no tracking and no navigation.
                if (!TextUtils.isEmpty(router)) {
                    if (router.equals("solvino://page/ordermanage?state=1")) {
                        EventTracker.onEvent(getContext(), TrackEventId.MINE_ORDER_STATE_1);
                    } else if (router.equals("solvino://page/ordermanage?state=2")) {
                        EventTracker.onEvent(getContext(), TrackEventId.MINE_ORDER_STATE_2);
                    } else if (router.equals("solvino://page/ordermanage?state=3")) {
                        EventTracker.onEvent(getContext(), TrackEventId.MINE_ORDER_STATE_3);
                    }
                    // Routing happens after the tracking event, for every non-empty route.
                    Router.execute(getContext(), router, new RouterUrlHandler());
                }
            }
        });
    }

    public void setCount(int count) {
        // A zero or negative count hides the badge; for example, 3 shows a visible badge reading
        // "3".
        if (count <= 0) {
            mItemCount.setVisibility(GONE);
        } else {
            mItemCount.setVisibility(VISIBLE);
            TextViewUtil.setText(mItemCount, count + "");
        }
    }
}
