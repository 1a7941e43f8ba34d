/*
 * Tints the status bar. setStatusBarColor turns off the translucent status flag, has the window
 * draw the system bar background itself, and sets a colour darkened by the private helper. Before
 * Lollipop it does nothing.
 */
package com.solvino.market.appcommon.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色（Android 5.0及以上）
 */
public class StatusBarCompat {

    /**
     * @param statusColor 状态栏颜色
     * @param alpha       0-255，叠加在颜色上的黑色透明度，使浅色状态栏上的白色图标可见
     */
    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusBarColor(statusColor, alpha));
    }

    private static int calculateStatusBarColor(int color, int alpha) {
        // a is the share of the colour that is kept. Alpha 0 keeps the colour as it is and 255
        // gives black. Alpha 51 gives a = 0.8, so red 201 becomes (int)(160.8 + 0.5) = 161.
        float a = 1 - alpha / 255f;
        // Adding 0.5 before the cast rounds to the nearest value instead of truncating.
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
