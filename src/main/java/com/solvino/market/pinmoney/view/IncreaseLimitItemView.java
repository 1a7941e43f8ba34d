/*
 * Shows one IncreaseItemDO as a row with title, description, icon, arrow and state text, and
 * reports taps on the row to a SelectionListener. populate fills the child views and stores the
 * item in mData; the click handler set in initView reads mData at tap time, so taps before the
 * first non-null populate do nothing. setSelectionListener can attach the listener at any time,
 * because the handler also reads it only when tapped.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.IncreaseItemDO;

public class IncreaseLimitItemView extends RelativeLayout implements Populator<IncreaseItemDO>, SelectionSource {
    /**
     * Assigned only by setSelectionListener; while it is null, row taps are dropped.
     */
    private SelectionListener<IncreaseItemDO> mListener;
    /**
     * Last non-null item given to populate, read by the click handler.
     */
    private IncreaseItemDO mData;
    private ImageView mItemLogo;
    private TextView mItemTitle, mItemContent, mItemStateBtn;


    public IncreaseLimitItemView(Context context) {
        super(context);
        initView();
    }

    public IncreaseLimitItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IncreaseLimitItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this layout itself, so the findViewById calls below search the inflated
        // children.
        inflate(getContext(), R.layout.ls_user_view_increaselimit_item, this);
        mItemTitle = (TextView) findViewById(R.id.tv_title);
        mItemContent = (TextView) findViewById(R.id.tv_content);
        mItemLogo = (ImageView) findViewById(R.id.iv_logo);
        mItemStateBtn = (TextView) findViewById(R.id.tv_state);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is forwarded only when the item's commit flag is true, the same flag that
                // shows the right arrow; the selection is reported as true with a null third
                // argument.
                if (mData != null && mData.commit && mListener != null) {
                    mListener.onSelectionChanged(mData, true, null);
                }
            }
        });
    }


    @Override
    public void populate(IncreaseItemDO increaseItemDO) {
        // A null item is ignored, leaving the previous texts and mData in place.
        if (increaseItemDO != null) {
            setData(increaseItemDO);
            mData = increaseItemDO;
        }
    }

    private void setData(IncreaseItemDO increaseItemDO) {
        TextViewUtil.setTextOrEmpty(mItemTitle, increaseItemDO.grantConfigTitle);
        TextViewUtil.setTextOrEmpty(mItemContent, increaseItemDO.grantConfigDesc);
        GlideUtil.show(getContext(), mItemLogo, increaseItemDO.icon);
        // INVISIBLE rather than GONE keeps the arrow's space reserved in the layout when commit is
        // false.
        findViewById(R.id.iv_right_arrow).setVisibility(increaseItemDO.commit ? VISIBLE : INVISIBLE);
        TextViewUtil.setTextOrEmpty(mItemStateBtn, increaseItemDO.button);
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.mListener = listener;
    }
}
