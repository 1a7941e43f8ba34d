/*
 * Connects a WebView's browser-chrome callbacks to the hosting screen. It logs console output,
 * grants a fixed database quota and asks the user about geolocation. It also turns prompt() calls
 * that carry a command prefix into native commands, and drives the progress bar, refresh spinner
 * and title bar. Two references are kept: mActivity, set only when the host is an
 * LABridgeActivity, gates the command, progress and title paths. mPromptActivity, which may be any
 * Activity, owns the location dialog.
 */
package com.solvino.market.appcontainer.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.whitelist.UrlWhitelist;

public class LAChromeClient extends WebChromeClient {

    /**
     * Null when the popup constructor's parent is not an LABridgeActivity; command, progress and
     * title code checks it before use.
     */
    private LABridgeActivity mActivity;
    private Activity mPromptActivity;
    public LAChromeClient(LABridgeActivity activity) {
        mActivity = activity;
        mPromptActivity = activity;
    }

    /**
     * For a page hosted outside LABridgeActivity (a popup): progress, title and prompt commands
     * stay off, as in LAWebViewClient.
     */
    public LAChromeClient(Activity activity, IWebParent webParent) {
        // Delegating sets both fields to the bridge activity or null; the next line then makes the
        // real hosting activity the dialog owner.
        this(webParent instanceof LABridgeActivity ? (LABridgeActivity) webParent : null);
        mPromptActivity = activity;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        LogUtil.d("webview console message [ " + //
                "line number : " + lineNumber + //
                " , message : " + message + //
                " , sourceID : " + sourceID //
        );
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                        long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Every request gets the same 5 MB (5 * 1024 * 1024 = 5,242,880 bytes), whatever
        // estimatedSize asks for.
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        // With no activity to own a dialog, location is denied and the choice is not retained
        // (third argument false).
        if (mPromptActivity == null) {
            callback.invoke(origin, false, false);
        } else {
            // OK, Cancel and dismissing the dialog each answer the callback, so the page gets a
            // reply on every way out.
            new AlertDialog.Builder(mPromptActivity)
                    .setMessage(origin + " wants to use your location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        // The command travels in the prompt's default value, not its message, and is matched
        // against LAConfig.PREFIX_COMMAND ignoring case.
        if (mActivity != null && !StringUtil.isEmpty(defaultValue)
                && StringUtil.startsWithIgnoreCase(defaultValue, LAConfig.PREFIX_COMMAND)) {
            // Only whitelisted page URLs may run commands; a prefixed prompt from any other page
            // is still swallowed below without running.
            if (UrlWhitelist.getInstance().isInWhitelist(url)) {
                LACommandManager.getInstance().executeCommand(mActivity, defaultValue);
            }
            // Cancelling the result and returning true marks the prompt as handled, so WebView
            // shows no prompt dialog of its own.
            result.cancel();
            return true;
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mActivity != null) {
            // Clamps early values so the bar shows some progress from the start, e.g. 3 is
            // displayed as 10.
            if (newProgress < 10) {
                newProgress = 10;
            }
            mActivity.getProgressBar().setProgress(newProgress);
            // At 100 the refresh spinner is stopped and the bar hidden; below that, visibility
            // follows isShowLoadProgress.
            if (newProgress >= 100) {
                if (mActivity.getSwipeRefreshLayout() != null) {
                    mActivity.getSwipeRefreshLayout().setRefreshing(false);
                }
                mActivity.getProgressBar().setVisibility(View.GONE);
            } else if (mActivity.isShowLoadProgress()) {
                mActivity.getProgressBar().setVisibility(View.VISIBLE);
            } else {
                mActivity.getProgressBar().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles starting with "http", such as a bare URL, are ignored so the title bar keeps its
        // current text.
        if (mActivity != null && title != null && !title.startsWith("http")) {
            mActivity.getBaseTitleBar().setTitle(title);
        }
    }
}
