/*
 * Callback that receives an item, whether it is now selected, and an Intent.
 */
package com.lanmevio.entry.selection;

import android.content.Intent;

public interface SelectionListener<E> {
    void onSelectionChanged(E item, boolean selected, Intent data);
}
