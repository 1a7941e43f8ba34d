/*
 * Gathers identifying details about the app and device into a DeviceInfo whose fields Gson
 * serializes under the annotated names. buildDeviceInfo calls each lookup in turn, and most
 * lookups catch their own failures and fall back to a fixed value instead of failing. The device
 * token lives in the "token" SharedPreferences file and is mirrored to a "devicedevice" file on
 * external storage. If the preference is cleared, the token can be restored from that file before
 * a new random token is made.
 */
package com.solvino.market.appcontainer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solvino.market.appcommon.utils.FileHelper;
import com.solvino.market.appcommon.utils.JxString;
import com.solvino.market.appcommon.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceInfoCollector {

    /**
     * buildDeviceInfo leaves cVersion and userAgent unset, so they serialize as null unless a
     * caller assigns them afterwards.
     */
    public static class DeviceInfo {
        @SerializedName("appChannel")
        public String appChannel;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("model")
        public String model;
        @SerializedName("sysVersion")
        public String sysVersion;
        @SerializedName("token")
        public String token;
        @SerializedName("device")
        public String device = "ANDROID";
        @SerializedName("macAddress")
        public String macAddress;
        @SerializedName("cVersion")
        public String cVersion;
        @SerializedName("userAgent")
        public String userAgent;
    }

    /**
     * The lookups below touch the package manager, the Wi-Fi service, SharedPreferences, external
     * storage and the APK zip, so this method does synchronous I/O on the calling thread.
     */
    public static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.appChannel = getChannel(context);
        deviceInfo.appVersion = getAppVersion(context);
        deviceInfo.appName = getAppName(context);
        deviceInfo.macAddress = getMacAddress(context);
        deviceInfo.model = Build.MODEL;
        deviceInfo.sysVersion = Build.VERSION.RELEASE;
        deviceInfo.token = getDeviceToken(context);
        deviceInfo.device = "ANDROID";
        return deviceInfo;
    }

    /**
     * Returns 2 for a connected Wi-Fi network, 1 for mobile, 0 when nothing is active or
     * connected, and -1 for any other connected type or when the lookup throws, for example on a
     * null manager.
     */
    public static int getNetworkType(Context context) {
        int type = -1;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                String networkTypeName = activeNetwork.getTypeName();
                if (JxString.equalsIgnoreCase(networkTypeName, "WIFI")) {
                    type = 2;
                } else if (JxString.equalsIgnoreCase(networkTypeName, "MOBILE")) {
                    type = 1;
                } else {
                    type = -1;
                }
            } else {
                type = 0;
            }
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Reads this package's application label. If the lookup fails or the label is blank, the fixed
     * fallback label below is used instead.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (JxString.isBlank(appName)) {
            appName = "示例应用";
        }

        return appName;
    }

    public static String getAppVersion(Context context) {
        String versionName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (JxString.isBlank(versionName)) {
            versionName = "4.2.0.0";
        }
        return versionName;
    }

    /**
     * Resolves the token in this order: the stored preference, with spaces stripped, if
     * isUsableToken accepts it; otherwise the "devicedevice" file if storage is present; otherwise
     * a new random UUID without hyphens, which is 32 hex characters, also written to that file.
     * Whatever the fallback produced is saved back to the preference, so later calls take the
     * first branch.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences sP = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        // The editor is used only in the fallback branch.
        SharedPreferences.Editor editor = sP.edit();
        String token = getStoredToken(context);
        if (isUsableToken(token)) {
            token = removeSpaces(token);
        } else {
            token = null;
            try {
                if (FileHelper.isSdcardExisting()) {
                    // The file is read only when FileHelper reports storage present. A read error
                    // leaves token null, and the empty check below treats that like a missing
                    // file.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "devicedevice");
                    token = FileHelper.readFile(file);
                }
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(token)) {
                token = UUID.randomUUID().toString().replace("-", "");
                try {
                    if (FileHelper.isSdcardExisting()) {
                        FileHelper.writeFile(new File(Environment.getExternalStorageDirectory() + File.separator + "devicedevice"), token);
                    }
                } catch (Exception e) {
                }
            }
            // commit() writes synchronously, so the preference is persisted before this method
            // returns. Spaces are stripped from the return value here and again on every later
            // read.
            editor.putString("token", token);
            editor.commit();
            token = removeSpaces(token);
        }
        return token;
    }

    private static String removeSpaces(String input) {
        return input.replace(" ", "");
    }

    private static String getStoredToken(Context context) {
        SharedPreferences sP = context.getSharedPreferences("token", Context.MODE_PRIVATE);
        // A missing key reads as "", which isUsableToken rejects.
        String token = sP.getString("token", "");
        token = removeSpaces(token);
        return token;
    }

    private static boolean isUsableToken(String token) {
        // A token is usable only when it is non-empty and is neither of the two literal values
        // listed. Either of those values sends getDeviceToken to the file and UUID fallback.
        return !TextUtils.isEmpty(token) && !"0".equals(token) && !"9774d56d682e549c".equals(token);
    }


    public static String getMacAddress(Context context) {
        // Stays "#unknow#" when the Wi-Fi service or its connection info is null. A null from
        // info.getMacAddress() is returned as null.
        String macAddress = "#unknow#";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
            macAddress = info != null ? info.getMacAddress() : "#unknow#";
            LogUtil.i("MacAddress - " + macAddress);
        } catch (Exception ignore) {
            if (LogUtil.isDebug) {
                ignore.printStackTrace();
            }
        }
        return macAddress;
    }

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        String channel = readApkMetaValue(context, "cztchannel");
        // An APK without a matching META-INF entry yields "", which is replaced here by "0".
        if (TextUtils.isEmpty(channel)) {
            channel = "0";
        }
        return channel;
    }

    // 在APK的META-INF中查找以key开头的条目，返回其名称中第一个下划线之后的部分
    private static String readApkMetaValue(Context context, String key) {
        // sourceDir is the installed APK path, opened as a zip so its entries can be listed
        // without unpacking.
        String sourceDir = context.getApplicationInfo().sourceDir;
        final String preKey = "META-INF/" + key;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first matching entry in zip order is used.
                if (entryName.startsWith(preKey)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Example: "META-INF/cztchannel_abc_1" splits into three parts, and the substring past the
        // first part and its underscore gives "abc_1", so later underscores stay in the value.
        // With no entry, or a name with nothing after the first underscore, split yields one part
        // and the method returns "".
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            ret = ret.substring(split[0].length() + 1);
            return ret;
        } else {
            return "";
        }
    }
}
