package com.solvino.market.appcontainer.whitelist;

import android.content.Context;
import android.net.Uri;

import com.solvino.market.appcontainer.business.LAConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @description 容器网页可访问地址的白名单。
 * 非 http(s) 地址须整体匹配 LAConfig.PATTERN_WHITE_URL；file:// 地址只允许应用自己的
 * 内部/外部 files、cache 目录（插件解压在其中）和 /android_asset/ 下的文件，路径先规范化，"../" 越不出去。
 * 桥命令（winbridge://）只执行地址整体匹配 LAConfig.PATTERN_WHITE_URL 的页面发来的，http(s) 页面也不例外。
 */
public class UrlWhitelist {

    private static final UrlWhitelist sInstance = new UrlWhitelist();

    private final List<String> mAllowedFolders = new ArrayList<>();

    private UrlWhitelist() {
    }

    public static UrlWhitelist getInstance() {
        return sInstance;
    }

    /**
     * 记录应用自己的存储目录，在 Application.onCreate 中调用。
     */
    public static void init(Context context) {
        sInstance.mAllowedFolders.clear();
        sInstance.addFolder(context.getFilesDir());
        sInstance.addFolder(context.getCacheDir());
        sInstance.addFolder(context.getExternalFilesDir(null));
        sInstance.addFolder(context.getExternalCacheDir());
    }

    private void addFolder(File folder) {
        if (folder != null) {
            try {
                // Stored in canonical form so that it compares equal to the canonicalized request
                // paths; a folder that is null or fails canonicalization is simply never allowed.
                mAllowedFolders.add(folder.getCanonicalPath());
            } catch (IOException ignore) {
            }
        }
    }

    public boolean isInWhitelist(String url) {
        // Pattern.matches must match the entire address and reads the static field on every call,
        // so a changed pattern takes effect at once.
        return url != null && Pattern.matches(LAConfig.PATTERN_WHITE_URL, url);
    }

    public boolean isAllowedFile(String url) {
        if (url == null || !url.startsWith("file://")) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        try {
            // Canonicalization resolves "../" segments, so files + "/../x.js" becomes the parent
            // of the files folder and then fails every prefix check.
            path = new File(path).getCanonicalPath();
        } catch (IOException e) {
            return false;
        }
        if (path.startsWith("/android_asset/")) {
            return true;
        }
        for (String folder : mAllowedFolders) {
            // The separator is appended so that a sibling such as ".../files2" is not taken to be
            // inside ".../files".
            if (path.equals(folder) || path.startsWith(folder + File.separator)) {
                return true;
            }
        }
        return false;
    }
}
