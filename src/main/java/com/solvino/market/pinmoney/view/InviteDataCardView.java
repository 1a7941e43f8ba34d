/*
 * Shows an invite summary card with an award amount and an invite count, and turns taps on four of
 * its child views into selection events. initView inflates the layout, binds the three TextView
 * fields through ButterKnife and registers this view as click listener on the four views. populate
 * keeps the incoming InviteInitDataDO and writes its fields into the texts. onClick maps the
 * tapped view id to an action string and hands the kept data with that action to the listener from
 * setSelectionListener, so taps are dropped until a listener is set.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.InviteInitDataDO;
import com.platform.helper.EntryIntent;

@SuppressWarnings( {"unchecked", "CheckTagEmptyBody"})
public class InviteDataCardView extends LinearLayout implements View.OnClickListener, Populator<InviteInitDataDO>, SelectionSource<Entry> {
    private SelectionListener mSelectionListener;


    @BindView(R.id.tv_invite_count) public TextView tv_invite_count;
    @BindView(R.id.tv_invite_award) public TextView tv_invite_award;
    @BindView(R.id.btn_invite) public TextView btn_invite;

    public InviteDataCardView(Context context) {
        super(context);
        initView();
    }

    public InviteDataCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InviteDataCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // Inflating must come before ButterKnife.bind, because the binding looks up tv_invite_count,
    // tv_invite_award and btn_invite among the inflated children and fails if one is missing.
    private void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_invite_card, this);
        ButterKnife.bind(this);
        findViewById(R.id.tv_invite_record).setOnClickListener(this);
        findViewById(R.id.layout_invite_success).setOnClickListener(this);
        findViewById(R.id.layout_invite_award).setOnClickListener(this);
        btn_invite.setOnClickListener(this);
    }

    // Starts as an empty object, so a tap before the first populate still reports an item;
    // populate only replaces it with non-null data.
    private InviteInitDataDO data = new InviteInitDataDO();

    @Override
    public void onClick(View v) {
        // Ids other than the four registered in initView leave action as an empty string, and the
        // event is still sent with it.
        String action = "";
        int id = v.getId();

        if (id == R.id.tv_invite_record) {
            action = "LS.ACTION_PINMONEY_INVITE_RECORD";
        } else if (id == R.id.btn_invite) {
            action = "LS.ACTION_PINMONEY_INVITE";
        } else if (id == R.id.layout_invite_success) {
            action = "LS.ACTION_PINMONEY_INVITE_SUCCESS";
        } else if (id == R.id.layout_invite_award) {
            action = "LS.ACTION_PINMONEY_INVITE_AWARD";
        }
        if (mSelectionListener != null && data != null) {
            mSelectionListener.onSelectionChanged(data, true, new EntryIntent(action));
        }
    }

    @Override
    public void populate(InviteInitDataDO invideInitData) {
        if (invideInitData != null) {
            this.data = invideInitData;
            setData(invideInitData);
        }
    }

    // Has no null check of its own; populate filters null before calling it.
    public void setData(InviteInitDataDO inviteData) {
        TextViewUtil.setTextOrEmpty(tv_invite_award, inviteData.amount);
        TextViewUtil.setTextOrEmpty(tv_invite_count, inviteData.num+"");
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mSelectionListener = listener;
    }
}
