/*
 * Parses and dispatches bridge commands from the page. executeCommand strips the prefix, parses
 * the JSON into LACommandInfo and hands it to the plugin named inside, which runs the command and
 * answers through a JS callback. Errors also go back to the page as callbacks: code 1 for an empty
 * command, code 2 for an unknown plugin.
 */
package com.solvino.market.appcontainer.business;

import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;

public class LACommandManager {
    /**
     * Created on the first getInstance call.
     */
    private static LACommandManager sCommandManager;

    private JsonParser mJsonParser;

    private LACommandManager() {
        mJsonParser = new JsonParser();
    }

    private void executePieceCommand(LABridgeActivity activity, LACommandInfo info) {
        // A null info is only logged, and the page gets no callback.
        if (info == null) {
            LogUtil.e("error -- command is null !!!");
        } else {
            LABasePlugin basePlugin = LAPluginManager.getInstance().getPluginByName(activity,
                    info.plugin);
            if (basePlugin == null) {
                LogUtil.e("error -- plugin is null !!!");
                String callback = BridgeUtil.buildResult(info.callbackId,
                        2, null, "初始化插件失败，请更新至最新版本");
                BridgeUtil.execJs(activity.getWebView(), callback);
            } else {
                basePlugin.executeCommand(activity, info);
            }
        }
    }

    public static LACommandManager getInstance() {
        if (sCommandManager == null) {
            sCommandManager = new LACommandManager();
        }
        return sCommandManager;
    }

    /**
     * 入口函数，只负责分发各个细致命令
     */
    public void executeCommand(LABridgeActivity activity, String commands) {
        // The prefix is cut by length without checking it, so callers must pass a string that
        // starts with it, as onJsPrompt ensures.
        String commandString = commands.substring(LAConfig.PREFIX_COMMAND.length());
        LogUtil.d("executeCommand-- " + commandString);
        if (TextUtils.isEmpty(commandString)) {
            LogUtil.e("命令参数为空！！！");
            // No callback id is known yet, so this error goes out with an empty one.
            String callback = BridgeUtil.buildResult("",
                    1, null, "命令参数为空！！！");
            BridgeUtil.execJs(activity.getWebView(), callback);
        } else {
            LACommandInfo info = LACommandInfo.parse(mJsonParser, commandString);
            executePieceCommand(activity, info);
        }
    }
}
