/*
 * Registered as the notification plugin; its toast handler reads text and time from the command
 * parameters and shows a notice toast on the plugin's activity.
 */
package com.solvino.market.appcontainer.business.plugin;

import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util.CommandParamUtil;

/***
 原生提示
 */
@PluginClassAnnotation("notification")
public class LANotificationPlugin extends LABasePlugin {

    public LANotificationPlugin() {
    }

    /**
     * Left empty; the work happens in the toast handler.
     */
    @Override
    protected void onCommand(LACommandInfo info) {

    }

    /**
     * 显示 text，time 为显示毫秒数，默认 2000。
     */
    @PluginAnnotation(handName = "toast")
    public void toast(LACommandInfo info) {
        String text = CommandParamUtil.getString(info.responseData, "text");
        int time = CommandParamUtil.getInt(info.responseData, "time", 2000);
        // No toast is shown for text that StringUtil.isEmpty rejects; time is passed on without
        // range checks.
        if (!StringUtil.isEmpty(text)) {
            ToastUtil.showNoticeToast(mActivity, text, time);
        }
    }
}
