/*
 * Backs a settings screen's cache and version actions: it measures and wipes the app's file and
 * cache directories, deletes WebView databases, logs out and empties the shopping cart, and
 * fetches the latest app version. Clearing runs on a new worker thread and reports back through a
 * Handler made on the calling thread, which then updates the view. checkAppVersion stores the
 * fetched version in latestVersion, and showUpdateDialog acts only after that has arrived with its
 * update flag set.
 */
package com.solvino.market.user.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.update.AppVersionApi;
import com.solvino.market.appcommon.update.IAppVersionDO;
import com.solvino.market.appcommon.update.IAppVersionUpdateManager;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.user.R;
import com.solvino.market.user.session.LogoutHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;

import java.io.File;

public class ClearCachePresenter extends BasePresenter<AppVersionContract.View2> implements AppVersionContract.Presenter {

    /**
     * Set only by checkAppVersion's response; it stays null until then, and while null
     * showUpdateDialog does nothing.
     */
    private IAppVersionDO latestVersion;

    public ClearCachePresenter(Context context, AppVersionContract.View2 view) {
        super(context, view);
    }

    /**
     * Recursively deletes every file and directory under expiredDir whose lastModified is older
     * than upperLimit, and returns how many deletes succeeded; expiredDir itself is never deleted,
     * and null or non-directory input returns 0.
     */
    private int deleteExpiredFiles(File expiredDir, long upperLimit) {
        int count = 0;
        if (expiredDir != null && expiredDir.isDirectory()) {
            try {
                for (File expiredFile : expiredDir.listFiles()) {
                    // Recursing first empties a subdirectory before its own delete is tried, since
                    // File.delete fails on a non-empty directory.
                    if (expiredFile.isDirectory()) {
                        count += deleteExpiredFiles(expiredFile, upperLimit);
                    }
                    // Example: with upperLimit set to now, a file modified one second ago is
                    // deleted and counted; a delete that returns false is not counted.
                    if (expiredFile.lastModified() < upperLimit) {
                        if (expiredFile.delete()) {
                            count++;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends this directory's loop, but counts from entries already
                // handled, including recursive ones, still reach the return.
                e.printStackTrace();
            }
        }
        return count;
    }

    private void clearSharedCache() {
        ShopCartManager.getInstance().clearShopCart(context);
    }

    /**
     * Runs on the worker thread started by clearCacheInBackground.
     */
    private void clearCacheFiles() {
        // Each WebView database is removed along with its -shm and -wal companion files, each
        // deleted by name.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webview.db-shm");
        context.deleteDatabase("webview.db-wal");
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webviewCache.db-shm");
        context.deleteDatabase("webviewCache.db-wal");
        // Passing the current time as the limit makes nearly every entry count as expired, so
        // internal files are emptied as well as the cache directory.
        deleteExpiredFiles(context.getFilesDir(), System.currentTimeMillis());
        deleteExpiredFiles(context.getCacheDir(), System.currentTimeMillis());
        // Uses the same API-level check as calculateCacheSize, so the directories measured and the
        // directories cleared match.
        if (AppUtil.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            deleteExpiredFiles(context.getExternalCacheDir(), System.currentTimeMillis());
        }
    }

    /**
     * Logs the session out through LogoutHelper, then clears the cart kept by ShopCartManager.
     */
    public void logout() {
        LogoutHelper.logout(context);
        clearSharedCache();
    }

    /**
     * The Handler is bound to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the main thread; handleMessage then runs there.
     */
    public void clearCacheInBackground() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1 is the success code set by the worker; the shown size is reset to "0KB"
                // without measuring again, and the failure code -1 only shows a failure toast.
                if (msg.what == 1) {
                    view.showCacheSize("0KB");
                    showToast("缓存清除成功");
                } else {
                    showToast("缓存清除失败");
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    clearCacheFiles();
                    // deleteExpiredFiles catches its own exceptions, so those never reach the
                    // failure branch below.
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Adds up the same directories that clearCacheFiles empties and passes the formatted total to
     * the view on the calling thread.
     */
    public void calculateCacheSize() {
        File filesDir = context.getFilesDir();
        File cacheDir = context.getCacheDir();
        long totalSize = 0;
        totalSize += AppUtil.getDirSize(filesDir);
        totalSize += AppUtil.getDirSize(cacheDir);
        if (AppUtil.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = context.getExternalCacheDir();
            totalSize += AppUtil.getDirSize(externalCacheDir);
        }
        // A zero total shows "0KB" directly instead of going through formatFileSize, matching the
        // text set after a clear.
        String formattedTotalSize = "0KB";
        if (totalSize > 0) {
            formattedTotalSize = AppUtil.formatFileSize(totalSize);
        }
        view.showCacheSize(formattedTotalSize);
    }

    /**
     * Sends the fixed client code "CAPP", the current user id and the installed version code as a
     * string; onNext casts each raw item to Response.
     */
    public void checkAppVersion() {
        AppVersionApi.AppVersionRequest.requestVersion(new rx.Subscriber() {

            public void onResponse(Response<IAppVersionDO> response) {
                view.showVersionInfo(response.data);
                // The view is updated before the field is stored; showUpdateDialog reads this
                // field later.
                latestVersion = response.data;
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure a loading dialog is dismissed and a server-error toast shown;
                // latestVersion keeps its previous value.
                dismissLoadingDialog();
                ToastUtil.show(context, R.string.server_exception);
            }

            @Override
            public void onNext(Object o) {
                onResponse((Response) o);
            }
        }, "CAPP", UserPrefs.getUserId(), AppUtil.getInstance().getVersioCode() + "");
    }

    public void showUpdateDialog() {
        if (latestVersion != null && latestVersion.update) {
            // Clears updateForce on the stored object before handing it over, so this path always
            // prepares a non-forced update.
            latestVersion.updateForce = false;
            IAppVersionUpdateManager.getInstance().reset();
            IAppVersionUpdateManager.getInstance().prepareUpdate(latestVersion, context);
        }
    }
}
