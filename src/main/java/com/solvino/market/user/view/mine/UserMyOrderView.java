/*
 * Builds the "my order" section: it inflates a shared header-plus-flow layout, sets the title, and
 * fills the flow with three order-status items, each linking to the order management page with a
 * different state. Every constructor runs init, which creates the items before any data arrives,
 * so populate can set their counts later without null checks. A tap on the title logs a tracking
 * event and routes to the order page with no state filter, while populate maps the counts in
 * UserInfoIndexDO onto the items.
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
import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.platform.ui.widget.custom.FlowLayout;

public class UserMyOrderView extends RelativeLayout implements Populator<UserInfoIndexDO>, SelectionSource<Entry> {

	private SelectionListener<Entry> mListener;
	private FlowLayout mFlow;
	private UserMyOrderItemView mWaitPay ;
	private UserMyOrderItemView mWaitSend ;
	private UserMyOrderItemView mWaitReceive ;
	private TextView mServiceTitle;

	public UserMyOrderView(Context context) {
		super(context);
		init();
	}

	public UserMyOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserMyOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Every constructor calls this. The inflated layout must provide flow_view and tv_item_title,
	 * because both are cast and used at once.
	 */
	private void init() {
		inflate(getContext(), R.layout.ls_user_view_mine_commonview, this);
		mFlow = (FlowLayout) findViewById(R.id.flow_view);
		mFlow.setVerticalSpacing(DeviceUtils.dp2px(10f));
		mServiceTitle = (TextView) findViewById(R.id.tv_item_title);
		mServiceTitle.setText(R.string.ls_user_my_order);
		mServiceTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(getContext(), TrackEventId.MINE_ORDER_TITLE_CLICK);
				Router.execute(getContext(), "solvino://page/ordermanage", null);
			}
		});
		showItem();
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		this.mListener = listener;
	}

	@Override
	public void populate(UserInfoIndexDO data) {
		// A null data object and a null orderNums both reach the zero branch, so a missing
		// response clears all three counts instead of leaving the old ones.
		UserInfoIndexDO.OrderNumber orderNums = (data != null ? data.orderNums : null);
		if (orderNums == null) {
			mWaitPay.setCount(0);
			mWaitSend.setCount(0);
			mWaitReceive.setCount(0);
		} else {
			// dfk, dfh and dsh go to the three items in the order they were created in showItem,
			// which matches their state=1, 2 and 3 links.
			mWaitPay.setCount(orderNums.dfk);
			mWaitSend.setCount(orderNums.dfh);
			mWaitReceive.setCount(orderNums.dsh);
		}
	}

	private void showItem() {
		mWaitPay = createOrderItem("待支付", R.drawable.ls_user_me_icon_order_waitpay, "solvino://page/ordermanage?state=1");
		mWaitSend = createOrderItem("待发货", R.drawable.ls_user_me_icon_order_waitsend, "solvino://page/ordermanage?state=2");
		mWaitReceive = createOrderItem("待收货", R.drawable.ls_user_me_icon_order_waitreceive, "solvino://page/ordermanage?state=3");
		mFlow.addView(mWaitPay);
		mFlow.addView(mWaitSend);
		mFlow.addView(mWaitReceive);
	}

	private UserMyOrderItemView createOrderItem(String name, int iconId, String linkedUrl) {
		UserMyOrderItemView orderItemView = new UserMyOrderItemView(getContext());
		// Each item gets a quarter of the screen width minus 30dp, using integer division. For
		// example, if dp2px(30f) returns 90 on a 1080px screen, each item is (1080-90)/4 = 247px
		// and the remainder is dropped.
		int itemWidth = (DeviceUtils.deviceWidth() - DeviceUtils.dp2px(30f)) / 4;
		orderItemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		orderItemView.setSelectionListener(mListener);
		orderItemView.initData(name, iconId, linkedUrl);
		return orderItemView;
	}
}
