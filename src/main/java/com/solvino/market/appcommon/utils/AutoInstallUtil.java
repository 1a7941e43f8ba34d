/*
 * Opens the system installer for an apk file. On Android N and newer the file is shared through a
 * FileProvider content Uri with a read grant, since file Uris cannot be handed to another app
 * there; older versions use the plain file Uri.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 调起系统安装器安装apk
 */
public class AutoInstallUtil {

    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs the authority of a provider declared in the manifest and a file
            // inside its configured paths, otherwise it throws.
            uri = FileProvider.getUriForFile(context, PhotoHelper.getFileProviderAuthority(context), apkFile);
            // Without the read grant the installer could not open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
