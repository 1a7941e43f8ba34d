/*
 * Renders a card on the group-buy detail page that offers either opening a card or starting a
 * group at zero cost. populate hides the card when data or data.active is missing; otherwise
 * setData decides whether it stays visible, sets the button label and stores a type code. The
 * button's click handler reads that code, sends a credit action for 1 or a zero-buy action for 2,
 * and only logs for anything else. The events go to the listener from setSelectionListener.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBGoodsDetailDTO;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;
import com.platform.helper.EntryIntent;

/**
 * 拼团详情页开团卡片View
 */
public class GBGoodsCreditView extends LinearLayout implements Populator<GBGoodsDetailDTO>, SelectionSource<Entry> {

    private TextView mLeft, mCenter, mBtnRight;
    private SelectionListener mListener;

    /**
     * 0 until setData picks 1 (open card) or 2 (zero-buy). It keeps its last value when a later
     * populate hides the card, so the code can be stale but is never read while the view is GONE
     * by a user tap.
     */
    private int type;

    public GBGoodsCreditView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsCreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBGoodsCreditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_gbg_creditview, this);
        mLeft = (TextView) findViewById(R.id.tv_leftlabel);
        mCenter = (TextView) findViewById(R.id.tv_credit_content);
        mBtnRight = (TextView) findViewById(R.id.tv_right_btn);

        mBtnRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (mListener != null){
                    if (type == 1) {
                        mListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBG_GOTO_CREDIT"));
                    } else if (type == 2) {
                        mListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBG_GROUP_ZERO_BUY"));
                    } else {
                        LogUtil.e("GBGoodsCreditView", "用户状态异常");
                    }
                }
            }
        });
    }

    @Override
    public void populate(GBGoodsDetailDTO data) {
        // This check must come before setData, which reads data.active fields directly.
        if (data == null || data.active == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setData(data);
        }
    }

    private void setData(GBGoodsDetailDTO data) {
        // The card stays visible only when zeroBuyStatus and huaKaUserStatus are both 1. Inside
        // it, a logged-in user with userType 3 gets the zero-buy label and type 2. Any other case
        // gets the open-card label and type 1, for example hasLogin true with userType 2, or
        // hasLogin false.
        if (data.active.zeroBuyStatus == 1 && data.active.huaKaUserStatus == 1) {
            if (data.hasLogin && data.userType == 3) {
                if (data.userType == 3) {
                    TextViewUtil.setTextOrEmpty(mBtnRight, "0元开团");
                    type = 2;
                }
            } else {
                TextViewUtil.setTextOrEmpty(mBtnRight, "立即开通");
                type = 1;
            }
        } else {
            // This undoes the VISIBLE that populate just set, so the card shows only for the
            // zero-buy-with-card case.
            setVisibility(GONE);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;
    }
}
