/*
 * Gives a per-device identifier by hashing ANDROID_ID with the shared MD5 helper, so callers never
 * handle the raw value.
 */
package com.lanmevio.util;

import android.content.Context;
import android.provider.Settings;

import com.solvino.market.appcommon.utils.encrypt.MD5Utils;

public class DeviceInfoUtil {

    /**
     * MD5 of the device's ANDROID_ID, so the id itself is not sent; null when the device has none.
     */
    public static String getDeviceIdHash(Context context) {
        return MD5Utils.md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
