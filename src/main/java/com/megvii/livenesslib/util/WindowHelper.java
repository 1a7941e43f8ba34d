/*
 * Changes only the given activity's window: the keep-screen-on flag and the brightness override
 * act while that window is shown and leave the system brightness setting alone.
 */
package com.megvii.livenesslib.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowHelper {

    /**
     * Keeps the screen on and at full brightness while the face is checked.
     */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = 1.0F;
        window.setAttributes(params);
    }
}
