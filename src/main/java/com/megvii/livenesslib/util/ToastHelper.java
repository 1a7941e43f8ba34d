/*
 * Keeps at most one short toast: show cancels the previous toast before making the next, and
 * release cancels whatever is still on screen.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one showing.
 */
public class ToastHelper {

    private Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String msg) {
        release();
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void release() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
