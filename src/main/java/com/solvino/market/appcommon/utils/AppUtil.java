/*
 * Gathers app and device facts (versions, device id, manifest meta-data, drawable ids), WebView
 * cookie syncing, and screen-based sizing of image views. Instance methods read through the
 * context from Application.getInstance(), while the static ones take a context as an argument;
 * many calls delegate to DeviceUtils and FileUtil.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.solvino.market.appcommon.Application;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 应用信息（版本、渠道、设备）与屏幕相关的尺寸工具
 */
public class AppUtil {

    private static AppUtil instance;

    public static synchronized AppUtil getInstance() {
        if (instance == null) {
            instance = new AppUtil();
        }
        return instance;
    }

    /**
     * Always the application-wide context, so instance methods never hold an activity.
     */
    private Context context() {
        return Application.getInstance();
    }

    public String getVersionName() {
        return DeviceUtils.getVersionName(context());
    }

    /**
     * versionCode of the installed package, or 0 when the package lookup fails.
     */
    public int getVersioCode() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getOsVersion() {
        return DeviceUtils.getBuildVersion();
    }

    public String getPhoneModel() {
        return DeviceUtils.getPhoneModel();
    }

    public String getDeviceName() {
        // Joins manufacturer and model with a space, unlike getPhoneModel, which gives the model
        // alone.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getDeviceId(Context context) {
        return DeviceUtils.getDeviceIdNew(context);
    }

    /**
     * 读取manifest中application的meta-data（如渠道），没有时为空串
     */
    public String getAppSource(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A value present but not a string, such as an integer, is turned into text; e.g. 123
            // becomes "123".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the trace is printed and the empty string returned.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 按名称取drawable资源id，没有时为0
     */
    public int generateImage(String name) {
        // getIdentifier returns 0 when no drawable has that name, so callers must check before
        // using the id.
        return context().getResources().getIdentifier(name, "drawable", context().getPackageName());
    }

    /**
     * 把okhttp中该地址的cookie同步给WebView
     */
    public static void synCookiesSotre(Context context, String url) {
        // A url HttpUrl cannot parse, such as a malformed or non-http one, makes this a no-op.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        // createInstance must run before CookieSyncManager.getInstance, which the final sync call
        // relies on.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Cookies come from the okhttp store for that url and each is written as its header string
        // under the same url, so WebView sends what the HTTP client holds.
        List<Cookie> cookies = PersistentCookieStoreForOkhttp3.getInstace(context).get(httpUrl);
        for (Cookie cookie : cookies) {
            cookieManager.setCookie(url, cookie.toString());
        }
        CookieSyncManager.getInstance().sync();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 空页面图片放在屏幕高度的1/6处
     */
    public static void setImagPositonByScreenHeight(Context context, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = getScreenHeight(context) / 6;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * 图片高度为屏幕宽度的一半（两列网格中的方图）
     */
    public static void setImgHeightHalfWidth(ImageView imageView, Context context) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            // E.g. 1080 px wide gives a height of 540; a view without layout params is skipped.
            params.height = getScreenWidth(context) / 2;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * 方形缩略图，边长为屏幕宽度的120/640
     */
    public static void setImgHeightByScreenWidth(ImageView imageView, Context context) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            // Multiplying before dividing keeps integer precision: 1080 * 120 / 640 = 202, with
            // the .5 dropped.
            int size = getScreenWidth(context) * 120 / 640;
            params.width = size;
            params.height = size;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * 当前系统版本不低于versionCode
     */
    public static boolean isMethodsCompat(int versionCode) {
        // E.g. isMethodsCompat(Build.VERSION_CODES.N) is true on API 24 and up.
        return Build.VERSION.SDK_INT >= versionCode;
    }

    /**
     * 目录（含子目录）的总字节数；null或不存在时为0
     */
    public static long getDirSize(File dir) {
        return dir == null ? 0 : FileUtil.getFileAllSize(dir.getPath());
    }

    /**
     * 字节数转为B/KB/MB/GB文本
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Units step by 1024; e.g. 1536 gives "1.50KB" and 1048576 gives "1.00MB", always with two
        // decimals from "#.00".
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1048576) {
            return df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            return df.format((double) fileSize / 1048576) + "MB";
        }
        // Sizes of 1024 GB and over stay in GB.
        return df.format((double) fileSize / 1073741824) + "GB";
    }
}
