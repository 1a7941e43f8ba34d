/*
 * Translates a bit set of layout gravity flags from the view description into an Android Gravity
 * value, with one flag bit per gravity constant.
 */
package com.solvino.market.appcontainer.ui.util;

import android.view.Gravity;

public class GravityUtils {

    // Maps the container's gravity bit flags to Android Gravity values.
    public static int mapFlags(int flags) {
        // Flags combine by OR, so 0x03 gives LEFT | TOP; an input of zero returns 0, which Android
        // treats as no gravity.
        int gravity = 0;
        if ((flags & 0X01) > 0) {
            gravity |= Gravity.LEFT;
        }
        if ((flags & 0X02) > 0) {
            gravity |= Gravity.TOP;
        }
        if ((flags & 0X04) > 0) {
            gravity |= Gravity.RIGHT;
        }
        if ((flags & 0X08) > 0) {
            gravity |= Gravity.BOTTOM;
        }
        if ((flags & 0X10) > 0) {
            gravity |= Gravity.CENTER;
        }
        if ((flags & 0X20) > 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ((flags & 0X40) > 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        return gravity;
    }

}
