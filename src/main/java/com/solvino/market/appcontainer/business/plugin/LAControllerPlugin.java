/*
 * Gives the web page control over navigation and the container's chrome. Handlers pop or push
 * pages on the shared activity stack from BaseStackApplication and open native, external or
 * in-container URLs. They also toggle the title bar, menus, loading view and pull-to-refresh, and
 * proxy API requests. Most results go back through BridgeUtil.callbackToWeb keyed by the command's
 * callbackId, with code 0 for success and 1 for failure. Relative page paths are resolved against
 * the activity's load path by getNextPagePath. The back-listening handlers register
 * mOnNotifyPluginEventListener, so that a back event is forwarded to the page as a "clickback"
 * event.
 */
package com.solvino.market.appcontainer.business.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lanmevio.net.ResponseFailedException;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcontainer.activitymanager.BaseStackApplication;
import com.solvino.market.appcontainer.activitymanager.ActivityStack;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.business.LAPluginVersionManager;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.PluginManagerResultInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.ResultCodeInfo;
import com.solvino.market.appcontainer.util.CommandParamUtil;
import com.solvino.market.appcontainer.util.BridgeUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.appcontainer.util.UrlUtils;
import com.solvino.market.appcontainer.net.ApiService;
import com.solvino.market.appcontainer.view.ContainerTitleView;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Stack;

import rx.Subscriber;

@PluginClassAnnotation("controller")
public class LAControllerPlugin extends LABasePlugin {

    public LAControllerPlugin() {
    }

    @PluginAnnotation(handName = "back")
    public void back(LACommandInfo command) {
        boolean success = false;
        // The parameters are checked in a fixed priority: "index" first, then "url", then "page",
        // and otherwise the current activity alone is removed. Only the first one present is used.
        if (CommandParamUtil.hasParam(command.responseData, "index")) {
            int index = CommandParamUtil.getInt(command.responseData, "index", 0);
            success = ((BaseStackApplication) mActivity.getApplication()).getActivityStack().popActivities(index);

        } else if (CommandParamUtil.hasParam(command.responseData, "url")) {
            // "url" and "page" behave the same: the target is resolved to a full path and the
            // stack is popped until that path is reached.
            String url = CommandParamUtil.getString(command.responseData, "url");
            url = getNextPagePath(mActivity, url);
            success = ((BaseStackApplication) mActivity.getApplication()).getActivityStack().popUntil(url);
        } else if (CommandParamUtil.hasParam(command.responseData, "page")) {
            String url = CommandParamUtil.getString(command.responseData, "page");
            url = getNextPagePath(mActivity, url);
            success = ((BaseStackApplication) mActivity.getApplication()).getActivityStack().popUntil(url);
        } else {
            success = mActivity.removeActivityFromStack();
        }
        // The callback code is derived from the stack operation's boolean, so false becomes 1.
        BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(command.callbackId, 0, new ResultCodeInfo(success ? 0 : 1), "operation succ"));
        LogUtil.d("controller back result - " + success);
    }

    @PluginAnnotation(handName = "backListen")
    public void backListen(LACommandInfo command) {
        // Final so that the title-bar click listener below captures the value from the moment of
        // the call. A later backListen call installs a new listener with the new value.
        final boolean isBackListenOn = CommandParamUtil.getBoolean(command.responseData, "enable", false);

        mActivity.setBackListener(isBackListenOn);

        // Back events from the activity reach the page as "clickback" through this listener.
        mActivity.setOnNotifyPluginEventListener(mOnNotifyPluginEventListener);

        mActivity.getBaseTitleBar().setLeftMenuListener(new ContainerTitleView.OnMultiClickListener() {
            @Override
            public void doClick(View view) {
                // When listening is on, the page decides what back does. Otherwise the left menu
                // simply removes the current page.
                if (isBackListenOn) {
                    BridgeUtil.fireEvent(mActivity.getWebView(), "clickback", null);
                } else {
                    mActivity.removeActivityFromStack();
                }

            }
        });
    }

    @PluginAnnotation(handName = "close")
    public void close(LACommandInfo command) {
        ((BaseStackApplication) mActivity.getApplication()).getActivityStack().popActivities(1);
    }

    @PluginAnnotation(handName = "hideBack")
    public void hideBack(LACommandInfo info) {
        boolean isHide = CommandParamUtil.getBoolean(info.responseData, "hide", false);
        // Hiding the back button reuses the back-listener flag, so hide=true also routes back
        // presses to the page as "clickback" instead of closing it.
        mActivity.setBackListener(isHide);
        mActivity.setOnNotifyPluginEventListener(mOnNotifyPluginEventListener);
        ContainerTitleView containerTitleView = mActivity.getBaseTitleBar();
        containerTitleView.enableLeftMenu(!isHide);
    }

    @PluginAnnotation(handName = "hideLoading")
    public void hideLoading(LACommandInfo info) {
        mActivity.hideLoadingView();
    }

    @PluginAnnotation(handName = "hideOptionMenu")
    public void hideOptionMenu(LACommandInfo info) {
        mActivity.getBaseTitleBar().enableRightMenu(false);
    }

    @PluginAnnotation(handName = "isInstalled")
    public void isInstalled(LACommandInfo command) {
        String pluginId = CommandParamUtil.getString(command.responseData, "appid");
        // The result is wrapped in PluginInstallStateResultInfo and always sent with code 0; the
        // install state itself is the answer.
        boolean isInstall = LAPluginVersionManager.isInstallPlugin(mActivity, pluginId);
        BridgeUtil.callbackToWeb(mActivity.getWebView(),
                BridgeUtil.buildCallback(command.callbackId, 0, new PluginManagerResultInfo.PluginInstallStateResultInfo(isInstall), "operation succ"));
    }

    @PluginAnnotation(handName = "jumpAndClosePage")
    public void jumpAndClosePage(LACommandInfo command) {
        int errorCode = 1;

        // The top stack entry is popped and the next page is started before the current activity
        // finishes. Because of that order, the new page is already launched when this one goes
        // away.
        Stack<ActivityStack.StackEntry> es = ((BaseStackApplication) mActivity.getApplication()).getActivityStack().getStack();
        if (es != null) {
            es.pop();
            errorCode = 0;
            jumpNextPage(command);
            mActivity.finish();
        } else {//android如果无上一页，则不close当前页，跳转对应的下一页
            // With no stack to pop, only the jump happens, the current page stays open and
            // errorCode stays 1.
            jumpNextPage(command);
        }

        BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(command.callbackId, 0, new ResultCodeInfo(errorCode), "operation succ"));

    }

    @PluginAnnotation(handName = "jumpNextPage")
    public void jumpNextPage(LACommandInfo command) {

        String pageUrl = CommandParamUtil.getString(command.responseData, "url");
        String plantHtmlUrl = null;
        String localHtmlFolderPath = null;
        // An absolute http or https URL is opened as a remote page unchanged.
        if (pageUrl.startsWith("http://") || pageUrl.startsWith("https://")) {// plantHtmlUrl
            plantHtmlUrl = pageUrl;
        } else {// local url 自动补上 domain
            // With no web folder, the relative path is resolved against the current web URL and
            // loaded remotely.
            if (TextUtils.isEmpty(mActivity.getWebFolder())) {// plantHtmlUrl
                plantHtmlUrl = UrlUtils.resolveUrl(mActivity.getWebUrl(), pageUrl);
            } else {// localHtmlFolderPath
                // With a web folder, the path is resolved against the load path and only its
                // directory is passed on. For example, a resolved "/data/app/sub/page.html" gives
                // the folder "/data/app/sub".
                pageUrl = UrlUtils.resolveUrl(mActivity.getLoadPath(), pageUrl);
                localHtmlFolderPath = pageUrl.substring(0, pageUrl.lastIndexOf("/"));
            }
        }

        // Exactly one of localHtmlFolderPath and plantHtmlUrl is non-null here, depending on the
        // branch taken above.
        Intent intent = LABridgeActivity.getIntent(mActivity, localHtmlFolderPath, null, plantHtmlUrl);
        mActivity.startActivity(intent);
    }

    @PluginAnnotation(handName = "jumpNativePage")
    public void jumpNativePage(LACommandInfo command) {
        String nativePageUrl = CommandParamUtil.getString(command.responseData, "url");
        // An empty URL is ignored silently and sends no callback.
        if (!StringUtil.isEmpty(nativePageUrl)) {
            Router.execute(mActivity, nativePageUrl, new RouterUrlHandler());
        }
    }

    @Override
    protected void onCommand(LACommandInfo info) {

    }

    @PluginAnnotation(handName = "openApp")
    public void openApp(LACommandInfo command) {
        String actionParam = CommandParamUtil.getString(command.responseData, "appid");
        // The "appid" value is passed to LABridgeActivity.getIntent as its only argument besides
        // the activity.
        mActivity.startActivity(LABridgeActivity.getIntent(mActivity, actionParam));
    }

    @PluginAnnotation(handName = "openURLOutside")
    public void openURLOutside(LACommandInfo command) {
        String url = CommandParamUtil.getString(command.responseData, "url");
        try {

            // Hands the URL to any app that handles ACTION_VIEW. A successful launch sends no
            // callback to the page.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            mActivity.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            LogUtil.e("Error ls_loading url " + url);

            // Only the failure case answers the page, with 1 as the second buildCallback argument,
            // no data and an error message.
            BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(command.callbackId, 1, null, "调用外部浏览器打开失败"));
        }
    }

    @PluginAnnotation(handName = "openwin")
    public void openwin(LACommandInfo command) {
        String url = CommandParamUtil.getString(command.responseData, "url");

        // Unlike jumpNextPage, the target loads in the current web view together with the
        // container's header map, and no new activity starts.
        url = getNextPagePath(mActivity, url);
        mActivity.getWebView().loadUrl(url,
                mActivity.getContainerHeaderMap());
    }

    @PluginAnnotation(handName = "refresh")
    public void refresh(LACommandInfo command) {
        boolean enable = CommandParamUtil.getBoolean(command.responseData, "pullRefresh", false);
        mActivity.refresh(enable);
    }

    @PluginAnnotation(handName = "requestAPI")
    public void requestAPI(final LACommandInfo command) {
        String actionName = CommandParamUtil.getString(command.responseData, "actionName");
        Map<String, String> params = CommandParamUtil.getMap(command.responseData, "params");

        // Both outcomes answer the page with code 0. The page tells them apart by the response's
        // stat field, which is set to "fail" on error.
        Subscriber<com.platform.data.Response<Object>> subscriber2 = new Subscriber<com.platform.data.Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String errMsg = "";
                // The checks run in order and a later match overwrites an earlier message. Any
                // other exception type leaves the message empty.
                if (e instanceof ResponseFailedException) {
                    errMsg = ((ResponseFailedException) e).response.msg;
                }
                if (e instanceof UnknownHostException) {
                    errMsg = "网络异常，请检查网络是否可用";
                }
                // SocketTimeoutException is not a SocketException, so it needs its own check to
                // get the same server-side message.
                if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                    errMsg = "服务器被玩坏了，请稍后再试";
                }
                com.platform.data.Response<Object> response = new com.platform.data.Response<>();
                response.stat = "fail";
                response.msg = errMsg;

                // The error is also shown natively as a toast for 1000 ms before the page is told.
                ToastUtil.showNoticeToast(mActivity, errMsg, 1000);
                BridgeUtil.callbackToWeb(mActivity.getWebView(),
                        BridgeUtil.buildCallback(command.callbackId, 0, response,
                                "operation succ"));
            }

            @Override
            public void onNext(com.platform.data.Response<Object> data) {
                BridgeUtil.callbackToWeb(mActivity.getWebView(),
                        BridgeUtil.buildCallback(command.callbackId, 0, data,
                                "operation succ"));
            }
        };

        // The actionName and params map come straight from the command; the subscriber above is
        // the only path back to the page.
        ApiService.ApiRequester.send(subscriber2, actionName, params);
    }

    @PluginAnnotation(handName = "setMenuTitle")
    public void setMenuTitle(LACommandInfo info) {

    }

    @PluginAnnotation(handName = "setPullRefresh")
    public void setPullRefresh(LACommandInfo info) {
        boolean enable = CommandParamUtil.getBoolean(info.responseData, "enable", false);
        // Only enables or disables the swipe gesture; refresh passes its flag to the activity
        // instead.
        mActivity.getSwipeRefreshLayout().setEnabled(enable);
    }

    @PluginAnnotation(handName = "setTitle")
    public void setTitle(LACommandInfo info) {
        String title = CommandParamUtil.getString(info.responseData, "title");
        // "onclick" names a JavaScript function that BridgeUtil.callJsFunction calls with no
        // arguments when the title is tapped.
        final String onclick = CommandParamUtil.getString(info.responseData, "onclick");
        mActivity.getBaseTitleBar().setTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BridgeUtil.callJsFunction(mActivity.getWebView(), onclick, null);
            }
        });
    }

    @PluginAnnotation(handName = "shouldUpdate")
    public void shouldUpdate(LACommandInfo command) {
        String pluginId = CommandParamUtil.getString(command.responseData, "appid");
        // The flag is sent as PluginUpdateStateResultInfo with code 0 whatever its value.
        boolean shouldUpdate = LAPluginVersionManager.needSysnOnlineVersion(mActivity, pluginId);
        BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(command.callbackId, 0, new PluginManagerResultInfo.PluginUpdateStateResultInfo(shouldUpdate),
                "operation succ"));
    }

    @PluginAnnotation(handName = "showLoading")
    public void showLoading(LACommandInfo info) {
        String message = CommandParamUtil.getString(info.responseData, "text");
        mActivity.showLoadingView(message);
    }

    @PluginAnnotation(handName = "showOptionMenu")
    public void showOptionMenu(LACommandInfo info) {
        String text = CommandParamUtil.getString(info.responseData, "title");
        String background = CommandParamUtil.getString(info.responseData, "icon");
        final String onclick = CommandParamUtil.getString(info.responseData, "onclick");
        // Without a "title" the right menu shows the "icon" value instead, and either form calls
        // the same onclick function.
        if (StringUtil.isEmpty(text)) {
            mActivity.getBaseTitleBar().setRightIconMenuFrom(background, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BridgeUtil.callJsFunction(mActivity.getWebView(), onclick, null);
                }
            });
        } else {
            mActivity.getBaseTitleBar().setRightMenu(text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BridgeUtil.callJsFunction(mActivity.getWebView(), onclick, null);
                }
            });
        }
    }

    //-----------------------
    // private method begin
    //-----------------------
    private String getNextPagePath(LABridgeActivity activity, String pageUrl) {
        String url = null;
        if (StringUtil.startsWithIgnoreCase(pageUrl, "http://")
                || StringUtil.startsWithIgnoreCase(pageUrl, "https://")) {
            url = pageUrl;
        } else {
            url = UrlUtils.resolveUrl(mActivity.getLoadPath(), pageUrl);
        }
        return url;
    }

    /**
     * 监听Activity 触发事件
     */
    LABridgeActivity.OnNotifyPluginEventListener mOnNotifyPluginEventListener = new LABridgeActivity.OnNotifyPluginEventListener() {
        @Override
        public void onBack() {
            BridgeUtil.fireEvent(mActivity.getWebView(), "clickback", null);
        }
    };
}
