/*
 * Abstract ViewFlipper that turns a list of entries into child views, one per entry, shown one at
 * a time. Subclasses supply setConfig, run once per constructor through init, and createItemView,
 * which builds one entry's view.
 */
package com.solvino.market.appcommon.view.scrollnotice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;

import java.util.List;

public abstract class ScrollNoticeView<T extends Entry> extends ViewFlipper implements Populator<List<T>> {
    public ScrollNoticeView(Context context) {
        super(context);
        init();
    }

    public ScrollNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs inside the constructor, before subclass field initializers have run.
     */
    protected abstract void setConfig();

    public abstract View createItemView(Entry t);

    public void init() {
        setConfig();
    }

    @Override
    public void populate(List<T> data) {
        // A null or empty list keeps the current children instead of clearing them.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        for (Entry item : data) {
            View view = createItemView(item);
            addView(view);
        }
    }
}
