/*
 * Splits downloads across DownloadAsyncTask instances that run on AsyncTask's shared thread pool,
 * and reports their combined progress. For one URL, startMultThreadDownload creates one task per
 * thread slot, giving each its index and the slot count. A Timer then polls those tasks every 500
 * ms, sums their progress and passes the sum to the progress listener, then fires onFailed or
 * onSucceed and cancels itself. startDownloadList instead starts one task per URL, keeps no
 * reference to them and only returns the target file paths. pauseDownload works on the task array
 * that a multi-thread start fills.
 */
package com.solvino.market.appcommon.utils.download;

import android.os.AsyncTask;

import com.solvino.market.appcommon.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadManager {
    private Timer mTimer;
    private OnDownloadListener mDownloadListener;
    private OnDownloadProgressListener mDownloadProgressListener;
    /**
     * Number of parallel tasks for one URL. The task array below is sized from the starting value
     * of 3 when the object is built, so later changes do not resize it; the loops touch only the
     * first mThreadNum slots.
     */
    private int mThreadNum = 3;
    /**
     * Filled by startMultThreadDownload. These are the tasks the timer polls and pauseDownload
     * pauses.
     */
    private DownloadAsyncTask[] downloadAsyncTasks = new DownloadAsyncTask[mThreadNum];


    /**
     * 暂停
     */
    public void pauseDownload() {
        // Pauses each started task, then cancels the timer so no later polls run.
        for (int i = 0; i < mThreadNum; i++) {
            downloadAsyncTasks[i].pauseDownload();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setDownloadListener(OnDownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    public void setDownloadProgressListener(OnDownloadProgressListener downloadProgressListener) {
        mDownloadProgressListener = downloadProgressListener;
    }

    /**
     * 多线程下载队列
     */
    public List<String> startDownloadList(List<String> urlList, final String savePath) {
        List<String> fileNameList = new ArrayList<>();
        for (String url : urlList) {
            // The file name and extension come from FileUtil.getFileNameWithExtension applied to
            // the URL, joined under savePath with the platform separator.
            String fileName = savePath + File.separator + FileUtil.getFileNameWithExtension(url);
            fileNameList.add(fileName);
            // Passed as part 0 of a count of 1, the same index-and-count shape the multi-thread
            // path uses.
            DownloadAsyncTask downloadAsyncTask = new DownloadAsyncTask(0, 1, fileName);
            downloadAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
        return fileNameList;
    }

    /**
     * 多线程下载
     */
    public void startMultThreadDownload(String url, final String savePath) {
        // Each task gets its own index, the total count and savePath, and runs concurrently on the
        // shared pool.
        for (int i = 0; i < mThreadNum; i++) {
            downloadAsyncTasks[i] = new DownloadAsyncTask(i, mThreadNum, savePath);
            downloadAsyncTasks[i].executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
        // The timer is created only when none exists, so a second start while polling reuses the
        // running poll instead of adding another.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Sum of every task's getProgress for this tick; for example, three tasks
                    // reporting 0.25, 0.25 and 0.5 give 1.0, which counts as done below.
                    float allProgress = 0;
                    for (int i = 0; i < mThreadNum; i++) {
                        allProgress += downloadAsyncTasks[i].getProgress();
                        // A failed task fires onFailed and cancels the timer, but the loop keeps
                        // summing the other tasks, and the progress and success checks below still
                        // run in this tick.
                        if (downloadAsyncTasks[i].isFailed()) {
                            if (mDownloadListener != null) {
                                mDownloadListener.onFailed();
                            }
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                        }
                    }
                    if (mDownloadProgressListener != null) {
                        mDownloadProgressListener.onProgress(allProgress);
                    }
                    // Success is declared once the summed progress reaches 1.0, and polling then
                    // stops.
                    if (allProgress >= 1.0f) {
                        if (mDownloadListener != null) {
                            mDownloadListener.onSucceed();
                        }
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }
                }
            }, 500, 500);
        }
    }

    /**
     * 单线程下载
     */
    public void startSingleThreadDownload(String url, String savePath) {
        // With the count set to 1, the shared start path creates and polls only slot 0. The value
        // stays 1 for later calls on this instance.
        mThreadNum = 1;
        startMultThreadDownload(url, savePath);
    }


    /**
     * Completion callbacks, called from the timer thread.
     */
    public interface OnDownloadListener {
        void onFailed();

        void onSucceed();
    }

    /**
     * Receives the summed progress of all polled tasks on each tick.
     */
    public interface OnDownloadProgressListener {
        void onProgress(float progress);
    }

}
