/*
 * Shows an empty-state panel built from an EmptyDO: populate or showEntry passes the entry to
 * setData, which fills the icon, the message and the optional commit button, and the entry is then
 * kept in emptyData. A tap on the commit button reports that stored entry to the registered
 * SelectionListener, together with an EntryIntent carrying the action "LS.ACTION_FROM_EMPTY".
 * Nothing is reported until a listener has been set and an EmptyDO has been shown.
 */
package com.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.R;
import com.platform.data.EmptyDO;
import com.platform.helper.EntryIntent;

public class EmptyView extends LinearLayout implements View.OnClickListener, Populator, SelectionSource<Entry> {

    private ImageView iconView;
    private TextView msgView;
    private TextView commitView;
    private EmptyDO emptyData;

    private SelectionListener<Entry> selectionListener;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // In the layout editor nothing is inflated, so the child view fields stay null.
        if (isInEditMode()) {
            return;
        }
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.ls_empty_default, this);
        setBackgroundColor(getResources().getColor(R.color.ls_default_bg_color));
        iconView = (ImageView) findViewById(R.id.iv_logo);
        msgView = (TextView) findViewById(R.id.tv_msg);
        commitView = (TextView) findViewById(R.id.tv_commit);
        commitView.setOnClickListener(this);
    }


    private void setData(EmptyDO edo) {
        iconView.setImageResource(edo.imgResId);
        msgView.setText(edo.textResId);
        if (edo.commit) {
            commitView.setVisibility(View.VISIBLE);
            // A zero id keeps whatever text the button already had, from the layout or from an
            // earlier entry.
            if (edo.commitTextResId != 0) {
                commitView.setText(edo.commitTextResId);
            }
        } else {
            commitView.setVisibility(View.GONE);
        }
    }

    public void showEntry(Entry data) {
        // Null and entries of any other type are ignored, so the current content and emptyData
        // stay as they were.
        if (data == null || !(data instanceof EmptyDO)) {
            return;
        }

        EmptyDO edo = (EmptyDO) data;
        setData(edo);
        emptyData = edo;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_commit == v.getId()) {
            if (emptyData != null && selectionListener != null) {
                selectionListener.onSelectionChanged(emptyData, true, new EntryIntent("LS.ACTION_FROM_EMPTY"));
            }
        }
    }

    @Override
    public void populate(Object d) {
        // The cast throws ClassCastException for an argument that is not an Entry; null passes
        // through and showEntry ignores it.
        showEntry((Entry) d);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        this.selectionListener = selectionListener;
    }
}
