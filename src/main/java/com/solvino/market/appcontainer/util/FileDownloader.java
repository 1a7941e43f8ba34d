/*
 * download starts a new thread that runs downloadFile. The data streams into a .tmp file with a
 * progress callback per chunk, and each run ends in exactly one of succ, cancel or fail. cancel
 * sets a volatile flag shared with the worker thread and checked before every read. Each instance
 * holds one flag that is never reset, so cancelling stops every download started on that instance,
 * including any later one.
 */
package com.solvino.market.appcontainer.util;

import com.solvino.market.appcommon.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url into a file on its own thread, so every listener callback arrives off the main
 * thread. The file is written next to the target as "name.tmp" and renamed on success.
 */
public class FileDownloader {

    public interface DownloadListener {
        void onDownloadSucc(File file);

        void onDownloadFail();

        /**
         * @param progress bytes received so far
         */
        void onDownloadProgress(long progress);

        void onDownloadCancel();
    }

    /**
     * volatile makes a cancel from another thread visible to the read loop without locking.
     */
    private volatile boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    /**
     * @param name only used in the log
     */
    public void download(final DownloadListener listener, final String name, final String url,
                         final File outputFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadFile(listener, name, url, outputFile);
            }
        }).start();
    }

    private void downloadFile(DownloadListener listener, String name, String url, File outputFile) {
        File tempFile = new File(outputFile.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The timeouts are 15 s to connect and 30 s for each read. Exceeding either throws and
            // ends in onDownloadFail.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 is treated as a failure, and the catch below reports it.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + connection.getResponseCode());
            }
            File parent = outputFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream is = new BufferedInputStream(connection.getInputStream());
            OutputStream os = new FileOutputStream(tempFile);
            byte[] buf = new byte[4096];
            long total = 0;
            int readLen;
            try {
                // The flag is checked before each read, so a cancel takes effect at the next chunk
                // boundary of at most 4096 bytes. The progress value is cumulative, not per chunk.
                while (!cancelled && (readLen = is.read(buf)) != -1) {
                    os.write(buf, 0, readLen);
                    total += readLen;
                    listener.onDownloadProgress(total);
                }
            } finally {
                // Both streams are closed before the rename, so the renamed file is complete and
                // no longer held open.
                is.close();
                os.close();
            }
            if (cancelled) {
                tempFile.delete();
                listener.onDownloadCancel();
            } else if (tempFile.renameTo(outputFile)) {
                listener.onDownloadSucc(outputFile);
            } else {
                // Throwing here routes a failed rename through the catch, which deletes the temp
                // file and reports a failure.
                throw new IllegalStateException("rename fail " + outputFile);
            }
        } catch (Exception e) {
            LogUtil.e("download " + name + " fail -- " + url + " " + e);
            // On every failure the temp file is removed and outputFile is left untouched, so a
            // partial download never appears under the real name.
            tempFile.delete();
            listener.onDownloadFail();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
