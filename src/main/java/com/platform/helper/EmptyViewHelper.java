/*
 * Puts an EmptyView into a SwipeToLoadLayout as its target, either with the default no-data icon
 * and text or with an entry the caller supplies.
 */
package com.platform.helper;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeToLoadLayout;
import com.platform.data.EmptyDO;
import com.platform.ui.widget.EmptyView;

public class EmptyViewHelper {
    public static void showEmptyView(SwipeToLoadLayout parent) {
        // Skips when an EmptyView is already the target, so repeated calls neither rebuild it nor
        // change its content, even if a different entry is passed.
        if (!(parent.getTargetView() instanceof EmptyView)) {
            EmptyDO entry = new EmptyDO(R.drawable.ls_appcommon_no_data_icon, R.string.ls_data_empty);
            EmptyView view = new EmptyView(parent.getContext());
            view.showEntry(entry);
            parent.setTargetView(view);
        }
    }

    public static void showCustomEmptyView(SwipeToLoadLayout parent, EmptyDO entry) {
        if (!(parent.getTargetView() instanceof EmptyView)) {
            EmptyView view = new EmptyView(parent.getContext());
            view.showEntry(entry);
            parent.setTargetView(view);
        }
    }


}
