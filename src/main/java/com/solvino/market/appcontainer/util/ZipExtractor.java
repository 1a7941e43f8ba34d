/*
 * Unpacks a zip archive on a background thread into a sibling folder named after the archive
 * without its extension, for example "/d/web.zip" into "/d/web". Each entry's canonical path is
 * checked against that folder before anything is written. The cancelled flag is read between
 * entries; when it is set, extraction stops, the partial folder is deleted and onUnZipCancel is
 * reported. Otherwise the listener gets onUnZipSucc with the folder path, or onUnZipFail on any
 * exception.
 */
package com.solvino.market.appcontainer.util;

import com.solvino.market.appcommon.utils.FileHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

    public interface UnzipListener {
        void onUnZipSucc(String path);

        void onUnZipFail();

        void onUnZipCancel();
    }

    /**
     * Reset to false after a cancelled run, so the next extraction on this instance proceeds
     * normally.
     */
    private boolean cancelled = false;

    private void unzipFile(File source, UnzipListener listener) {
        String folderName = source.getName();
        folderName = folderName.substring(0, folderName.lastIndexOf('.'));
        File folderFile = new File(source.getParent() + "/" + folderName);
        try {
            ZipFile zipFile = new ZipFile(source);
            Enumeration<?> entryEnum = zipFile.entries();
            byte[] buf = new byte[1024];
            String folderPath = folderFile.getCanonicalPath();
            while (entryEnum.hasMoreElements() && !cancelled) {
                ZipEntry entry = (ZipEntry) entryEnum.nextElement();
                String entryName = folderFile.getPath() + "/" + entry.getName();
                File entryFile = new File(entryName);
                // Canonical paths resolve ".." and symlinks, so a name like "../x" lands outside
                // folderPath and aborts the whole extraction through the catch below.
                String entryPath = entryFile.getCanonicalPath();
                // The separator suffix stops a sibling such as "/d/web2" from passing as inside
                // "/d/web".
                if (!entryPath.equals(folderPath) && !entryPath.startsWith(folderPath + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file before its
                // directory entry, or without one.
                entryFile.getParentFile().mkdirs();
                OutputStream os = new BufferedOutputStream(new FileOutputStream(entryName));
                InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                int readLen = 0;
                // Copies in 1 KB chunks through the shared buffer until read returns -1 at the end
                // of the entry.
                while ((readLen = is.read(buf, 0, 1024)) != -1) {
                    os.write(buf, 0, readLen);
                }
                is.close();
                os.close();
            }
            zipFile.close();
            if (cancelled) {
                FileHelper.deleteFile(folderFile);
                if (listener != null) {
                    listener.onUnZipCancel();
                }
                cancelled = false;
            } else {
                if (listener != null) {
                    listener.onUnZipSucc(folderFile.getPath());
                }
            }
        } catch (Exception e) {
            // Files already written before the failure are left in place.
            if (listener != null) {
                listener.onUnZipFail();
            }
        }
    }

    /**
     * Starts a new thread on each call and returns at once, so listener callbacks run on that
     * worker thread rather than the caller's.
     */
    public void extractAsync(final File source, final UnzipListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                unzipFile(source, listener);
            }
        }).start();
    }


}
