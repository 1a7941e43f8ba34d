/*
 * Registered as the logger plugin; only the log handler does work, reading level and message from
 * the command parameters and writing them through LogUtil.
 */
package com.solvino.market.appcontainer.business.plugin;

import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util.CommandParamUtil;

/***
 网页日志写入原生日志
 */
@PluginClassAnnotation("logger")
public class LALoggerPlugin extends LABasePlugin {

    public LALoggerPlugin() {
    }

    /**
     * Left empty; this plugin works only through its annotated handler.
     */
    @Override
    protected void onCommand(LACommandInfo info) {

    }

    /**
     * level 为 "e" 写错误日志，"i" 写信息日志，其他写调试日志。
     */
    @PluginAnnotation(handName = "log")
    public void log(LACommandInfo info) {
        String level = CommandParamUtil.getString(info.responseData, "level");
        String message = "web -- " + CommandParamUtil.getString(info.responseData, "message");
        // Putting the constant first accepts a null level, which, like any other value, falls
        // through to debug.
        if ("e".equals(level)) {
            LogUtil.e(message);
        } else if ("i".equals(level)) {
            LogUtil.i(message);
        } else {
            LogUtil.d(message);
        }
    }
}
