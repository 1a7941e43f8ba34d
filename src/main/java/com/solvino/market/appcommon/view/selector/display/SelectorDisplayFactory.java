/*
 * Maps a directory level to a new display: level one to DirectoryOneSelectorDisplay, level two to
 * DirectoryTwoSelectorDisplay, and any other value to null.
 */
package com.solvino.market.appcommon.view.selector.display;

import android.content.Context;

import com.solvino.market.appcommon.view.selector.SelectorGroupView;

public class SelectorDisplayFactory {
    public static BaseSelectorDisplay createSelectorDisplay(Context context, int directoryLevel) {
        BaseSelectorDisplay display = null;
        if (directoryLevel == SelectorGroupView.DIRECTORY_ONE) {
            display = new DirectoryOneSelectorDisplay(context);
        } else if (directoryLevel == SelectorGroupView.DIRECTORY_TWO) {
            display = new DirectoryTwoSelectorDisplay(context);
        }
        return display;
    }
}
