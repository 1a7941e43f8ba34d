/*
 * Singleton that runs the in-app update: it checks the server, shows the dialog, downloads the APK
 * and starts the install. checkUpdate() or prepareUpdate() sets the context, the version data and
 * the APK path inside the app's files directory. The dialog's confirm button either starts
 * startDownload() or installs, depending on its tag. Download callbacks write the shared progress
 * field and post message 274 or 275 to a Handler, which updates the dialog. The downloading flag
 * blocks a second download while one is running.
 */
package com.solvino.market.appcommon.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.AutoInstallUtil;
import com.solvino.market.appcommon.utils.FileUtil;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.utils.download.DownloadManager;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.Subscriber;

public class IAppVersionUpdateManager {
    /**
     * Lazily created by getInstance() and cleared by reset(). The next getInstance() call after a
     * reset builds a new, empty manager.
     */
    private static IAppVersionUpdateManager instance;

    private Context context;
    /**
     * Both a strong and a weak reference are stored. Every method here reads the strong context
     * field.
     */
    private WeakReference<Context> contextRef;
    private AppVersionDialog dialog;

    private String apkPath;
    private float progress;
    private IAppVersionDO versionInfo;
    /**
     * Set when a download starts and cleared on success or failure. While it is true,
     * startDownload() returns at once.
     */
    private boolean downloading = false;


    protected IAppVersionUpdateManager() {
    }

    public enum AppType {
        CAPP("CAPP"), BAPP("BAPP");
        private String name;

        AppType(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }


    public static IAppVersionUpdateManager getInstance() {
        if (instance == null) {
            synchronized (IAppVersionUpdateManager.class) {
                instance = new IAppVersionUpdateManager();
            }
        }
        return instance;
    }

    /**
     * Builds the APK path from the files directory and the file name taken from updateUrl, so a
     * later install finds the file the download wrote. The dialog is shown only when the update
     * flag is true.
     */
    private void handleVersion(IAppVersionDO data) {
        this.versionInfo = data;
        apkPath = context.getFilesDir().getAbsolutePath() + File.separator
                + FileUtil.getFileNameWithExtension(data.updateUrl);

        if (data.update) {
            showUpdateDialog(data);
        }
    }

    /**
     * A dialog is created and bound only when none exists yet. An existing dialog is just shown
     * again with its earlier binding, so new data passed here does not reach it.
     */
    private void showUpdateDialog(final IAppVersionDO data) {
        if (context != null) {
            if (dialog == null) {
                dialog = new AppVersionDialog(context);
                if (!dialog.isShowing()) {
                    dialog.bind(data, clickListener);
                }
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PermissionUtil.isAllowPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The tag is set by AppVersionDialog, which switches it to 13 once progress
                // reaches 1.
                int type = (int) v.getTag();
                // 13: the button is in install mode
                if (type == 13) {
                    AutoInstallUtil.installApk(context, new File(apkPath));
                } else {
                    startDownload(versionInfo);
                }

            } else {
                //申请文件读写权限
                PermissionUtil.applyPermission((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 21);
            }
        }
    };

    private void startDownload(final IAppVersionDO info) {

        // Returns silently if permission is missing, a download is running, or there is no URL.
        // The flag is set only after these checks pass.
        if (!PermissionUtil.isAllowPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || downloading) {
            return;
        }

        if (info == null || TextUtils.isEmpty(info.updateUrl)) {
            return;
        }

        downloading = true;

        DownloadManager downloadManager = new DownloadManager();
        // Downloads updateUrl to the same apkPath that the install step reads.
        downloadManager.startMultThreadDownload(info.updateUrl, apkPath);

        downloadManager.setDownloadListener(new DownloadManager.OnDownloadListener() {
            @Override
            public void onFailed() {
                Message msg = new Message();
                msg.what = 275;
                handler.sendMessage(msg);
                downloading = false;
            }

            @Override
            public void onSucceed() {
                // A finished download is installed straight away, without waiting for the dialog's
                // install button.
                AutoInstallUtil.installApk(context, new File(apkPath));
                downloading = false;
            }
        });

        downloadManager.setDownloadProgressListener(new DownloadManager.OnDownloadProgressListener() {
            @Override
            public void onProgress(float curPerc) {
                Log.i("IAppVersionUpdateManage", "onProgress: " + curPerc);
                // A failure in the same pass has already ended the download.
                if (!downloading) {
                    return;
                }
                // Small values are raised to 0.05 so the bar is visible and the dialog counts the
                // download as started. For example, 0.01 is sent as 0.05, which disables the
                // confirm button.
                if (curPerc < 0.05) {
                    curPerc = 0.05f;
                }
                // The value goes through the shared field, because the message carries only its
                // type. The handler reads the latest value when it runs.
                progress = curPerc;
                Message msg = new Message();
                msg.what = 274;
                handler.sendMessage(msg);
            }
        });

    }


    // 274: download progress, 275: download failed
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 274) {
                if (dialog != null) {
                    dialog.updateProgress(progress);
                }
            } else if (msg.what == 275) {
                // After the toast, the dialog is bound again and its button enabled, because
                // progress above 0 had disabled it.
                ToastUtil.show(context, "下载失败，请稍后重试");
                if (dialog != null) {
                    dialog.bind(versionInfo, clickListener);
                    dialog.findViewById(R.id.btn_ok).setEnabled(true);
                }
            }
        }
    };

    /**
     * Returns the installed versionCode as a string, or "" when there is no context or the package
     * lookup fails. The server receives it as appCode.
     */
    private String getVersionCode() {
        if (context == null) {
            return "";
        }
        String versionCode = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);

            versionCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * @param context
     * @param type    在CAPP工程是上传用户ID，在BAPP工程里是上传登录人ID
     */
    public void checkUpdate(Context context, AppType type) {
        // Any open dialog from an earlier check is dismissed and dropped, so handleVersion()
        // builds a new one from the response.
        this.contextRef = new WeakReference<Context>(context);
        this.context = context;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // CAPP sends the user id and BAPP sends the login id as "u".
        String u = type == AppType.CAPP ? UserPrefs.getUserId() : UserPrefs.getLoginId();

        AppVersionApi.AppVersionRequest.requestVersion(new Subscriber<Response<IAppVersionDO>>() {
                                                           @Override
                                                           public void onCompleted() {

                                                           }

                                                           @Override
                                                           public void onError(Throwable e) {
                                                               ToastUtil.show(IAppVersionUpdateManager.this.context, R.string.server_exception);
                                                           }

                                                           @Override
                                                           public void onNext(final Response<IAppVersionDO> response) {
                                                               handleVersion(response.data);
                                                           }
                                                       },
                type.getName(), u, getVersionCode()
        );
    }


    /**
     * Same steps as handleVersion(), but with version data the caller already has, so no network
     * request is made.
     */
    public void prepareUpdate(IAppVersionDO versionDO, Context context) {
        this.contextRef = new WeakReference<Context>(context);
        this.context = contextRef.get();
        this.versionInfo = versionDO;
        apkPath = context.getFilesDir().getAbsolutePath() + File.separator
                + FileUtil.getFileNameWithExtension(versionDO.updateUrl);

        if (versionDO.update) {
            showUpdateDialog(versionDO);
        }
    }

    /**
     * Downloads again with the stored version data. It returns at once if no check or prepare has
     * stored any data, because startDownload() rejects null.
     */
    public void downloadCurrent() {
        startDownload(this.versionInfo);
    }

    /**
     * Clears the static singleton. The current object and its dialog are not touched.
     */
    public void reset() {
        if (instance != null) {
            this.instance = null;
        }
    }
}
