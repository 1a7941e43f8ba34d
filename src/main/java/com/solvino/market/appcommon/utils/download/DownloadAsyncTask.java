/*
 * Runs one part of a multi-part download: a first request learns the file length, then a second
 * asks for that part's byte range and writes it into the shared file at the part's offset.
 * Progress, failure and pause live in volatile fields that other threads poll while doInBackground
 * runs. Each task opens its own RandomAccessFile, so the parts write disjoint regions of one file.
 */
package com.solvino.market.appcommon.utils.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads part index of threadNum equal parts of one url into savePath, at that part's offset
 * in the file. getProgress is this part's bytes over the whole file's length, so the parts'
 * progress sums to 1 when the file is complete.
 */
public class DownloadAsyncTask extends AsyncTask<String, Void, Boolean> {

    private final int index;
    private final int threadNum;
    private final String savePath;

    /**
     * Set only when writing begins, so getProgress stays 0 until then.
     */
    private volatile long totalLength;
    private volatile long downloaded;
    private volatile boolean failed;
    private volatile boolean paused;

    public DownloadAsyncTask(int index, int threadNum, String savePath) {
        this.index = index;
        this.threadNum = threadNum;
        this.savePath = savePath;
    }

    public float getProgress() {
        return totalLength <= 0 ? 0 : (float) downloaded / totalLength;
    }

    public boolean isFailed() {
        return failed;
    }

    /**
     * 暂停：停止读取，已写入的部分保留
     */
    public void pauseDownload() {
        paused = true;
        // cancel(false) does not interrupt the thread; the copy loop stops on paused, and
        // AsyncTask then calls onCancelled instead of onPostExecute.
        cancel(false);
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        try {
            URL url = new URL(urls[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            // getContentLength returns -1 when the length is unknown or exceeds an int, and both
            // non-positive cases end as failure.
            long length = conn.getContentLength();
            conn.disconnect();
            if (length <= 0) {
                failed = true;
                return false;
            }
            // Example: length 1000 with threadNum 3 gives block 333; parts 0 and 1 get bytes 0-332
            // and 333-665, and the last part 666-999 takes the remainder.
            long block = length / threadNum;
            long start = index * block;
            long end = index == threadNum - 1 ? length - 1 : start + block - 1;

            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            int code = conn.getResponseCode();
            // 206 is a served range; 200 means the server ignored Range and sends the whole file.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                failed = true;
                return false;
            }
            InputStream in = conn.getInputStream();
            // a server without range support sends the whole file: skip to this part
            if (code == HttpURLConnection.HTTP_OK) {
                long skipped = 0;
                // skip may move fewer bytes than asked, so it loops; a result of 0 or less stops
                // it early.
                while (skipped < start) {
                    long n = in.skip(start - skipped);
                    if (n <= 0) {
                        break;
                    }
                    skipped += n;
                }
            }
            File file = new File(savePath);
            out = new RandomAccessFile(file, "rw");
            // Seeking past the current end of the file is allowed; the gap is filled by the other
            // parts.
            out.seek(start);
            totalLength = length;
            long remaining = end - start + 1;
            byte[] buffer = new byte[8192];
            int len;
            while (remaining > 0 && !paused
                    && (len = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                out.write(buffer, 0, len);
                remaining -= len;
                downloaded += len;
            }
            in.close();
            // A stream that ends early counts as failure; a pause with bytes left does not.
            if (remaining > 0 && !paused) {
                failed = true;
            }
            // True only when the whole part was written; after a pause with bytes left this is
            // false.
            return remaining == 0;
        } catch (IOException e) {
            failed = true;
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
