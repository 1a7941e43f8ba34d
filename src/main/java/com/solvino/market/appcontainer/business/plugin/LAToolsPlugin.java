/*
 * Answers web-page bridge requests about whether an app is installed on the device. One handler
 * checks a fixed package name. The other reads the name from the command's responseData under the
 * key "pakeageName". Both hand the name to the private isInstalledApp scan and wrap the boolean in
 * an IsInstallAppInfo. They then push the result to the WebView through BridgeUtil.execJs, keyed
 * by the command's callbackId.
 */
package com.solvino.market.appcontainer.business.plugin;

import android.content.pm.PackageInfo;

import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.IsInstallAppInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;
import com.solvino.market.appcontainer.util2.JsonValues;

import java.util.List;

/**
 * 工具类相关插件
 */
@PluginClassAnnotation("tools")
public class LAToolsPlugin extends LABasePlugin {

    /**
     * Left empty; the two commands below are instead marked with PluginAnnotation handName values.
     */
    @Override
    protected void onCommand(LACommandInfo commandInfo) {
    }

    @PluginAnnotation(handName = "isInstalledWeChat")
    public void isInstalledWeChat(LACommandInfo commandInfo) {
        boolean isInstalledApp = isInstalledApp("com.tencent.mm");
        IsInstallAppInfo isInstallApp = new IsInstallAppInfo(0);
        isInstallApp.isInstalled = isInstalledApp;
        // The reply always carries code 0 and the success message, even when the package is
        // absent; only isInstalled carries the answer.
        BridgeUtil.execJs(mWebParent.getWebView(), BridgeUtil.buildResult(commandInfo.callbackId, 0, isInstallApp, "获取结果成功"));
    }

    @PluginAnnotation(handName = "isInstalledApp")
    public void isInstalledApp(LACommandInfo commandInfo) {
        String pakeageName = JsonValues.getString(commandInfo.responseData, "pakeageName");
        // A missing or empty "pakeageName" value reaches the scan below, which answers false for
        // null or empty.
        boolean isInstalledApp = isInstalledApp(pakeageName);
        IsInstallAppInfo isInstallApp = new IsInstallAppInfo(0);
        isInstallApp.isInstalled = isInstalledApp;
        BridgeUtil.execJs(mWebParent.getWebView(), BridgeUtil.buildResult(commandInfo.callbackId, 0, isInstallApp, "获取结果成功"));
    }

    /**
     * Linear scan that returns true on the first installed packageName equal to the argument,
     * compared case-sensitively; a null or empty name, or a null or empty package list, yields
     * false.
     */
    private boolean isInstalledApp(String pakeAgeName) {
        boolean flag = false;
        if (pakeAgeName != null && !pakeAgeName.isEmpty()) {
            // 获取手机内部所有应用
            List<PackageInfo> packageInfos = mActivity.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null && !packageInfos.isEmpty()) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    if (pakeAgeName.equals(packageInfos.get(i).packageName)) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }
}
