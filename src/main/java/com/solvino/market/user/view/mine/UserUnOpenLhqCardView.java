/*
 * Renders the card shown to users who have not opened it: a quota line, a description, and an open
 * button whose text, enabled state and handler depend on the grant-credit info in UserInfoIndexDO.
 * Every constructor inflates the layout and wires the button to the shared mClickOpen listener,
 * which hands off to LhqCardManager. populate then adjusts the button from the data.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.user.R;
import com.solvino.market.appcommon.model.UserInfoIndexDO;

public class UserUnOpenLhqCardView extends RelativeLayout implements Populator<UserInfoIndexDO>, SelectionSource{

	private TextView mQuotaTv;
	private TextView mDescTv;
	private TextView mOpenBtn;
	private SelectionListener mListener;
	private UserInfoIndexDO mData;

	public UserUnOpenLhqCardView(Context context) {
		super(context);
		initView();
	}

	public UserUnOpenLhqCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UserUnOpenLhqCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView(){
		inflate(getContext(), R.layout.ls_user_view_lingpay_card_not_open, this);
		mQuotaTv = (TextView) findViewById(R.id.tv_quota);
		mDescTv = (TextView) findViewById(R.id.tv_describe);
		mOpenBtn = (TextView) findViewById(R.id.iv_open_now);
		// mClickOpen is set by its field initializer. Java runs that right after super() returns
		// and before the constructor body calls initView, so it is already set here.
		mOpenBtn.setOnClickListener(mClickOpen);
	}

	@Override
	public void setSelectionListener(SelectionListener listener) {
		this.mListener = listener;
	}

	@Override
	public void populate(UserInfoIndexDO data) {
		if(data != null ){
			setData(data);
		}
	}

	private OnClickListener mClickOpen = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// start open
			com.solvino.market.user.lhq.LhqCardManager.getInstance().openCard(getContext());
		}
	};

	private void setData(UserInfoIndexDO data){
		mData = data;
		// When grant info is present, its remark and title set the text. Status 0 enables the
		// button, -1 disables it so Android delivers no clicks, 2 enables it with the listener set
		// earlier, and any other status leaves the enabled state unchanged.
		if(data.creditCard != null && data.creditCard.grantCreditInfo != null){
			ViewUtil.setText(mDescTv, data.creditCard.grantCreditInfo.remark);
			if(data.creditCard.grantCreditInfo.status == 0){
				mOpenBtn.setEnabled(true);
				mOpenBtn.setOnClickListener(mClickOpen);
			}else if(data.creditCard.grantCreditInfo.status == -1){
				mOpenBtn.setEnabled(false);
			}else if(data.creditCard.grantCreditInfo.status == 2){
				mOpenBtn.setEnabled(true);
			}
            ViewUtil.setText(mOpenBtn, data.creditCard.grantCreditInfo.title);
		}else{
			// Without grant info, the button falls back to a fixed enabled label, and the
			// description comes from tips when tips is present.
			if(data.tips != null){
				ViewUtil.setText(mDescTv, data.tips.desc);
			}
            mOpenBtn.setText("立即开通");
			mOpenBtn.setEnabled(true);
			mOpenBtn.setOnClickListener(mClickOpen);
		}
        // Both branches take the quota from tips. When tips is null, the quota text keeps its
        // previous value.
        if (data.tips != null) {
            ViewUtil.setText(mQuotaTv, data.tips.maxAmount);
        }
	}
}
