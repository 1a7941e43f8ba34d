/*
 * Inflates a notice layout and turns any tap on the view into a selection event with the action
 * "LS.ACTION_OPEN_LHQ". The event goes to the listener given through setSelectionListener, and a
 * tap before a listener is set is ignored.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.lingsirmarket.R;
import com.platform.helper.EntryIntent;

public class MallGoodsOpenLHQView extends RelativeLayout implements SelectionSource {

    public MallGoodsOpenLHQView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsOpenLHQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsOpenLHQView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private SelectionListener mSelectionListener;

    private void initView() {
        inflate(getContext(), R.layout.ls_view_notice_openlingsir, this);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectionListener != null) {
                    // The entry is a placeholder Object and isSelected is always true; only the
                    // action string tells this event apart from others.
                    mSelectionListener.onSelectionChanged(new Object(), true, new EntryIntent("LS.ACTION_OPEN_LHQ"));
                }
            }
        });
    }

    @Override
    public void setSelectionListener(SelectionListener mSelectionListener) {
        this.mSelectionListener = mSelectionListener;
    }
}
