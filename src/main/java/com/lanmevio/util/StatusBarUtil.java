/*
 * Adjusts the activity window's status bar: a transparent bar with content drawn behind it, the
 * icon colour, and the bar colour through StatusBarCompat. Each method checks the API level itself
 * and does nothing where the platform call is missing.
 */
package com.lanmevio.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvino.market.appcommon.utils.statusbar.StatusBarCompat;

public class StatusBarUtil {

    /**
     * Content is laid out behind a transparent status bar (API 21 and later).
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below, so it is cleared, and drawing
        // the system bar backgrounds is what lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Existing flags are kept and the layout flags are added, so content extends under the bar
        // while insets stay stable.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons and text for a light bar (API 23 and later).
     */
    public static void setDarkStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The other system UI flags are read and kept; only the light-status-bar bit is set or
        // cleared.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Colours the status bar with a colour resource.
     */
    public static void setStatusBarColor2(Activity activity, int colorResId) {
        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(colorResId), 0);
    }

    /**
     * Colours the status bar, darkened by alpha (0 keeps the colour, 255 gives black), and sets
     * dark icons when asked. Before API 23 icons stay white, so a request for dark icons takes
     * fallbackColor there instead, to keep them readable.
     */
    public static void setStatusBarColorConditional(Activity activity, int color, int fallbackColor,
                                                    int alpha, boolean darkFont) {
        // Example: darkFont true on API 21 uses fallbackColor, while on API 23 it keeps color and
        // gets dark icons.
        if (darkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            color = fallbackColor;
        }
        StatusBarCompat.setStatusBarColor(activity, color, alpha);
        // Below API 23 this returns at once, so the icons stay light.
        setDarkStatusBar(activity, darkFont);
    }
}
