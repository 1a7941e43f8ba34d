/*
 * Positions a dialog window next to an anchor view. show measures the content at its natural size,
 * reads the anchor's screen position, and sets the window's gravity and x/y before the real show.
 */
package com.solvino.market.appcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A small dialog showing contentView just above anchor, left-aligned with it (below it when there
 * is no room above).
 */
public class LayerDialog extends Dialog {

    private final View contentView;
    private final View anchor;

    public LayerDialog(Context context, View contentView, View anchor, int theme) {
        super(context, theme);
        this.contentView = contentView;
        this.anchor = anchor;
        setContentView(contentView);
    }

    @Override
    public void show() {
        // UNSPECIFIED lets the content take its natural height. That height is needed before
        // showing, to decide whether the content fits above the anchor.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // An anchor at screen y 300 with content 120 high puts the window at y 180. An anchor at y
        // 50 gives a negative y, so the window falls back to just under the anchor.
        int y = location[1] - contentView.getMeasuredHeight();
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        Window window = getWindow();
        // With LEFT|TOP gravity, lp.x and lp.y are offsets from the top-left corner.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = location[0];
        lp.y = y;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        super.show();
    }
}
