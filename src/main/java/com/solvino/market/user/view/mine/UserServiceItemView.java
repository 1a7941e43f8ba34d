/*
 * Shows one entry of the services list: an icon loaded from a URL, a title, a description and a
 * state marker, and it routes to the entry's link when tapped. populate stores the item it is
 * given, and the click handler reads that stored item, so taps do nothing until a non-null item
 * has been populated.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.user.R;
import com.solvino.market.user.data.model.MeServiceDO;

public class UserServiceItemView extends RelativeLayout implements Populator<MeServiceDO.MeServiceItemDO>, SelectionSource<Entry> {

	private SelectionListener<Entry> mListener;
	private ImageView mItemIcon;
	private TextView mItemTitle;
	private TextView mItemContent;
	private View mStateView;
	private MeServiceDO.MeServiceItemDO mData;

	public UserServiceItemView(Context context) {
		super(context);
		initView();
	}

	public UserServiceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UserServiceItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView(){
		inflate(getContext(), R.layout.ls_user_view_mine_service_flow_item, this);
		mItemIcon = (ImageView) findViewById(R.id.iv_item_icon);
		mItemTitle = (TextView) findViewById(R.id.tv_item_name);
		mItemContent = (TextView) findViewById(R.id.tv_item_content);
		mStateView = findViewById(R.id.tv_state);
		// The whole view is the tap target. mData stays null until the first non-null populate, so
		// taps before that are ignored.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mData != null) {
					Router.execute(getContext(), mData.linkedUrl, new RouterUrlHandler());
				}
			}
		});
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		this.mListener = listener;
	}

	@Override
	public void populate(MeServiceDO.MeServiceItemDO data) {
		// A null item is skipped completely, so the content and link shown before stay in place.
		if (data != null) {
			setData(data);
			mData = data;
		}
	}

	private void setData(MeServiceDO.MeServiceItemDO data) {
		GlideUtil.show(getContext(), mItemIcon, data.picUrl);
		ViewUtil.setText(mItemTitle, data.itemTitle);
		ViewUtil.setText(mItemContent, data.itemDesc);
		int checkStatus = data.checkStatus;
		// Only a checkStatus of exactly 1 shows the marker. A value of 0, 2 or anything else hides
		// it with GONE, so it takes no space in the layout.
		mStateView.setVisibility(1 == checkStatus ? View.VISIBLE : View.GONE);
	}
}
