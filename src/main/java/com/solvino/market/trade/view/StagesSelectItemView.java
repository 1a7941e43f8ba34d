/*
 * Draws one installment plan row in the stage list and turns a tap on the row into a selection
 * event. The adapter supplies the listener through setSelectionListener and the plan through
 * populate, which sets the title, subtitle, tag and enabled look. onClick sends the bound plan
 * back with the LS.ACTION_CONFIRM_STAGES_SELECT action that StagesSelectDialog filters on.
 */
package com.solvino.market.trade.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.StagePlanItemDO;
import com.platform.helper.EntryIntent;

/**
 * 分期选择View
 */
public class StagesSelectItemView extends ConstraintLayout
        implements View.OnClickListener, Populator<StagePlanItemDO>, SelectionSource<Entry> {

    private ImageView mSelectIv;

    private TextView mTitleTv;

    private TextView mDescTv;

    private TextView mTagTv;

    private View mCoverView;


    private SelectionListener mListener;

    private StagePlanItemDO mData;

    public StagesSelectItemView(Context context) {
        super(context);
        init();
    }

    public StagesSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StagesSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the row layout into this view itself, and makes the whole row, not a child, the
        // click target.
        inflate(getContext(), R.layout.ls_trade_view_stages_item, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSelectIv = (ImageView) findViewById(R.id.iv_select);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mDescTv = (TextView) findViewById(R.id.tv_describe);
        mTagTv = (TextView) findViewById(R.id.tv_tag);
        mCoverView = findViewById(R.id.view_cover);
        setOnClickListener(this);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;
    }

    @Override
    public void populate(StagePlanItemDO data) {
        // A null plan hides the row and leaves mData as it was.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        mData = data;
        setStageCanSelect();
        try {
            // The title shows one period's amount times the count, e.g. capitalAmount 1000 and
            // serviceAmount 50 with stageNum 3 give "¥" + changeF2Y(1050) + "x3期"; a changeF2Y
            // failure is logged and leaves the title unchanged.
            TextViewUtil.setTextOrEmpty(mTitleTv, "¥" + StringUtil.changeF2Y(mData.capitalAmount + mData.serviceAmount) + "x" + mData.stageNum + "期");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextViewUtil.setTextOrEmpty(mDescTv, mData.subTitle);

        // Tag priority: a zero total service fee shows 免息; otherwise a non-empty discountNum such
        // as "9.5" shows 9.5折; otherwise the tag is hidden.
        if (mData.totalServiceAmount == 0) {
            mTagTv.setVisibility(View.VISIBLE);
            mTagTv.setText("免息");
        } else {
            if (!TextUtils.isEmpty(data.discountNum)) {
                mTagTv.setVisibility(View.VISIBLE);
                mTagTv.setText(String.format("%s折",data.discountNum));
            } else {
                mTagTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs mData set first. setEnabled(false) stops Android from running onClick for a disabled
     * plan, and the cover view is shown over it with the select icon forced off even if its select
     * flag is set.
     */
    private void setStageCanSelect(){
        this.setEnabled(mData.enable);
        if(mData.enable){
            mTagTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(),R.color.ls_color_red));
            mTagTv.setBackgroundResource(R.drawable.ls_trade_btn_stroke_radius_red);
            mCoverView.setVisibility(GONE);
            mSelectIv.setSelected(mData.select);
        }else{
            mTagTv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(),R.color.ls_font_color_6));
            mTagTv.setBackgroundResource(R.drawable.ls_btn_border_gray_6_radius);
            mCoverView.setVisibility(VISIBLE);
            mSelectIv.setSelected(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Always reports selected as true; clearing the other rows is left to the listener.
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CONFIRM_STAGES_SELECT"));
        }
    }
}
