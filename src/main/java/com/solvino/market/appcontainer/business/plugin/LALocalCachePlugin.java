package com.solvino.market.appcontainer.business.plugin;

import com.google.gson.annotations.SerializedName;
import com.solvino.market.appcommon.utils.JxString;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.ResultCodeInfo;
import com.solvino.market.appcontainer.util.CommandParamUtil;
import com.solvino.market.appcontainer.util.BridgeUtil;

/**
 * Stores and reads string values by key in SharedPreferences for the web page. "get" answers with
 * a LocalCacheResultInfo carrying the stored value, while "save" writes silently and sends no
 * callback. Both do nothing when JxString.isNullString reports the key as null.
 */
@PluginClassAnnotation("cache")
public class LALocalCachePlugin extends LABasePlugin {

    public LALocalCachePlugin(){

    }

    @Override
    protected void onCommand(LACommandInfo info) {

    }

    @PluginAnnotation(handName = "get")
    public void get(LACommandInfo command) {
        String key = CommandParamUtil.getString(command.responseData, "key");
        // An empty key sends no callback, so the page receives no answer at all in that case.
        if (!JxString.isNullString(key)) {
            String data = (String) SharedPreferencesHelper.getInstance().getData(key,"");
            // A missing value comes back as "" rather than null, and it is still reported with
            // code 0.
            if(data == null) {
                data = "";
            }
            LocalCacheResultInfo resultInfo = new LocalCacheResultInfo(0, data);
            BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(command.callbackId, 0, resultInfo, ""));
        }
    }

    @PluginAnnotation(handName = "save")
    public void save(LACommandInfo command) {
        String key = CommandParamUtil.getString(command.responseData, "key");
        String data = CommandParamUtil.getString(command.responseData, "data");
        // Both key and data must pass isNullString, otherwise nothing is written and the page is
        // not told.
        if (!JxString.isNullString(key) && !JxString.isNullString(data)) {
            SharedPreferencesHelper.getInstance().saveData(key, data);
        }
    }

    /**
     * Adds the stored value as a JSON "data" field next to the result code from ResultCodeInfo.
     */
    public static class LocalCacheResultInfo extends ResultCodeInfo {
        @SerializedName("data")
        public String data;

        public LocalCacheResultInfo(int code, String data) {
            super(code);
            this.data = data;
        }
    }
}
