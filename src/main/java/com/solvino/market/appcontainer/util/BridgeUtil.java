/*
 * Static helpers the native side uses to talk to the page. buildResult turns a command outcome
 * into JSON text, sendCallback hands that text to WinJSBridge.callback through loadUrl, and
 * fireEvent and callJsFunction push events or direct calls. buildCallback, execJs, callbackToWeb,
 * invokeCallback and callJs forward unchanged to these. The rest resolve plugin folders and turn a
 * picked photo into a downscaled, JPEG-compressed base64 ImageInfo.
 */
package com.solvino.market.appcontainer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.business.LAConfig;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.PhotoResultInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.PickPhotoInfo;
import com.solvino.market.appcontainer.util2.WebBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * @description 原生与网页之间的桥：组装命令结果，回调网页，向网页派发事件。
 * 网页一侧是 assets/AppBridge.txt 定义的 window.WinJSBridge。
 */
public class BridgeUtil {

    /**
     * 组装命令结果 {"callbackId":..,"code":..,"data":..,"msg":..}，code 为 0 表示命令执行成功。
     */
    public static String buildResult(String callbackId, int code, Object data, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("callbackId", callbackId);
        result.addProperty("code", code);
        // data is converted to a tree with WebBridge's Gson, so it is nested as JSON and not as a
        // quoted string. A null becomes an explicit JSON null, so the "data" key is always
        // present.
        result.add("data", data == null ? JsonNull.INSTANCE : WebBridge.getGson().toJsonTree(data));
        result.addProperty("msg", msg);
        return result.toString();
    }

    public static String buildCallback(String callbackId, int code, Object data, String msg) {
        return buildResult(callbackId, code, data, msg);
    }

    /**
     * 把 buildResult 的结果交给网页的 WinJSBridge.callback，由它找到 callbackId 对应的回调。
     */
    public static void sendCallback(WebView webView, String result) {
        if (webView != null && !TextUtils.isEmpty(result)) {
            // The result is pasted raw into the script as the call's argument, so it must be a
            // valid JS expression, as buildResult's JSON object text is. A null webView or an
            // empty result sends nothing. WebView methods must be called on the thread that owns
            // the view.
            webView.loadUrl("javascript:window.WinJSBridge.callback(" + result + ")");
        }
    }

    public static void execJs(WebView webView, String result) {
        sendCallback(webView, result);
    }

    public static void callbackToWeb(WebView webView, String result) {
        sendCallback(webView, result);
    }

    public static void invokeCallback(WebView webView, String result) {
        sendCallback(webView, result);
    }

    /**
     * 向网页派发事件，data 为 null 时事件不带数据。
     */
    public static void fireEvent(WebView webView, String eventName, Object data) {
        // data is serialized to JSON text before it is handed to triggerEvent, and a null data
        // passes null.
        WebBridge.triggerEvent(webView, eventName, data == null ? null : WebBridge.getGson().toJson(data));
    }

    public static void callJs(WebView webView, String eventName, Object data) {
        fireEvent(webView, eventName, data);
    }

    /**
     * 调用网页里名为 function 的函数，data 转为 JSON 作为参数。
     */
    public static void callJsFunction(WebView webView, String function, Object data) {
        if (webView != null && !TextUtils.isEmpty(function)) {
            // A null data gives an empty argument list. For example, function "onShow" with data
            // {"a":1} loads javascript:onShow({"a":1}), and with null data loads
            // javascript:onShow().
            String param = data == null ? "" : WebBridge.getGson().toJson(data);
            webView.loadUrl("javascript:" + function + "(" + param + ")");
        }
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.regionMatches(true, 0, "http://", 0, 7)
                || url.regionMatches(true, 0, "https://", 0, 8));
    }

    public static String getUserAgent(LABridgeActivity activity) {
        return activity.getWebView().getSettings().getUserAgentString();
    }

    /**
     * 插件安装目录：插件根目录/插件名
     */
    public static String getPluginFolderPath(Context context, String pluginName) {
        // For example, plugin "shop" resolves to the plugin root, then the platform separator,
        // then "shop".
        return LAConfig.getPluginRootPath(context) + File.separator + pluginName;
    }

    public static File getPluginFolder(Context context, String pluginName) {
        return new File(getPluginFolderPath(context, pluginName));
    }

    public static String getAppFolder(Context context, String appId) {
        // The app id is used as the plugin name, so an app shares its plugin's folder.
        return getPluginFolderPath(context, appId);
    }

    /**
     * 按参数缩放、压缩图片，base64 后交给网页。读不出图片时只带路径。
     */
    public static PhotoResultInfo.ImageInfo toImageInfo(String path, PickPhotoInfo.PhotoParamsInfo params) {
        PhotoResultInfo.ImageInfo imageInfo = new PhotoResultInfo.ImageInfo();
        imageInfo.path = path;
        // With no params there is no width limit (0 disables both the sampling loop and the
        // scaling) and JPEG quality is 80.
        int maxWidth = params == null ? 0 : params.maxWidth;
        int quality = params == null ? 80 : params.quality;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the next halving would still be at least maxWidth. For
        // example, with outWidth 4000 and maxWidth 800: 4000/2 = 2000 gives 2, 4000/4 = 1000 gives
        // 4, and 4000/8 = 500 stops, so about 1000 px is decoded. A failed bounds decode leaves
        // outWidth negative, which ends the loop at once.
        while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            LogUtil.e("decode image fail -- " + path);
            // On a decode failure base64 stays unset and the page gets only the path.
            return imageInfo;
        }
        // The exact scaling keeps the aspect ratio: 1000x750 with maxWidth 800 becomes 800x600.
        // The original is recycled once the scaled copy exists.
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth,
                    bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output is always JPEG, whatever the source format, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        // NO_WRAP keeps line breaks out of the base64 text, which is embedded in a JSON string.
        imageInfo.base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return imageInfo;
    }
}
