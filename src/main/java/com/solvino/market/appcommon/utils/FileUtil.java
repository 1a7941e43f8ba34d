/*
 * Static helpers for local file work on Android: copying files and folder trees through fixed-size
 * byte buffers, creating, deleting and sizing files and directories, reading and writing UTF-8
 * text and Java-serialized objects, and locating storage roots and their free space. The object
 * helpers are layered: writeList calls the path form of writeFileOOS, which wraps the File form,
 * which first ensures the file through createFile; readerList likewise goes through both
 * readFileOIS overloads. Most methods report failure by returning false, null, an empty string or
 * nothing rather than throwing. Only the two copyFile overloads and saveFileUTF8 declare
 * IOException. The class holds no mutable state.
 */
package com.solvino.market.appcommon.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import com.lanmevio.util.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Properties;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Copies newPath from oldPath byte for byte in 1024-byte chunks, creating or truncating the
     * target; any exception, such as a missing source or an unwritable target, yields false.
     */
    public static boolean copy(String oldPath, String newPath) {
        try {
            int byteread = 0;
            InputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, and only byteread bytes are written because the
            // last chunk is usually partial, e.g. a 2500-byte file is read as 1024, 1024 and 452
            // bytes.
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.flush();
            fs.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the target in overwrite mode (append false), so existing contents are replaced, and
     * returns the total number of bytes written. The output is closed in finally even if reading
     * fails, while the input stream stays open for the caller to close.
     */
    public static long copyFile(InputStream in, File targetFile) throws IOException {
        FileOutputStream out = new FileOutputStream(targetFile, false);
        long size = 0;
        try {
            byte[] buf = new byte[1024];
            int len = in.read(buf);
            // The loop runs until read returns -1; a 3000-byte input leaves size at 1024 + 1024 +
            // 952 = 3000.
            while (len > -1) {
                out.write(buf, 0, len);
                size += len;
                len = in.read(buf);
            }
            out.flush();
        } finally {
            out.close();
        }
        return size;
    }

    /**
     * Checks existence first so a missing source produces an IOException naming its absolute path;
     * otherwise it delegates to the stream overload and closes the input in finally.
     */
    public static void copyFile(File src, File dst) throws IOException {
        if (src.exists()) {
            FileInputStream in = new FileInputStream(src);
            try {
                copyFile(in, dst);
            } finally {
                in.close();
            }
        } else {
            throw new IOException("The source file not exist: " + src.getAbsolutePath());
        }
    }

    /**
     * Recursively copies every regular file and subdirectory of fromFolder into toFolder, creating
     * toFolder and any missing parents first and overwriting same-named files. Any exception,
     * including an unlistable fromFolder whose list() is null, ends the copy where it stands with
     * no signal to the caller, leaving whatever was already copied.
     */
    public static void copyFolder(String fromFolder, String toFolder) {
        try {
            new File(toFolder).mkdirs();
            String[] file = (new File(fromFolder)).list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // Avoids a doubled separator when the caller passes a trailing one, so "a/" plus
                // "x" becomes "a/x" rather than "a//x".
                if (fromFolder.endsWith(File.separator)) {
                    temp = new File(fromFolder + file[i]);
                } else {
                    temp = new File(fromFolder + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(toFolder + "/" + (temp.getName()).toString());
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                // The recursive call joins with "/" and starts with its own mkdirs, which creates
                // the matching subdirectory under the target.
                if (temp.isDirectory()) {
                    copyFolder(fromFolder + "/" + file[i], toFolder + "/" + file[i]);
                }
            }
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the path is already a regular file or was newly created; false for null,
     * an existing directory, a missing parent directory or an IOException.
     */
    public static boolean createFile(File file) {
        boolean result = false;
        if (file != null) {
            if (file.exists() && file.isFile()) {
                result = true;
            } else {
                try {
                    result = file.createNewFile();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * For a single file, deletes it and returns true without checking the delete. For a directory,
     * deletes every file in the tree but keeps the directory itself and its subdirectories, which
     * are emptied rather than removed, and returns false; a missing path also gives false.
     */
    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (file.isFile()) {
            file.delete();
            flag = true;
            return flag;
        }
        File[] tempList = file.listFiles();
        for (int i = 0; i < tempList.length; i++) {
            File temp = tempList[i];
            if (temp.isDirectory()) {
                delAllFile(temp.getAbsolutePath());
            } else {
                temp.delete();
            }
        }
        return flag;
    }

    /**
     * Path wrapper over deleteFile(File), which removes only a file or an empty directory because
     * File.delete does not recurse.
     */
    public static void deleleFile(String filePath) {
        File file = new File(filePath);
        deleteFile(file);
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Unlike delAllFile, removes the whole tree including the directory itself, children first.
     * Returns true when the path is already absent and false for an empty or null path. For a
     * directory the result is only that of the final delete, so it is false whenever any child was
     * left behind.
     */
    public static boolean deleteFile(String filePath) {
        boolean flag = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            try {
                if (!file.exists()) {
                    return true;
                }
                if (file.isFile()) {
                    return file.delete();
                }
                // Reached for paths that exist but are neither a file nor a directory; they are
                // left in place.
                if (!file.isDirectory()) {
                    return flag;
                }
                File[] tmpFile = file.listFiles();
                for (File mFile : tmpFile) {
                    if (mFile.isFile()) {
                        mFile.delete();
                    } else if (mFile.isDirectory()) {
                        deleteFile(mFile.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                return false;
            }
            // Children must be gone before this call, since File.delete fails on a non-empty
            // directory.
            flag = file.delete();
        }
        return flag;
    }

    /**
     * True for directories as well as files, unlike isFileExist.
     */
    public static boolean fileExists(String strFile) {
        File f = new File(strFile);
        return f.exists();
    }

    /**
     * Opens and parses the named properties asset on every call and returns the value for key, or
     * an empty string when the key is absent, the asset cannot be opened or parsing fails.
     */
    public static String getAssetsProperties(Context context, String key, String assetsPropertiesName) {
        String value = "";
        try {
            InputStream inputStream = context.getAssets().open(assetsPropertiesName);
            Properties properties = new Properties();
            properties.load(inputStream);
            if (properties.containsKey(key))
                value = properties.get(key).toString();
            inputStream.close();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Builds a path string under the app's internal cache directory; the file itself is not
     * created.
     */
    public static String getCachePath(Context context, String fileName) {
        return context.getCacheDir().getAbsolutePath()
                + File.separator + fileName;
    }

    /**
     * Returns the bytes available to the app on the filesystem that holds fileDir, not the total
     * size of the files inside it, which getFileAllSize computes.
     */
    @SuppressLint("NewApi")
    public static long getDirSize(String fileDir) {
        StatFs statFs = new StatFs(fileDir);
        long result = 0;
        // The long getters exist from API 18; older releases return int values, so one operand is
        // cast to long before multiplying, e.g. 4096-byte blocks times 1,000,000 blocks is
        // 4,096,000,000, beyond int range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } else {
            result = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
        return result;
    }

    /**
     * Recursively sums File.length of every file beneath the path; directories add nothing
     * themselves, and a missing path gives 0.
     */
    public static long getFileAllSize(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            return 0;
        }
        long size = 0;
        if (f.isDirectory()) {
            File flist[] = f.listFiles();
            for (File aFlist : flist) {
                size = size + getFileAllSize(aFlist.getPath());
            }
        } else {
            size = f.length();
        }
        return size;
    }

    /**
     * Builds an ACTION_VIEW intent carrying a file scheme Uri and the given MIME type; the file's
     * existence is not checked.
     */
    public static Intent getFileIntent(String filePath, String typeStr) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setDataAndType(uri, typeStr);
        return intent;
    }

    /**
     * Returns the text after the last "/", so "/sdcard/a/b.png" gives "b.png"; a null or empty
     * input gives "", and a name with no "/" gives null.
     */
    public static String getFileNameWithExtension(String fileFullName) {
        String filename = null;
        if (!TextUtils.isEmpty(fileFullName)) {
            int lastIndex = fileFullName.lastIndexOf("/");
            if (lastIndex != -1) {
                filename = fileFullName.substring(lastIndex + 1);
            }
        } else {
            filename = "";
        }
        return filename;
    }

    /**
     * Sizes the buffer from available() and fills it with a single read before decoding as UTF-8;
     * any exception, such as a missing file, yields an empty string.
     */
    public static String getFileUTF8(String filePath) {
        String text = "";
        try {
            InputStream in = new FileInputStream(filePath);
            int size = in.available();
            // Read the entire file into a local byte buffer.
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            // Convert the buffer into a string.
            text = new String(buffer, "UTF-8");
        } catch (Exception e) {
            text = "";
        }
        return text;
    }

    /**
     * Maps a Uri to a filesystem path: a scheme-less or file Uri yields its path part, while a
     * content Uri is queried for the media DATA column of its first row. Returns null for a null
     * Uri, any other scheme, a null or empty cursor, or a provider without that column.
     */
    public static String getRealFilePath(final Context context, final Uri uri ) {
        String data = null;
        if (null != uri) {
            String scheme = uri.getScheme();
            if ( scheme == null )
                data = uri.getPath();
            else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
                data = uri.getPath();
            } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
                Cursor cursor = context.getContentResolver().query( uri, new String[] { ImageColumns.DATA }, null, null, null );
                if ( null != cursor ) {
                    if ( cursor.moveToFirst() ) {
                        int index = cursor.getColumnIndex( ImageColumns.DATA );
                        // getColumnIndex returns -1 when the provider does not expose the column.
                        if ( index > -1 ) {
                            data = cursor.getString( index );
                        }
                    }
                    cursor.close();
                }
            }
        }
        return data;
    }

    /**
     * Chooses external storage only when sdCardIsAvailable finds it mounted and writable,
     * otherwise the device data directory.
     */
    public static File getRootPath() {
        File path = null;
        if (sdCardIsAvailable()) {
            path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        } else {
            path = Environment.getDataDirectory();
        }
        return path;
    }

    /**
     * Free bytes on whichever root getRootPath chooses, computed the same way as getDirSize.
     */
    @SuppressLint("NewApi")
    public static long getSDCardAvailaleSize() {
        StatFs statFs = new StatFs(getRootPath().getPath());
        long result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } else {
            result = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
        return result;
    }

    /**
     * Returns the cache directory from StorageUtil as an absolute path ending in the separator, so
     * a file name can be appended directly, e.g. "/x/cache" becomes "/x/cache/".
     */
    public static String getSDFirstCacheDir(Context context) {
        File cacheDir = StorageUtil.getCacheDirectory(context);
        String cacheDirStr = "";
        if (!TextUtils.isEmpty(cacheDir.getAbsolutePath())) {
            cacheDirStr = cacheDir.getAbsolutePath();
            if (!cacheDirStr.endsWith(File.separator)) {
                cacheDirStr += File.separator;
            }
        }
        return cacheDirStr;
    }

    /**
     * Ensures a directory exists at the path: creates it when missing, deletes a regular file of
     * the same name and creates the directory in its place, or returns true when a directory is
     * already there. mkdir creates one level only, so a missing parent gives false.
     */
    public static boolean initDirectory(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        if (!file.exists()) {
            flag = file.mkdir();
        } else if (!file.isDirectory()) {
            file.delete();
            flag = file.mkdir();
        } else if (file.exists()) {
            flag = true;
        }
        return flag;
    }

    /**
     * Ensures a regular file: creates it when missing, returns true for an existing file with its
     * contents untouched, and replaces a same-named directory. File.delete removes only an empty
     * directory, so a non-empty one makes createNewFile return false.
     */
    public static boolean initFile(String filePath) {
        boolean flag = false;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                flag = file.createNewFile();
            } else if (file.isDirectory()) {
                file.delete();
                flag = file.createNewFile();
            } else if (file.exists()) {
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; unlike sdCardIsAvailable it does not
     * test writability and it catches failures of the state query.
     */
    public static boolean isExistSdcard() {
        String sdCardExist = "";
        try {
            sdCardExist = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        } catch (IncompatibleClassChangeError e) {
        }
        if (sdCardExist != null && sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for an existing regular file; directories and empty paths give false.
     */
    public static boolean isFileExist(String filePath) {
        boolean result = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True when a directory already exists or mkdirs creates it together with any missing parents;
     * an existing regular file at the path gives false because mkdirs fails on it.
     */
    public static boolean makeFolders(String filePath) {
        boolean result = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isDirectory() || file.mkdirs()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Yields a fresh empty file: an existing regular file is deleted and recreated, so its old
     * contents are lost. An existing directory is not deleted, so createNewFile returns false for
     * it.
     */
    public static boolean makeNewFile(File file) {
        boolean result = false;
        if (file != null) {
            if (file.exists() && file.isFile()) {
                try {
                    file.delete();
                } catch (Exception e) {
                    return result;
                }
            }
            try {
                result = file.createNewFile();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Reads one serialized object from the start of the file; null for a null or missing file, an
     * IOException or a class that cannot be found.
     */
    public static Object readFileOIS(File file) {
        Object obj = null;
        if (null == file || !file.exists()) {
            return obj;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            obj = in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing the ObjectInputStream also closes fis beneath it, so the second close has
            // nothing left to release.
            try {
                if (null != in) {
                    in.close();
                }
                if (null != fis) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Also catches runtime exceptions, e.g. the NullPointerException a null path causes in new
     * File, so such input yields null.
     */
    public static Object readFileOIS(String filePath) {
        Object obj = null;
        try {
            obj = readFileOIS(new File(filePath));
        } catch (Exception e) {
        }
        return obj;
    }

    /**
     * The cast only checks for List: a stored object of another type throws ClassCastException,
     * caught to give null, while element types are never checked, so a wrong T surfaces only when
     * elements are used.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> readerList(String filePath) {
        List<T> list = null;
        try {
            Object o = readFileOIS(filePath);
            list = (List<T>) o;
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * No existence checks are made; the outcome is only the boolean from File.renameTo.
     */
    public static boolean renameFile(String filePath, String fileNewPath) {
        File file = new File(filePath);
        File newFile = new File(fileNewPath);
        return file.renameTo(newFile);
    }

    /**
     * Replaces the file's contents with data, since a FileOutputStream opened without append
     * truncates; any failure, such as a missing parent directory or null data, is swallowed.
     */
    public static void saveBytesFile(String filePath, byte[] data) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            OutputStream output = new FileOutputStream(file);
            BufferedOutputStream bufferedOutput = new BufferedOutputStream(output);
            bufferedOutput.write(data);
            bufferedOutput.flush();
            bufferedOutput.close();
        } catch (Exception e) {
        }
    }

    /**
     * Copies the stream into filePath, replacing its contents; IO failures are only printed, and
     * the input stream stays open for the caller.
     */
    public static void saveFile(InputStream inStream, String filePath) {
        try {
            OutputStream output = new FileOutputStream(new File(filePath), false);
            byte[] buf = new byte[1024];
            int len = inStream.read(buf);
            while (len > -1) {
                output.write(buf, 0, len);
                len = inStream.read(buf);
            }
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes text as UTF-8 and appends or overwrites according to append; a null append unboxes
     * and throws NullPointerException before the file is opened.
     */
    public static void saveFileUTF8(String filePath, String text, Boolean append) throws IOException {
        FileOutputStream out;
        out = new FileOutputStream(filePath, append);
        OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
        writer.write(text, 0, text.length());
        writer.flush();
        writer.close();
        out.flush();
        out.close();
    }

    /**
     * True only when external storage is mounted and its root directory is writable by this
     * process.
     */
    public static boolean sdCardIsAvailable() {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) // 检测sd是否可用
        {
            return false;
        } else {
            // 获取存储目录
            String path = Environment.getExternalStorageDirectory().getPath();
            File sd = new File(path);
            return sd.canWrite(); // 判断sd卡是否可写
        }
    }

    /**
     * Serializes obj into the file after createFile ensures it exists, so a directory at the path,
     * a missing parent or a null obj gives false. With canAppend true the new stream header and
     * object follow the existing bytes, while readFileOIS reads only the first object.
     */
    public static boolean writeFileOOS(File file, Object obj, boolean canAppend) {
        boolean result = false;
        if (file != null && createFile(file) && obj != null) {
            ObjectOutputStream out = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file, canAppend);
                out = new ObjectOutputStream(fos);
                out.writeObject(obj);
                out.flush();
                // Set only after writeObject and flush succeed; a non-Serializable obj throws
                // NotSerializableException, an IOException, and leaves false.
                result = true;
            } catch (IOException e) {
            } finally {
                try {
                    if (null != out) {
                        out.close();
                    }
                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Wraps the File form and turns runtime exceptions, such as those from a null path, into
     * false.
     */
    public static boolean writeFileOOS(String filePath, Object obj, boolean canAppend) {
        boolean result = false;
        try {
            result = writeFileOOS(new File(filePath), obj, canAppend);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Stores the whole list as one serialized object, readable back with readerList; the list and
     * its elements must be Serializable.
     */
    public static <T> boolean writeList(String filePath, List<T> object, boolean canAppend) {
        boolean result = false;
        try {
            result = writeFileOOS(filePath, object, canAppend);
        } catch (Exception e) {
        }
        return result;
    }

}
