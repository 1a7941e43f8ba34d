/*
 * Renders the bottom action bar of a group-buy goods detail screen and turns taps into selection
 * events. Every constructor inflates one fixed layout and looks up its children once. populate
 * shows the raw price on the left and picks one of three right-hand button states from zero-buy
 * status and stock. The five tappable regions each send an empty Entry plus an EntryIntent with
 * its own action string to the listener given through setSelectionListener. populate reads
 * data.mallShopGoodsItem and data.active without null checks, so both must be present.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBGoodsDetailDTO;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;
import com.platform.helper.EntryIntent;

public class GBGoodsBottomView extends LinearLayout implements Populator<GBGoodsDetailDTO>, SelectionSource {

    private TextView mCommonPrice, mGroupPrice, mGroupNum, mRightCenterText;
    private LinearLayout mLLCommonGroup;
    private RelativeLayout mRLGroup;

    /**
     * Null until setSelectionListener is called; every click handler checks it, so taps before
     * that are dropped.
     */
    private SelectionListener selectionListener;

    public GBGoodsBottomView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBGoodsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from all three constructors, so the child fields are filled no matter which constructor
     * the inflater chooses.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_gbg_bottom, this);
        mCommonPrice = (TextView) findViewById(R.id.tv_common_price);
        mGroupPrice = (TextView) findViewById(R.id.tv_group_price);
        mGroupNum = (TextView) findViewById(R.id.tv_group_num);
        mRightCenterText = (TextView) findViewById(R.id.tv_center_text);
        mLLCommonGroup = (LinearLayout) findViewById(R.id.ll_common_group);
        mRLGroup = (RelativeLayout) findViewById(R.id.ll_group_price);

        findViewById(R.id.ll_common_price).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler sends a new empty Entry with selected true, so receivers can tell
                // the regions apart only by the intent action.
                if (selectionListener != null)
                    selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBG_COMMON_BUY"));
            }
        });

        mLLCommonGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (selectionListener != null)
                    selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBG_GROUP_BUY"));
            }
        });

        mRLGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (selectionListener != null)
                    selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBG_GROUP_ZERO_BUY"));
            }
        });

        findViewById(R.id.iv_kefu).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (selectionListener != null)
                    selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBG_GOTO_KEFU"));
            }
        });

        findViewById(R.id.iv_goto_grouphome).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (selectionListener != null)
                    selectionListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBG_GOTO_GROUP_HOME"));
            }
        });
    }

    @Override
    public void populate(GBGoodsDetailDTO data) {
        // The left price comes from strRawPrice, while the group button below uses strPrice; the
        // sizes 11 and 16 are the same pair the group button passes to priceString.
        String mGroupPriceString = StringUtil.formatPrice(data.mallShopGoodsItem.strRawPrice);
        TextViewUtil.setSpannableText(mCommonPrice, StringUtil.priceString(mGroupPriceString, getContext(), 11, 16, R.color.ls_market_groupbooking_red));
        showRightButton(data);
    }

    /**
     * The first two branches need availableNum > 0, so an item with no stock always ends in the
     * last branch, whatever its zeroBuyStatus. For example, zeroBuyStatus 0 with availableNum 0
     * shows the bold stock-shortage text and disables the group region. When stock is positive and
     * zeroBuyStatus is neither 0 nor 1, no branch runs and the views keep their previous state.
     */
    private void showRightButton(GBGoodsDetailDTO data) {
        if (data.active.zeroBuyStatus == 0 && data.mallShopGoodsItem.availableNum > 0) {
            mRightCenterText.setVisibility(GONE);
            mLLCommonGroup.setVisibility(VISIBLE);
            String s = StringUtil.formatPrice(data.mallShopGoodsItem.strPrice);
            TextViewUtil.setSpannableText(mGroupPrice, StringUtil.priceString(s, getContext(), 11, 16, R.color.ls_color_white));
            // The group size is placed inside the label, e.g. fightGroupPeople 3 gives "发起3人团".
            TextViewUtil.setTextOrEmpty(mGroupNum, "发起" + data.active.fightGroupPeople + "人团");
        } else if (data.active.zeroBuyStatus == 1 && data.mallShopGoodsItem.availableNum > 0) {
            mRLGroup.setEnabled(true);
            mRightCenterText.setVisibility(VISIBLE);
            mLLCommonGroup.setVisibility(GONE);
            TextViewUtil.setTextOrEmpty(mRightCenterText, "0元开团");
            // Both text branches set the typeface explicitly because one TextView is reused across
            // populate calls; otherwise bold from the out-of-stock state would carry over.
            mRightCenterText.setTypeface(Typeface.DEFAULT);
        } else if (data.mallShopGoodsItem.availableNum <= 0) {
            mRLGroup.setEnabled(false);
            mRightCenterText.setVisibility(VISIBLE);
            mLLCommonGroup.setVisibility(GONE);
            TextViewUtil.setTextOrEmpty(mRightCenterText, "库存不足");
            mRightCenterText.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
