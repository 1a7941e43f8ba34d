/*
 * Starts the camera app with an output URI for a new file and returns that file's path, so the
 * caller can read the photo when the result for requestCode arrives. From Android N the URI comes
 * from the FileProvider with read and write grants; older versions get a plain file URI.
 */
package com.solvino.market.appcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 调起相机拍照。Files are handed to other apps through the app's FileProvider
 * (authority: package name + ".fileprovider", paths in res/xml/appcommon_file_paths.xml).
 */
public class PhotoHelper {

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * 拍照，照片写入应用图片目录下的新文件
     *
     * @return 照片文件的路径，拍照结果在 onActivityResult(requestCode) 中返回
     */
    public static String startTakePhotoActivity(Activity activity, int requestCode) {
        // getExternalFilesDir gives null when external storage is unavailable; the fallback is a
        // directory of the same name under internal storage.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is not created here; the camera app writes it through the URI.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), photo);
        } else {
            uri = Uri.fromFile(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write to, and read, the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return photo.getAbsolutePath();
    }
}
