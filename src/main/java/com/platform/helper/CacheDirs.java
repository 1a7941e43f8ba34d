/*
 * Builds app storage paths: the canonical cache directory from StorageUtil, falling back to a temp
 * folder, and an imgCache subfolder that is created on demand.
 */
package com.platform.helper;

import com.lanmevio.util.StorageUtil;
import com.solvino.market.appcommon.utils.FileUtil;
import com.platform.BaseApplication;

import java.io.File;
import java.io.IOException;

/**
 * 本地存储目录
 */
public class CacheDirs {
    public static String getTempDir() {
        String tempDir = FileUtil.getSDFirstCacheDir(BaseApplication.instance) + "temp";
        if (FileUtil.makeFolders(tempDir)) {
            tempDir = tempDir + File.separator;
        } else {
            // An empty string means the temp folder could not be created.
            tempDir = "";
        }

        return tempDir;
    }

    public static String getCacheDir() {
        String head = "solvino";
        String cacheDir = "";

        try {
            File file = StorageUtil.getCacheDirectory(BaseApplication.instance, head);
            cacheDir = file.getCanonicalPath();
        } catch (IOException e) {
            // If the canonical path cannot be resolved, the temp folder is used instead, and that
            // path may itself be empty.
            cacheDir = getTempDir();
        }

        return cacheDir;
    }

    public static String getImgCacheDir() {
        String cacheDir = getCacheDir();
        StringBuilder builder = new StringBuilder();
        builder.append(cacheDir);
        // The canonical path has no trailing separator while the temp fallback ends with one, so
        // this check avoids doubling it.
        if (cacheDir.endsWith(File.separator) == false) {
            builder.append(File.separator);
        }
        builder.append("imgCache").append(File.separator);
        String dir = builder.toString();
        FileUtil.makeFolders(dir);
        return dir;
    }
}
