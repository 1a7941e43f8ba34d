package com.solvino.market.appcontainer.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solvino.market.appcommon.event.PairEvent;
import com.solvino.market.appcommon.event.SignalEvent;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.PhotoHelper;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.dialog.BtnOneDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.activitymanager.BaseStackActivity;
import com.solvino.market.appcontainer.wrapper.PickPhotoWrapper;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.PhotoResultInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.PickPhotoInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;
import com.solvino.market.appcontainer.view.ContainerTitleView;
import com.solvino.market.appcontainer.view.LABridgeWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.iwf.photopicker.PhotoPicker;

/**
 * Implements IWebParent by returning itself from getActivity and its load path as the activity id.
 */
public class LABridgeActivity extends BaseStackActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IWebParent {

    public static final String ACTION_EVENT_TOP_VIEW_VISIBILITY = "action_event_top_view_visibility";

    /**
     * Same key as the literal "url" used by getIntent, handlerExtra and onSaveInstanceState.
     */
    public static final String EXTRA_URL = "url";

    /**
     * Photo request that onActivityResult answers; its takePhotoPath, callbackId and
     * photoParamsInfo must be set before a camera or picker result arrives.
     */
    private PickPhotoInfo mPickPhotoInfo;

    protected String mWebFolder;// 全路径+"/"

    /**
     * When non-empty it takes priority, because getLoadPath then derives mWebFolder and
     * mWebStartPage from it.
     */
    protected String mAppId;

    protected String mWebStartPage;

    protected String mWebUrl;

    protected LABridgeWebView mWebView;

    /**
     * While true, onKeyDown consumes the back key and hands it to the plugin listener instead of
     * the default back handling.
     */
    protected boolean isBackListener = false;

    private OnNotifyPluginEventListener mOnNotifyPluginEventListener;

    protected RelativeLayout viewContentWrapper;

    protected FrameLayout viewTopLevel;

    private SwipeRefreshLayout swipeRefreshLayout;

    private ProgressBar          progressBar;
    private ContainerTitleView mBaseTitleBar;

    /**
     * Returned by reference from getPluginObjects, so all callers share this one map.
     */
    private Map<String, LABasePlugin> mPluginObjects = new HashMap<>();
    /**
     * Set from the latest PickPhotoWrapper event; when camera permission is granted it gets a
     * photo path and becomes mPickPhotoInfo.
     */
    private PickPhotoInfo info;

    private OnInterruptedCmdListener mOnInterruptedCmdListener;

    /**
     * The target class is LAConfig.CLASS_CONTAINER, so a subclass set through LAConfig.init is
     * started instead; the extra keys match those handlerExtra reads.
     */
    public static Intent getIntent(Context context, String folder, String filename, String url) {
        Intent intent = new Intent();
        intent.setClass(context, LAConfig.CLASS_CONTAINER);
        intent.putExtra("webFolder", folder);
        intent.putExtra("webStartPage", filename);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * handlerExtra accepts this intent on appId alone, and getLoadPath resolves the folder from
     * it.
     */
    public static Intent getIntent(Context context, String appId) {
        Intent intent = new Intent();
        intent.setClass(context, LAConfig.CLASS_CONTAINER);
        intent.putExtra("appId", appId);
        return intent;
    }

    private void init() {
        // Passing null registers only the built-in plugins and sets LAConfig.CLASS_CONTAINER back
        // to LABridgeActivity.
        LAConfig.init(null);
        mBaseTitleBar = (ContainerTitleView)findViewById(R.id.title_view);
        viewContentWrapper = (RelativeLayout) findViewById(R.id.viewCenterPart);
        viewTopLevel = (FrameLayout) findViewById(R.id.viewTopLevel);
        mWebView = (LABridgeWebView) findViewById(R.id.bridgeWebView);
        // The clients are attached before onInitAndLoad starts loading, so progress, title and
        // prompt commands are handled from the first page.
        onSetWebViewClient();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.web_smoothprogressbar);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.pie_blue_color, R.color.pie_green_color);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Cookies are synced before the first load so that request carries them.
        sysnCookies();
        setViewStyle();
        onInitAndLoad();
    }

    public void addTopView(View topView) {
        removeTopView();
    }

    @Override
    public String getActivityId() {
        return getLoadPath();
    }

    public ContainerTitleView getBaseTitleBar() {
        return mBaseTitleBar;
    }

    public Map<String, String> getContainerHeaderMap() {
        return new HashMap<String, String>();
    }

    public String getLoadPath() {
        String loadPath = "";
        if (!TextUtils.isEmpty(mAppId)) {
            mWebFolder = BridgeUtil.getAppFolder(getApplicationContext(), mAppId) + File.separator
                    + LAConfig.PLUGIN_APP_MAIN_FOLDER;
            mWebStartPage = LAConfig.PLUGIN_APP_START_PAGE;
        }

        if (!TextUtils.isEmpty(mWebFolder)) {
            // lastIndexOf equals length minus one only when the folder already ends in a slash.
            if (mWebFolder.lastIndexOf("/") != mWebFolder.length() - 1) {
                mWebFolder += "/";
            }
            if (mWebFolder.startsWith("file://")) {
                loadPath = mWebFolder + mWebStartPage;
            } else {
                loadPath = "file://" + mWebFolder + mWebStartPage;
            }
        } else if (!TextUtils.isEmpty(mWebUrl)) {
            loadPath = mWebUrl;
        } else {
            LogUtil.e("error -- WebUrl is empty.");
        }
        return loadPath;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public OnInterruptedCmdListener getOnInterruptedCmdListener() {
        return mOnInterruptedCmdListener;
    }

    public Map<String, LABasePlugin> getPluginObjects() {
        return mPluginObjects;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public String getWebFolder() {
        return mWebFolder;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public LABridgeWebView getWebView() {
        return mWebView;
    }

    /**
     * Reads the intent extras first; when a saved bundle exists, all four values are replaced by
     * the bundle's, so a key missing from the bundle becomes null. An appId or a URL is enough on
     * its own, but a folder page needs both folder and start page.
     */
    protected boolean handlerExtra(Bundle data) {
        mWebFolder = getIntent().getStringExtra("webFolder");
        mWebStartPage = getIntent().getStringExtra("webStartPage");
        mWebUrl = getIntent().getStringExtra("url");
        mAppId = getIntent().getStringExtra("appId");

        if (data != null) {
            mWebFolder = data.getString("webFolder");
            mWebStartPage = data.getString("webStartPage");
            mWebUrl = data.getString("url");
            mAppId = data.getString("appId");
        }

        if (!TextUtils.isEmpty(mAppId)) {
            return true;
        }
        if (!TextUtils.isEmpty(mWebUrl)) {
            return true;
        }
        if (TextUtils.isEmpty(mWebFolder) || TextUtils.isEmpty(mWebStartPage)) {
            return false;
        }
        return true;
    }

    public void hideLoadingView() {
        hideRequestLoading();
    }

    public boolean isLocalWebAppPage() {
        return !StringUtil.isEmpty(mAppId);
    }

    /**
     * Subclasses override this to keep the progress bar hidden while loading; LAChromeClient
     * checks it on every progress update.
     */
    protected boolean isShowLoadProgress() {
        return true;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.d("onActivityResult requestCode -- " + requestCode);
            // 11 is also the request code passed when onRequestPermissionsResult starts the
            // camera.
            if (11 == requestCode) {
                if (mPickPhotoInfo != null) {
                    // 通知更新相册选取列表
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(mPickPhotoInfo.takePhotoPath)));
                    sendBroadcast(intent);

                    
                    // Code 0 marks success, and the page gets one image built with the requested
                    // photo parameters.
                    PhotoResultInfo resultInfo = new PhotoResultInfo(0);
                    resultInfo.images.add(BridgeUtil.toImageInfo(mPickPhotoInfo.takePhotoPath,
                            mPickPhotoInfo.photoParamsInfo));
                    String callback = BridgeUtil.buildResult(mPickPhotoInfo.callbackId,
                            0, resultInfo, "拍照图片succ");
                    BridgeUtil.execJs(getWebView(), callback);
                    LogUtil.i(callback);
                }
            }
            // Picker paths arrive in the SELECTED_PHOTOS extra; when the list is missing or empty,
            // no callback is sent.
            if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    PhotoResultInfo resultInfo = new PhotoResultInfo(0);
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            // Picker results also read mPickPhotoInfo, so it must be set before
                            // the picker returns.
                            resultInfo.images.add(BridgeUtil.toImageInfo(list.get(i),
                                    mPickPhotoInfo.photoParamsInfo));
                        }

                        String callback = BridgeUtil.buildResult(mPickPhotoInfo.callbackId,
                                0, resultInfo, "相册选择图片succ");
                        BridgeUtil.execJs(getWebView(), callback);
                        LogUtil.i(callback);
                    }
                }
            }
        }
        // Forwarded for every request and result code, including cancelled results, so plugins can
        // handle their own requests.
        if (mOnNotifyPluginEventListener != null) {
            mOnNotifyPluginEventListener.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            removeActivityFromStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_bridge_layout);

        hideTitleView();
        // Without a usable page source the activity finishes before init, so nothing is loaded or
        // registered.
        if (!handlerExtra(savedInstanceState)) {
            LogUtil.e("error start web page .");
            finish();
            return;
        }
        init();
        // Only a fresh start is pushed onto the stack; a recreated activity is just logged.
        if (savedInstanceState == null) {
            addActivityToStack(this);
        } else {
            LogUtil.d("activity is recycled - " + getActivityId());
        }
        // Registered after init so the event handlers can reach mWebView; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        if (mOnNotifyPluginEventListener != null) {
            mOnNotifyPluginEventListener.onCreate();
        }
    }

    @Override
    protected void onDestroy() {
        // The page receives onunload while the WebView still exists, before it is destroyed below.
        BridgeUtil.fireEvent(getWebView(), "onunload", null);
        if (mOnNotifyPluginEventListener != null) {
            mOnNotifyPluginEventListener.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy so the layout no longer holds
            // it.
            ViewGroup vg = (ViewGroup) mWebView.getParent();
            if (vg != null) {
                vg.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(SignalEvent event) {
        if (mOnNotifyPluginEventListener != null) {
            mOnNotifyPluginEventListener.onEventMainThread(event);
        }
        LogUtil.d("LABridgeActivity onEvent ... ");

    }

    @Subscribe
    public void onEventMainThread(PairEvent event) {
        // Refreshes the cookie store first, then fires LoginEvent so the page sees the new
        // cookies.
        AppUtil.getInstance().synCookiesSotre(this, "http://shop.example/supfront/");
        BridgeUtil.fireEvent(getWebView(), "LoginEvent", null);
    }
    @Subscribe
    public void onEventMainThread(PickPhotoWrapper wrapper) {
        // Only stored here; onRequestPermissionsResult reads it when camera permission is granted.
        this.info = wrapper.pickPhotoInfo;

    }

    protected void onInitAndLoad() {
        mWebView.loadUrl(getLoadPath(), getContainerHeaderMap());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While isBackListener is set, back is consumed even when no listener is installed, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackListener) {
            if (mOnNotifyPluginEventListener != null) {
                mOnNotifyPluginEventListener.onBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mOnNotifyPluginEventListener != null) {
            mOnNotifyPluginEventListener.onPause();
        }
    }

    @Override
    public void onRefresh() {
        if (getWebView() != null) {
            // The spinner shown here is stopped by LAChromeClient when progress reaches 100.
            swipeRefreshLayout.setRefreshing(true);
            // Reloads the current URL, which can differ from the start path after navigation.
            getWebView().loadUrl(getWebView().getUrl(), getContainerHeaderMap());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 只有获取到权限之后，才可以拍照
                    if (info == null) {
                        info = new PickPhotoInfo();
                    }
                    // The returned path is where the camera writes, and setPhotoInfo lets
                    // onActivityResult find it together with the callbackId.
                    info.takePhotoPath = (PhotoHelper.startTakePhotoActivity(LABridgeActivity.this,
                            11));
                    setPhotoInfo(info);
                } else {
                    DialogManager.get(this, BtnOneDialog.class).show("您已禁止拍照权限，需要重新开启。", null, null,
                            "知道了");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A saved bundle without a usable source removes this activity from the stack.
        if (!handlerExtra(savedInstanceState)) {
            LogUtil.e("error start web page .");
            removeActivityFromStack();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSelectImageResult();
        // onpageshow fires on every resume, including the first one after onCreate.
        BridgeUtil.fireEvent(getWebView(), "onpageshow", null);
        if (mOnNotifyPluginEventListener != null) {
            mOnNotifyPluginEventListener.onResume();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match handlerExtra, which restores the four values on recreation.
        outState.putString("webFolder", mWebFolder);
        outState.putString("webStartPage", mWebStartPage);
        outState.putString("url", mWebUrl);
        outState.putString("appId", mAppId);
        super.onSaveInstanceState(outState);
    }

    protected void onSetWebViewClient() {
        mWebView.setWebViewClient(new LAWebViewClient(this));
        mWebView.setWebChromeClient(new LAChromeClient(this));

    }

    @Override
    protected void onStop() {
        super.onStop();
        BridgeUtil.fireEvent(getWebView(), "onpagehide", null);
        if (mOnNotifyPluginEventListener != null) {
            mOnNotifyPluginEventListener.onStop();
        }
    }

    /**
     * A pull refresh shows the spinner through onRefresh; otherwise the current URL reloads
     * without it.
     */
    public void refresh(boolean isPullRefresh) {
        if (isPullRefresh) {
            onRefresh();
        } else {
            getWebView().loadUrl(getWebView().getUrl(), getContainerHeaderMap());
        }
    }

    public void removeTopView() {
    }

    public void setBackListener(boolean isBackListener) {
        this.isBackListener = isBackListener;
    }

    public void setOnInterruptedCmdListener(OnInterruptedCmdListener onInterruptedCmdListener) {
        mOnInterruptedCmdListener = onInterruptedCmdListener;
    }

    public void setOnNotifyPluginEventListener(
            OnNotifyPluginEventListener mOnNotifyPluginEventListener) {
        this.mOnNotifyPluginEventListener = mOnNotifyPluginEventListener;
    }

    public void setPhotoInfo(PickPhotoInfo photoInfo) {
        mPickPhotoInfo = photoInfo;
    }

    public void setTitleBarView(ContainerTitleView titleBar) {
        if (titleBar == null) {
            LogUtil.e("set title bar is null.");
        } else {
            mBaseTitleBar = titleBar;
        }
    }

    protected void setViewStyle() {
        // When the field is set, passing it to itself changes nothing; the left image is then
        // shown and wired to onClick, which removes this activity from the stack.
        setTitleBarView(mBaseTitleBar);
        mBaseTitleBar.setLeftImgVisibility(true);
        mBaseTitleBar.getLeftImg().setOnClickListener(this);
    }

    public void showLoadingView(String message) {
        showRequestLoading();
    }

    public void startPullToRefresh() {
        // Does nothing while pull-to-refresh is disabled.
        if (swipeRefreshLayout.isEnabled()) {
            onRefresh();
        }
    }
    protected void sysnCookies() {
        AppUtil.getInstance().synCookiesSotre(this, "http://shop.example/supfront/");
    }
    private void checkSelectImageResult() {
    }
    /**
     * No-op base that plugins subclass and install with setOnNotifyPluginEventListener; the
     * activity holds one listener and calls each method from the matching lifecycle step.
     */
    public static class OnNotifyPluginEventListener {

        public void activityResult(int requestCode, int resultCode, Intent data) {

        }

        public void onBack() {

        }

        public void onCreate() {

        }

        public void onDestroy() {

        }

        /**
         * Called directly by the activity's own SignalEvent subscriber.
         */
        @Subscribe
        public void onEventMainThread(SignalEvent event) {

        }

        public void onPause() {

        }

        public void onResume() {

        }

        public void onStop() {

        }

    }

}
