/*
 * Reads and writes per-user values in the default PrefsUtil preferences under fixed string keys.
 * Setters take a Context, while most getters use BaseApplication.instance, so those getters need
 * the application to be created first. The Lingpay flag is stored per user by prefixing the user
 * id to its key, so its value depends on the user id stored at the moment of the call.
 */
package com.platform.helper;

import android.content.Context;

import com.lanmevio.util.PrefsUtil;
import com.platform.BaseApplication;

public class UserPrefs {

    public static void setLoginId(Context context, String loginId) {
        PrefsUtil.putString(context, PrefsUtil.defaultStoragePrefsName,
                "LJ_LOGINID", loginId);
    }

    public static String getLoginId() {
        return PrefsUtil.getString2(BaseApplication.instance, PrefsUtil.defaultStoragePrefsName, "LJ_LOGINID");
    }

    public static void setUserId(Context context, String userId) {
        PrefsUtil.putString(context, PrefsUtil.defaultStoragePrefsName,
                "LXS.USER.ID", userId);
    }

    public static String getUserId() {
        return PrefsUtil.getString2(BaseApplication.instance, PrefsUtil.defaultStoragePrefsName, "LXS.USER.ID");
    }

    public static void setOpenId(Context context, String openId) {
        PrefsUtil.putString(context, PrefsUtil.defaultStoragePrefsName,
                "LXS.USER.OPENID", openId);
    }

    public static String getOpenId() {
        return PrefsUtil.getString2(BaseApplication.instance, PrefsUtil.defaultStoragePrefsName, "LXS.USER.OPENID");
    }

    public static void setCell(Context context, String cell) {
        PrefsUtil.putString(context, PrefsUtil.defaultStoragePrefsName,
                "LXS.USER.CELL", cell);
    }

    public static String getCell(Context context) {
        return PrefsUtil.getString2(context, PrefsUtil.defaultStoragePrefsName, "LXS.USER.CELL");
    }

    public static void setAccountNo(Context context, String account) {
        PrefsUtil.putString(context, PrefsUtil.defaultStoragePrefsName,
                "LXS.USER.ACCOUNTNO", account);
    }


    /**
     * Takes the user id explicitly, so the flag can be written for a user before setUserId is
     * called, or without calling it.
     */
    public static void setOpenLingpayFor(Context context, String userId,boolean open) {
            PrefsUtil.putBoolean(context, PrefsUtil.defaultStoragePrefsName, userId + "openLingpay", open);
    }
    /**
     * Example: with user id 42 the key is "42openLingpay"; after setUserId switches users,
     * isOpenLingpay reads a different key and returns false until the flag is set for that user.
     */
    public static void setOpenLingpay(Context context , boolean open) {
        PrefsUtil.putBoolean(context, PrefsUtil.defaultStoragePrefsName, getUserId() + "openLingpay", open);
    }
    public static boolean isOpenLingpay() {
        return PrefsUtil.getBoolean2(BaseApplication.instance, PrefsUtil.defaultStoragePrefsName, getUserId() + "openLingpay",false);
    }


    // 数据迁移完成标志
    private final static String sMIGRATION_DONE="20180625update";
    /**
     * Changing the key value makes every install read false again, because false is the default
     * when the key is absent.
     */
    public static void setMigrationDone(Context context, boolean open) {
        PrefsUtil.putBoolean(context, PrefsUtil.defaultStoragePrefsName, sMIGRATION_DONE, open);
    }
    public static boolean isMigrationDone() {
        return PrefsUtil.getBoolean2(BaseApplication.instance, PrefsUtil.defaultStoragePrefsName, sMIGRATION_DONE,false);
    }
}
