/*
 * Shows one installment option as a tappable row with a title, a subtitle, a selection icon and an
 * optional tag, all filled from a StageBean by populate. A tap reports the bean stored by the last
 * non-null populate call to the registered SelectionListener, along with a confirm-stages
 * EntryIntent. populate should therefore run before clicks matter, because onClick forwards mData
 * as it stands.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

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
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.market.appcommon.utils.StringUtil;
import com.platform.helper.EntryIntent;

public class MallStagesSelectItemView extends ConstraintLayout implements View.OnClickListener
        , Populator<MallGoodsDetailDTO.StageBean>,SelectionSource<Entry> {
    private ImageView mSelectIv;
    private TextView mTitleTv;
    private TextView mDescTv;
    private TextView mTagTv;
    private MallGoodsDetailDTO.StageBean mData;
    private SelectionListener mListener;

    public MallStagesSelectItemView(Context context) {
        super(context);
        init();
    }


    public MallStagesSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MallStagesSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflates the row layout into this view, sets match-parent width and wrap-content height, and
     * makes the whole row the click target, so every constructor ends with the same setup.
     */
    private void init() {

        inflate(getContext(), R.layout.ls_market_view_stages_item, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSelectIv = findViewById(R.id.iv_select);
        mTitleTv = findViewById(R.id.tv_title);
        mDescTv = findViewById(R.id.tv_describe);
        mTagTv = findViewById(R.id.tv_tag);
        this.setOnClickListener(this);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void populate(MallGoodsDetailDTO.StageBean data) {
        // A null bean hides the row and returns early, leaving mData and all texts as they were.
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        mData = data;

        // A stageNum of 0 shows the no-installment title. Otherwise the title is the per-period
        // amount (capitalAmount plus serviceAmount, passed through StringUtil.changeF2Y), then
        // "x", the period count and 期. For 12 periods that reads ¥<converted sum>x12期.
        if (data.stageNum == 0) {
            TextViewUtil.setTextOrEmpty(mTitleTv, "不分期");
        } else {

            try {
                TextViewUtil.setTextOrEmpty(mTitleTv, "¥" + StringUtil.changeF2Y((data.capitalAmount + data.serviceAmount)) + "x" + data.stageNum + "期");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        TextViewUtil.setTextOrEmpty(mDescTv, data.subTitle);

        mSelectIv.setSelected(data.select);
        // Tag priority: installments with zero total service amount get the interest-free tag.
        // Otherwise a discount tag such as 9折 shows only when discountNum is non-empty, not "0",
        // and stageNum is positive. Every other case hides the tag.
        if (data.totalServiceAmount == 0 && data.stageNum > 0) {
            mTagTv.setVisibility(VISIBLE);
            mTagTv.setText("免息");
        } else if (TextUtils.isEmpty(data.discountNum) || "0".equals(data.discountNum) || data.stageNum <= 0) {
            mTagTv.setVisibility(GONE);
        } else {
            mTagTv.setVisibility(VISIBLE);
            mTagTv.setText(data.discountNum + "折");
        }
    }


    @Override
    public void onClick(View v) {

        // With no listener the tap is dropped. Otherwise mData is reported as selected, and it is
        // null if populate never received a bean.
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CONFIRM_STAGES_SELECT"));
        }
    }


}
