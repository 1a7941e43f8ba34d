/*
 * Rotates short text notices vertically: each string becomes a small centered TextView, and the
 * parent ScrollNoticeView switches between them using the slide animations and interval set in
 * setConfig. It also accepts a selection listener through the SelectionSource interface.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.view.scrollnotice.ScrollNoticeView;

public class GBDNoticeScrollView extends ScrollNoticeView<String> implements SelectionSource<Entry> {
    public GBDNoticeScrollView(Context context) {
        super(context);
    }

    public GBDNoticeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setConfig() {
        // The new notice slides up from below while the old one slides out upward, and a change
        // happens every 3000 ms.
        setInAnimation(inToBottomAnimation());
        setOutAnimation(outToTopAnimation());
        setFlipInterval(3000);
    }

    @Override
    public View createItemView(String data) {
        // Each notice gets its own TextView, sized to its text width and to the full height of the
        // notice area.
        TextView textView = new TextView(getContext());


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Vertical centering keeps a single line of 11sp text in the middle of the full-height
        // row.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(11);
        textView.setTextColor(getResources().getColor(R.color.ls_font_color_6));
        TextViewUtil.setTextOrEmpty(textView,data);
        return textView;
    }


    protected Animation inToBottomAnimation() {
        // Moves from one parent height below (1.0) to its resting place (0.0) in 200 ms;
        // accelerating means it starts slow and ends fast.
        Animation inToBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inToBottom.setDuration(200);
        inToBottom.setInterpolator(new AccelerateInterpolator());
        return inToBottom;
    }

    protected Animation outToTopAnimation() {
        // Mirrors the incoming slide: from rest (0.0) to one parent height above (-1.0) in the
        // same 200 ms.
        Animation outtoTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        outtoTop.setDuration(200);
        outtoTop.setInterpolator(new AccelerateInterpolator());
        return outtoTop;
    }

    /**
     * Holds the listener handed over through the SelectionSource interface.
     */
    private SelectionListener listener;
    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
