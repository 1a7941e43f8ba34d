/*
 * Turns a command string into fields: parse decodes it when needed, reads it with the given Gson
 * parser and copies four keys; any failure is logged and yields null.
 */
package com.solvino.market.appcontainer.business.jsondata;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.util2.JsonValues;

/**
 * @description 网页发来的一条命令：winbridge:// 之后的 JSON，
 * 如 {"plugin":"device","handName":"deviceInfo","callbackId":"cb_1","responseData":{...}}。
 */
public class LACommandInfo {

    public String plugin;

    public String handName;

    public String callbackId;

    /**
     * 命令参数，可能为 null
     */
    public JsonElement responseData;

    /**
     * 通过 location 发来的命令是 URL 编码的，通过 prompt 发来的不是。
     *
     * @return 解析失败时返回 null
     */
    public static LACommandInfo parse(JsonParser parser, String command) {
        // Text whose trimmed form starts with a brace is already JSON and is kept as is; anything
        // else is URL-decoded first.
        String json = command.trim().startsWith("{") ? command : Uri.decode(command);
        try {
            // getAsJsonObject throws for a JSON array or primitive, so such commands reach the
            // catch and return null.
            JsonObject object = parser.parse(json).getAsJsonObject();
            LACommandInfo info = new LACommandInfo();
            info.plugin = JsonValues.getString(object, "plugin");
            info.handName = JsonValues.getString(object, "handName");
            info.callbackId = JsonValues.getString(object, "callbackId");
            // Kept as a raw JsonElement so each handler reads or maps its own parameters.
            info.responseData = object.get("responseData");
            return info;
        } catch (Exception e) {
            LogUtil.e("parse command error -- " + json);
            return null;
        }
    }
}
