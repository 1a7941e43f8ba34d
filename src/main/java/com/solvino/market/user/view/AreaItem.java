/*
 * A styled, clickable text item that shows one AreaDO's name and selected state, and reports a
 * click to its listener as a selection of that area. populate must have stored non-null data
 * before a click arrives, because onClick reads the stored AreaDO directly.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.user.R;
import com.solvino.market.user.data.model.AreaDO;
import com.platform.helper.EntryIntent;

public class AreaItem extends AppCompatTextView implements View.OnClickListener, Populator<AreaDO>, SelectionSource {

    private AreaDO data;
    private SelectionListener mListener;

    public AreaItem(Context context) {
        this(context, null);
    }

    public AreaItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The same common padding goes on all four sides.
        int padding = getResources().getDimensionPixelOffset(R.dimen.ls_padding_common);
        setPadding(padding, padding, padding, padding);
        setTextColor(getResources().getColorStateList(R.color.ls_theme_text_color_selector));
        // getDimensionPixelSize already returns pixels, so the unit is PX; the default sp unit
        // would scale the size a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ls_font_13));
        setOnClickListener(this);
    }

    @Override
    public void populate(AreaDO data) {
        // A null argument leaves the previous text, selection and stored data in place.
        if (data == null) {
            return;
        }
        this.data = data;
        setText(data.name);
        setSelected(data.selected);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing, and the item is not selected either.
        if (mListener != null) {
            // A click can only select: an already selected item stays selected, and the listener
            // is still told selected=true.
            if(!data.selected){
                // 即使没有改变，也会触发点击事件
                setSelected(true);
                data.selected = true;
            }
            // The action string tells the listener that this selection came from an area item.
            mListener.onSelectionChanged(data, true, new EntryIntent("LS.ACTION_SELECT_AREA"));
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.mListener = listener;
    }
}
