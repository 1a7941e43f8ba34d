/*
 * Builds a second order section on the same header-plus-flow layout, with four status tiles that
 * each route to the ymordermanage page with state 1 to 4. Every constructor runs init, so the
 * tiles exist before populate is called with a YMOrderConerCount. A tap on the title logs the same
 * tracking event the other order section uses and opens the page with no state filter.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.user.R;
import com.solvino.market.user.data.model.YMOrderConerCount;
import com.platform.ui.widget.custom.FlowLayout;

public class UserYMOrderView extends RelativeLayout implements Populator<YMOrderConerCount>, SelectionSource<Entry> {

	private SelectionListener<Entry> mListener;
	private FlowLayout mFlow;
	private UserYMOrderItemView mWaitPay;
	private UserYMOrderItemView mWaitUse;
	private UserYMOrderItemView mWaitFinished;
	private UserYMOrderItemView mWaitInvalid;
	private TextView mServiceTitle;

	public UserYMOrderView(Context context) {
		super(context);
		init();
	}

	public UserYMOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserYMOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.ls_user_view_mine_commonview, this);
		mFlow = (FlowLayout) findViewById(R.id.flow_view);
		mFlow.setVerticalSpacing(DeviceUtils.dp2px(10f));
		mServiceTitle = (TextView) findViewById(R.id.tv_item_title);
		mServiceTitle.setText(R.string.ls_user_ym_order);
		mServiceTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(getContext(), TrackEventId.MINE_ORDER_TITLE_CLICK);
				Router.execute(getContext(), "solvino://page/ymordermanage", null);
			}
		});
		showItem();
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		this.mListener = listener;
	}

	@Override
	public void populate(YMOrderConerCount data) {
		// A null count object sets all four tiles to zero, which hides every badge.
		if (data == null) {
			mWaitPay.setCount(0);
			mWaitUse.setCount(0);
			mWaitFinished.setCount(0);
			mWaitInvalid.setCount(0);
		} else {
			// When data is present, only the pay and use tiles are updated. The finished and
			// invalid tiles are not touched and keep the count they last received.
			mWaitPay.setCount(data.waitPay);
			mWaitUse.setCount(data.waitUse);
		}
	}

	private void showItem() {
		mWaitPay = createOrderItem("待支付", R.drawable.ls_user_me_icon_ym_order_waitpay, "solvino://page/ymordermanage?state=1");
		mWaitUse = createOrderItem("待使用", R.drawable.ls_user_me_icon_ym_order_waituse, "solvino://page/ymordermanage?state=2");
		mWaitFinished = createOrderItem("已完成", R.drawable.ls_user_me_icon_ym_order_finished, "solvino://page/ymordermanage?state=3");
		mWaitInvalid = createOrderItem("已失效", R.drawable.ls_user_me_icon_ym_order_invalid, "solvino://page/ymordermanage?state=4");
		// The order of the addView calls is the display order in the flow, and the state numbers
		// in the links follow the same order.
		mFlow.addView(mWaitPay);
		mFlow.addView(mWaitUse);
		mFlow.addView(mWaitFinished);
		mFlow.addView(mWaitInvalid);
	}

	private UserYMOrderItemView createOrderItem(String name, int iconId, String linkedUrl) {
		UserYMOrderItemView orderItemView = new UserYMOrderItemView(getContext());
		// Each tile gets a quarter of the screen width minus 30dp, using integer division. For
		// example, with a 1080px width and dp2px(30f) returning 90, each tile is 990/4 = 247px.
		int itemWidth = (DeviceUtils.deviceWidth() - DeviceUtils.dp2px(30f)) / 4;
		orderItemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		orderItemView.setSelectionListener(mListener);
		orderItemView.initData(name, iconId, linkedUrl);
		return orderItemView;
	}
}
