/*
 * One row of the single-level selector, showing a title and a selection icon. populate binds a
 * SelectorItemDO, shows the check icon only when isSelected is true, and remembers the item. A tap
 * anywhere on the row reports that item to the listener with confirmed set to true and no action
 * intent.
 */
package com.solvino.market.appcommon.view.selector.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.model.SelectorItemDO;

public class SelectorOneItemView extends RelativeLayout implements Populator<SelectorItemDO>, SelectionSource<Entry> {
    private TextView mTitleTv;
    private ImageView mIconIv;
    private SelectionListener mListener;

    private SelectorItemDO mData;

    public SelectorOneItemView(Context context) {
        super(context);
        init();
    }

    public SelectorOneItemView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectorOneItemView(Context context,
                               AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.ls_view_selector_item, this);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mIconIv = (ImageView) findViewById(R.id.iv_select);

        // Registered once for the whole row. Until populate has run, mData is null and a tap
        // reports null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true, null);
                }
            }
        });
    }

    private void setData(SelectorItemDO data) {
        mData = data;
        TextViewUtil.setTextOrEmpty(mTitleTv, data.name);

        // Resource 0 clears the icon, so a view that earlier showed a selected item drops the
        // check mark.
        if (data.isSelected) {
            mIconIv.setImageResource(R.drawable.ls_icon_selected);
        } else {
            mIconIv.setImageResource(0);
        }
    }

    @Override
    public void populate(SelectorItemDO data) {
        // Null data leaves the previous item's text, icon and mData in place.
        if (data != null) {
            setData(data);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
