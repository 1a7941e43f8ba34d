/*
 * Item view for one collected goods entry. It inflates its own layout, shows the image, name, tip,
 * current price and struck-through old price, and on click either toggles a selection checkmark or
 * opens the product page. populate stores the item that the click handler and changeSelect read
 * later, so it must run before any click. The item's edit flag picks between the two click
 * behaviours, and selection changes go to the listener with action LS.ACTION_SELECT and the new
 * state.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.user.R;
import com.solvino.market.user.data.model.MyCollectionDO;
import com.platform.helper.EntryIntent;

/**
 * 类说明: 我的收藏Item View
 */
public class MyCollectionItemView extends ConstraintLayout implements Populator<MyCollectionDO.CollectionGoodDO>, SelectionSource<Entry> {
    private ImageView mSelectedIv;
    private TextView mNameTv;
    private TextView mDescTv;
    private ImageView mGoodIv;
    private TextView mPriceTv;
    private TextView mOldPrice;

    private MyCollectionDO.CollectionGoodDO mData;
    private SelectionListener<Entry> mListener;

    public MyCollectionItemView(Context context) {
        super(context);
        init();
    }

    public MyCollectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCollectionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this view attaches the layout's children, so the findViewById calls below
        // can find them.
        inflate(getContext(), R.layout.ls_user_view_collection_item, this);
        mSelectedIv = findViewById(R.id.iv_select);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mDescTv = (TextView) findViewById(R.id.tv_describe);
        mGoodIv = (ImageView) findViewById(R.id.iv_good);
        mPriceTv = (TextView) findViewById(R.id.tv_price);
        mOldPrice = (TextView) findViewById(R.id.tv_old_price);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored item is read without a null check, so a click before populate would
                // fail; in edit mode a click toggles the checkmark instead of navigating.
                if (mData.edit) {
                    changeSelect();
                } else {
                    // A null skuId becomes empty, so the URL ends in "skuId=" rather than
                    // "skuId=null".
                    String skuId = mData.skuId != null ? mData.skuId : "";
                    Router.execute(getContext(), "solvino://page/mallproduct?itemId=" + mData.prodCode + "&skuId=" + skuId, null);
                }
            }
        });
    }

    private void changeSelect() {
        if (mData == null) {
            return;
        }
        // The view's state is flipped first and then copied into the item, so the checkmark and
        // mData.select always agree.
        mSelectedIv.setSelected(!mSelectedIv.isSelected());
        mData.select = mSelectedIv.isSelected();
        if (mListener != null) {
            mListener.onSelectionChanged(mData, mData.select, new EntryIntent("LS.ACTION_SELECT"));
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void populate(MyCollectionDO.CollectionGoodDO data) {
        // A null argument keeps the previously shown item and its stored data.
        if (data == null) {
            return;
        }

        mData = data;
        GlideUtil.showWithSolvino(getContext(), mGoodIv, mData.thumbUrl);
        TextViewUtil.setText(mNameTv, mData.prodName);
        TextViewUtil.setText(mDescTv, mData.suggestTip);
        TextViewUtil.setText(mPriceTv, "\u00A5" + mData.strPrice);
        TextViewUtil.setStrikeText(mOldPrice, "\u00A5" + mData.strRawPrice);

        // Outside edit mode the checkmark is GONE, not just invisible, so it takes up no space in
        // the layout.
        if (data.edit) {
            mSelectedIv.setVisibility(VISIBLE);
            mSelectedIv.setSelected(mData.select);
        } else {
            mSelectedIv.setVisibility(GONE);
        }
    }
}
