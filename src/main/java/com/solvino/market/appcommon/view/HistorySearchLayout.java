/*
 * Shows a list of strings as clickable bordered text tags, laid out in rows by MyViewGroup, and
 * reports the text of a tapped tag to an OnHistoryClickListener. Each setList call rebuilds all
 * tags from the given list.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.market.appcommon.R;

import java.util.List;

public class HistorySearchLayout extends MyViewGroup implements View.OnClickListener {
    private static final String TAG = "HistorySearchLayout";
    private List<String> mList;
    private OnHistoryClickListener mListener;

    public interface OnHistoryClickListener {
        void onClick(String text);
    }

    public HistorySearchLayout(Context context) {
        super(context);
    }

    public HistorySearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistorySearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView createHistoryTag(String text) {
        TextView mTagTv = new TextView(getContext());
        mTagTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTagTv.setText(text);
        // The text is also stored as the view's tag so onClick can read it back without looking up
        // the list.
        mTagTv.setTag(text);
        mTagTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, not dp.
        mTagTv.setPadding(20, 10, 20, 10);
        mTagTv.setTextSize(12);
        mTagTv.setTextColor(getResources().getColor(R.color.app_gray_font_color));
        mTagTv.setBackgroundResource(R.drawable.app_btn_normal_border_selector);
        // This later setTextColor call replaces the one above, so it decides the tag's color.
        mTagTv.setTextColor(getResources().getColor(R.color.app_topbar_input_text_color));
        mTagTv.setOnClickListener(this);
        return mTagTv;
    }

    private void createLayout() {
        // Old tags are removed first; a null or empty list leaves the layout empty.
        removeAllViews();
        if (mList == null || mList.size() == 0) {
            return;
        }

        for (String text : mList) {
            Log.i(TAG, "createLayout: text:" + text);
            addView(createHistoryTag(text));
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            String text = (String) v.getTag();
            // Taps are dropped silently when no listener is set.
            if (mListener != null) {
                mListener.onClick(text);
            }
        }
    }

    public void setList(List<String> list) {
        mList = list;
        // list must not be null: its size is read before createLayout reaches its null check.
        Log.i(TAG, "setList: " + list.size());
        createLayout();
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        mListener = listener;
    }
}
