/*
 * Device facts: dp-to-px conversion and screen size, status bar height, a stable device id, OS and
 * app versions, network state and window brightness. All methods are static; only getDeviceIdNew
 * keeps state, a generated id in the "device_info" preferences file.
 */
package com.solvino.market.appcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.UUID;

/**
 * 设备信息：尺寸换算、屏幕大小、设备标识、系统与应用版本、网络状态。
 * Sizes are taken from the system display metrics, so they need no context.
 */
public class DeviceUtils {

    private static final String PREFS_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "device.id";

    /**
     * Resources.getSystem() is not tied to any app context, so these values ignore per-app
     * resource configuration.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 13.5 dp at density 3.0
        // gives (int)(40.5 + 0.5) = 41 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int deviceWidth() {
        return metrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int deviceHeight() {
        return metrics().heightPixels;
    }

    /**
     * 状态栏高度(px)，取不到时为0
     */
    public static int getStatusBarHeight(Resources resources) {
        // Looks up the platform's own dimen by name; getIdentifier returns 0 when it is absent.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设备唯一标识：ANDROID_ID，取不到时用首次生成并保存的UUID
     */
    public static String getDeviceIdNew(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID, or one equal to the listed constant, is not used and falls through
        // to the stored id.
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        // The UUID is made once: the first call stores it and later calls read it back, so the id
        // stays the same until app data is cleared; dropping dashes leaves 32 hex characters.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes asynchronously; the id is returned at once from memory.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 应用版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean getNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not connected, counts as unavailable, as does a missing
        // service.
        return info != null && info.isConnected();
    }

    /**
     * 设置当前窗口亮度，0-255
     */
    public static void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales 0-255 to the 0-1 range of window brightness, e.g. 128 gives about 0.502; the
        // input is not clamped.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }
}
