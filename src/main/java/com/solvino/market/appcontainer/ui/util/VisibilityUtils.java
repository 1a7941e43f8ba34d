package com.solvino.market.appcontainer.ui.util;

import android.view.View;

public class VisibilityUtils {

    // 0 hides the view, 2 makes it invisible, any other value shows it.
    public static void applyVisibility(View v, int visibility) {
        switch (visibility) {
            case 0:
                v.setVisibility(View.GONE);
                break;
            case 2:
                v.setVisibility(View.INVISIBLE);
                break;
            // The default of 1, and any unlisted value such as -1 or 3, ends up VISIBLE.
            default:
                v.setVisibility(View.VISIBLE);
        }
    }
}
