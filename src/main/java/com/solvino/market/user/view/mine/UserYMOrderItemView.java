/*
 * A single tappable order-status tile with an icon, a label and a count badge, filled by initData
 * and setCount instead of a populator. initData sets the label and icon and installs a click
 * handler. That handler logs a tracking event chosen by the exact link string, then routes to that
 * link.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.user.R;

public class UserYMOrderItemView extends LinearLayout implements SelectionSource<Entry> {

	private SelectionListener<Entry> mListener;
	public ImageView mItemIcon;
	public TextView mItemName;
	public TextView mItemCount;

	public UserYMOrderItemView(Context context) {
		super(context);
		initView();
	}

	public UserYMOrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UserYMOrderItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView(){
		inflate(getContext(), R.layout.ls_user_view_mine_myorder_flow_item, this);
		mItemCount = (TextView) findViewById(R.id.tv_count);
		mItemName = (TextView) findViewById(R.id.tv_item_name);
		mItemIcon = (ImageView) findViewById(R.id.iv_item_icon);
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		this.mListener = listener;
	}

	/**
	 * Each call replaces the click listener, so the latest link wins. linkedUrl is final because
	 * the anonymous listener captures it.
	 */
	public void initData(String name, int iconId, final String linkedUrl){
		ViewUtil.setText(mItemName, name);
		GlideUtil.loadLocalImg(getContext(), mItemIcon, iconId);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty link makes the tap do nothing, with no tracking and no routing.
				if (!TextUtils.isEmpty(linkedUrl)) {
					// The match is on the exact string, so only the four ymordermanage state links
					// log an event. Any other link is still routed but logs nothing.
					if (linkedUrl.equals("solvino://page/ymordermanage?state=1")) {
						EventTracker.onEvent(getContext(), TrackEventId.YM_ORDER_WAIT_PAY);
					} else if (linkedUrl.equals("solvino://page/ymordermanage?state=2")) {
						EventTracker.onEvent(getContext(), TrackEventId.YM_ORDER_WAIT_USE);
					} else if (linkedUrl.equals("solvino://page/ymordermanage?state=3")) {
						EventTracker.onEvent(getContext(), TrackEventId.YM_ORDER_FINISHED);
					} else if (linkedUrl.equals("solvino://page/ymordermanage?state=4")) {
						EventTracker.onEvent(getContext(), TrackEventId.YM_ORDER_INVALID);
					}
					Router.execute(getContext(), linkedUrl, new RouterUrlHandler());
				}
			}
		});
	}

	public void setCount(int count) {
		// A zero or negative count hides the badge completely. For example, setCount(5) shows "5",
		// while setCount(0) or setCount(-2) sets it to GONE.
		if (count <= 0) {
			mItemCount.setVisibility(GONE);
		} else {
			mItemCount.setVisibility(VISIBLE);
			ViewUtil.setText(mItemCount, "" + count);
		}
	}
}
