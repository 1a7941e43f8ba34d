/*
 * Copies text to and reads text from the system clipboard on behalf of the web page. The
 * "copyToClipboard" and "clipboardText" handlers read their parameters from the command and call
 * the static helpers. They then answer through BridgeUtil.callbackToWeb under the command's
 * callbackId, with result code 0 on success or 1 when any exception is thrown. The static helpers
 * choose between the old text clipboard API and the ClipData API by SDK level.
 */
package com.solvino.market.appcontainer.business.plugin;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.ClipBoardInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.ResultCodeInfo;
import com.solvino.market.appcontainer.util.CommandParamUtil;
import com.solvino.market.appcontainer.util.BridgeUtil;

/***
 拷贝，读取剪贴板
 */
@PluginClassAnnotation("clipboard")
public class LAClipBoardPlugin extends LABasePlugin {

    public LAClipBoardPlugin(){ }

    @PluginAnnotation(handName = "copyToClipboard")
    public void copyToClipboard(LACommandInfo info){
        String text = CommandParamUtil.getString(info.responseData, "text");
        // Any runtime exception from the static helper ends up as result code 1 instead of
        // reaching the caller.
        try{
            copyToClipboard(mActivity, text);
            BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(info.callbackId, 0, new ResultCodeInfo(0), "operation success"));
        }catch (Exception e){
            BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(info.callbackId, 0, new ResultCodeInfo(1), "operation fail"));
        }

    }

    @PluginAnnotation(handName = "clipboardText")
    public void clipboardText(LACommandInfo info){
        // Starts empty so that the failure callback still carries a non-null text field.
        String text = "";
        try{
            text = getClipboardText(mActivity);
            BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(info.callbackId, 0, new ClipBoardInfo(0, text), "operation success"));
        }catch (Exception e){
            BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(info.callbackId, 0, new ClipBoardInfo(1, text), "operation fail"));
        }
    }

    /**
     * Empty override; this plugin does all its work in the handName-annotated handlers.
     */
    @Override
    protected void onCommand(LACommandInfo info) {

    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String pText) {
        // Below HONEYCOMB only the android.text ClipboardManager is available, and it stores plain
        // text directly.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(pText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // ClipData with a null label holds the text as a single plain item, which
            // getClipboardText reads back as item 0.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, pText));
        }
    }

    @SuppressWarnings("deprecation")
    public static String getClipboardText(Context context) {
        // On the newer path an empty clipboard gives a null primary clip and a non-text item gives
        // null text, and either one throws here. clipboardText turns that into code 1 with empty
        // text.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? ((ClipboardManager) context      .getSystemService(Context.CLIPBOARD_SERVICE))
                .getText().toString()
                : ((android.content.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

}
