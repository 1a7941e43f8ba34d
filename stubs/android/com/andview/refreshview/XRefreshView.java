/*
 * Stand-in for the XRefreshView library (not served here). The project names XRefreshView only
 * as the argument of IFooterCallBack.callWhenNotAutoLoadMore and creates none (nor the header and
 * footer views written for it), so the stand-in is a plain vertical container: no pull handling.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
