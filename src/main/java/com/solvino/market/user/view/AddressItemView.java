/*
 * List row for a delivery address that fills its fields from an AddressItemDTO and reports edit
 * and select taps to a SelectionListener, tagging each with an Intent whose "action" extra is
 * ACTION_EDIT or ACTION_SELECT. A tap on the content area reads the stored DTO, so populate runs
 * first. transType decides whether the row is selectable, editable and shows distance, and
 * couldDelivery decides whether it is masked and disabled.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.user.R;
import com.platform.data.AddressItemDTO;

/**
 * 地址选择、列表项视图
 */
public class AddressItemView extends RelativeLayout implements
        View.OnClickListener, Populator<AddressItemDTO>, SelectionSource<AddressItemDTO> {

    public static final String ACTION_EDIT = "ACTION_EDIT";
    public static final String ACTION_SELECT = "ACTION_SELECT";
    private static final String TAG = "AddressItemView";
    /**
     * Last DTO passed to populate; onClick sets isSelected on this same object, so whoever holds
     * it sees the change.
     */
    private AddressItemDTO mData;
    private SelectionListener mListener;
    private TextView mAddrTitleTv, mUserTv, mDistanceTv;
    private ImageView mSelectIv, mTagIv;
    private View mEditIv, mOutOfRangeMask, mOutOfRangeTitle;

    public AddressItemView(Context context) {
        super(context);
        init();
    }

    public AddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates the layout into this view itself; both the edit icon and the content area send
     * clicks to onClick.
     */
    private void init() {
        inflate(getContext(), R.layout.my_address_list_item, this);

        mOutOfRangeTitle = findViewById(R.id.tv_out_range);
        mOutOfRangeMask = findViewById(R.id.view_white);
        mAddrTitleTv = (TextView) findViewById(R.id.tv_address_name);
        mUserTv = (TextView) findViewById(R.id.tv_user);
        mDistanceTv = (TextView) findViewById(R.id.tv_distance);
        mSelectIv = (ImageView) findViewById(R.id.iv_select);
        mTagIv = (ImageView) findViewById(R.id.iv_address_tag);
        mEditIv = findViewById(R.id.img_edit_address);
        mEditIv.setOnClickListener(this);

        findViewById(R.id.layout_content).setOnClickListener(this);
    }

    /**
     * A bare Intent that only carries the "action" extra for the listener.
     */
    private Intent newIntent(String action) {
        final Intent intent = new Intent();
        intent.putExtra("action", action);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Edit taps are reported with selected=true whatever the row's selection state.
        if (v.getId() == R.id.img_edit_address) {
            if (null != mListener) {
                mListener.onSelectionChanged(mData, true, newIntent(ACTION_EDIT));
            }
        } else if (mData.transType > 0) {
            // layout_content
            mData.isSelected = 1;
            // Reached for content taps only when transType is above 0; only this row is marked,
            // and this view does not deselect other rows.
            mSelectIv.setSelected(true);
            if (null != mListener) {
                mListener.onSelectionChanged(mData, true, newIntent(ACTION_SELECT));
            }
        }
    }

    @Override
    public void populate(AddressItemDTO data) {
        if (null == data) {
            return;
        }

        // Null data returns early and leaves the previous binding in place.
        mData = data;

        // Location text and detailed address are joined with no separator; the user line is name
        // then phone in parentheses, e.g. name "A" and cell "123" give "A (123)".
        TextViewUtil.setTextOrEmpty(mAddrTitleTv, data.locationAddress + data.address);

        TextViewUtil.setTextOrEmpty(mUserTv, data.name + " (" + data.cell + ")");
        // Made visible before parsing, so a parse failure leaves it showing its old text.
        mDistanceTv.setVisibility(VISIBLE);
        try {

            // distance is parsed with Long.valueOf before StringUtil.changeMtoKm; a decimal or
            // empty string throws, and the exception is caught and printed.
            TextViewUtil.setTextOrEmpty(mDistanceTv, StringUtil.changeMtoKm(Long.valueOf(data.distance)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Three tag texts each map to their own drawable; any other non-empty tag shows the icon
        // with whatever image it already had.
        if (TextUtils.isEmpty(data.tag)) {
            mTagIv.setVisibility(GONE);
        } else {
            mTagIv.setVisibility(VISIBLE);
            if ("家".equals(data.tag.trim())) {
                mTagIv.setImageResource(R.drawable.ls_user_addr_home);
            } else if ("学校".equals(data.tag.trim())) {
                mTagIv.setImageResource(R.drawable.ls_user_addr_school);
            } else if ("公司".equals(data.tag.trim())) {
                mTagIv.setImageResource(R.drawable.ls_user_addr_company);
            }

        }
        // transType 0 or above shows the select icon, but only values above 0 let a content tap
        // select, and 2 also hides the edit icon.
        if (data.transType >= 0) {// 可选择
            mSelectIv.setVisibility(VISIBLE);
            mSelectIv.setSelected(data.isSelected == 1);
            // 不可配送
            if (data.hasOutOfRangeTitle) {
                mOutOfRangeTitle.setVisibility(VISIBLE);
            } else {
                mOutOfRangeTitle.setVisibility(GONE);
            }

            if (data.couldDelivery) {
                mOutOfRangeMask.setVisibility(GONE);
                // populate can run again with other data, so each branch sets every view it
                // toggles, here re-enabling the content area.
                findViewById(R.id.layout_content).setEnabled(true);
            } else {
                findViewById(R.id.layout_content).setEnabled(false);
                // setOnClickListener(null) acts on the row view itself, not on the content area
                // disabled above.
                setOnClickListener(null);
                mOutOfRangeMask.setVisibility(VISIBLE);
            }

            if (data.transType == 2) {
                mEditIv.setVisibility(GONE);
            } else {
                // 可编辑地址信息
                mEditIv.setVisibility(VISIBLE);
            }
        } else {// 不可选择
            // Non-selectable rows re-enable the content area and hide the select icon, mask,
            // out-of-range title and distance.
            findViewById(R.id.layout_content).setEnabled(true);
            mSelectIv.setVisibility(GONE);
            mOutOfRangeMask.setVisibility(GONE);
            mOutOfRangeTitle.setVisibility(GONE);
            mDistanceTv.setVisibility(GONE);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<AddressItemDTO> listener) {
        mListener = listener;
    }
}
