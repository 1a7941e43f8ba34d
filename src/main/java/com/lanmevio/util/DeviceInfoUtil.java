package com.lanmevio.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoUtil {

    /**
     * MD5 of the device's ANDROID_ID, so the id itself is not sent.
     */
    public static String getDeviceIdHash(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Md5Util.md5(androidId == null ? "" : androidId);
    }
}
