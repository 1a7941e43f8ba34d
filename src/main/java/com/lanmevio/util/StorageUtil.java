/*
 * Picks a cache directory, preferring external storage over internal, and can also give a
 * sub-directory of it that it creates when needed.
 */
package com.lanmevio.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /**
     * The app's external cache directory when external storage is mounted, else its internal one.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even while storage is mounted, so this case also
        // falls back to internal storage.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * The named sub-directory of getCacheDirectory, created if missing; the cache directory itself
     * when it cannot be created.
     */
    public static File getCacheDirectory(Context context, String subDir) {
        File cacheDir = getCacheDirectory(context);
        File dir = new File(cacheDir, subDir);
        // With the directory absent, a false from mkdirs means creation failed, and callers get
        // the cache root instead.
        if (!dir.exists() && !dir.mkdirs()) {
            return cacheDir;
        }
        return dir;
    }
}
