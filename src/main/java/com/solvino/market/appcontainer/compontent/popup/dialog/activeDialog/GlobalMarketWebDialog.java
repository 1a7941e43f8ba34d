/*
 * Full-screen, transparent dialog that shows a marketing web page inside a child
 * BizWebViewFragment. Builder collects either a remote url or a local folder plus start page;
 * Builder.show creates the dialog and records the activity, but the dialog appears only when
 * showPopFromList posts show to the UI thread. afterViewBind builds the child fragment from
 * getLoadPath and installs an IWebClient that reloads a failed page up to twice before dismissing.
 * Any dismissal reports back through the DialogCloseListener.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog.activeDialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.compontent.popup.dialog.DialogCloseListener;
import com.solvino.market.appcontainer.compontent.popup.dialog.IListDialog;

/**
 * desc: 营销弹框
 */
public class GlobalMarketWebDialog extends BizDialogFragment implements IListDialog {

    /**
     * Used both as the commitShow tag and as the fragment manager tag in showPopFromList.
     */
    private static final String tag = "营销活动弹窗";
    /**
     * Set only by Builder.show; getLoadPath reads it, so a dialog constructed directly fails there
     * on first creation.
     */
    private Builder builder;
    private BizWebViewFragment webViewFragment;
    private DialogCloseListener mCloseListener;

    /**
     * The window is stretched to full screen with a transparent background and zero dim, so the
     * web page alone determines what covers the screen.
     */
    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        if (win != null) {
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = win.getAttributes();
            params.dimAmount = 0f;
            win.setAttributes(params);
        }
    }

    public static class Builder {
        private String url;
        private String webFolder;
        private String webStartPage;
        private String promptCode;
        private FragmentActivity mActivity;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setWebFolder(String folder) {
            this.webFolder = folder;
            return this;
        }

        public Builder setWebStartPage(String page) {
            this.webStartPage = page;
            return this;
        }

        public Builder setPromptCode(String promptCode) {
            this.promptCode = promptCode;
            return this;
        }

        /**
         * Builds and configures the dialog without displaying it; showPopFromList does the
         * display.
         */
        public GlobalMarketWebDialog show() {
            GlobalMarketWebDialog dialog = new GlobalMarketWebDialog();
            dialog.builder = this;
            dialog.commitShow(mActivity, tag);
            // Back press or an outside touch dismiss the dialog and so reach onDismiss.
            dialog.setCancelable(true);

            return dialog;
        }
    }

    public static Builder builder(FragmentActivity activity) {
        return new Builder(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ls_dialog_global_market;
    }

    @Override
    public void beforeViewBind() {
        super.beforeViewBind();
    }


    /**
     * Counts reloads over the whole life of this dialog and is never reset, even after a
     * successful load.
     */
    private int mRetryCount = 0;


    @Override
    public void afterViewBind(View rootView, @android.support.annotation.Nullable Bundle saveInstanceState) {
        // With saved state the fragment manager has already restored the child, so it is looked up
        // by container id rather than added twice.
        if (saveInstanceState == null) {
            webViewFragment = new BizWebViewFragment();

            Bundle webOption = new Bundle();
            // Keys match those read by BizWebViewFragment.initBundle.
            webOption.putString("url", getLoadPath());
            webOption.putBoolean("showProgress", false);
            webOption.putBoolean("transparent", true);
            webViewFragment.setArguments(webOption);
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            // Tolerates committing after state was saved instead of throwing; the load path also
            // serves as the fragment tag.
            trans.replace(R.id.web_container, webViewFragment, getLoadPath()).commitAllowingStateLoss();
        } else {
            webViewFragment = (BizWebViewFragment) getChildFragmentManager().findFragmentById(R.id.web_container);
        }
        // Installed in both branches so a recovered child fragment also reports errors and close
        // requests to this dialog.
        webViewFragment.setClient(new IWebClient() {
            @Override
            public void onProgressChanged(boolean isLoading, int newProgress) {

            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The first two errors each reload failingUrl, moving the count to 1 and then 2;
                // the third error dismisses the dialog.
                if (mRetryCount < 2) {
                    mRetryCount++;
                    view.loadUrl(failingUrl);
                } else {
                    dismiss();
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            }


            @Override
            public void onClose() {
                // Reached from BizWebViewFragment.closePopup.
                dismiss();
            }
        });
    }

    public String getLoadPath() {
        String url = builder.url;
        String webFolder = builder.webFolder;
        String webStartPage = builder.webStartPage;
        if (!TextUtils.isEmpty(webFolder)) {
            // True when the folder does not end in "/", so exactly one separator joins folder and
            // page.
            if (webFolder.lastIndexOf("/") != webFolder.length() - 1) {
                webFolder = webFolder + "/";
            }
            if (webFolder.startsWith("file://")) {
                url = webFolder + webStartPage;
            } else {
                url = "file://" + webFolder + webStartPage;
            }
        } else if (TextUtils.isEmpty(url)) {
            url = "";
        }

        return url;
    }


    @Override
    public void showPopFromList(DialogCloseListener closeListener) {
        // mActivity is null unless commitShow ran, which makes this return silently without
        // storing closeListener.
        if (mActivity == null)
            return;
        mCloseListener = closeListener;
        // Posted to the UI thread so the fragment transaction runs on the main thread whatever
        // thread calls this.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(mActivity.getSupportFragmentManager(), tag);
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismissal path: back press, retry exhaustion or a close request from the
        // page.
        if (mCloseListener != null) {
            mCloseListener.dialogClose();
        }
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
    }

    @Override
    public void onViewModelObserver() {
        super.onViewModelObserver();
    }
}
