/*
 * Tags views with their layout hashCode and delivers events to the page by running a JavaScript
 * call in the WebView. Payloads are serialized with one lazily created Gson shared by all callers.
 */
package com.solvino.market.appcontainer.util2;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.solvino.market.appcontainer.R;

public class WebBridge {
    private static Gson gson = null;

    public static int getHashCodeTag(View view)
    {
        // Unboxes the tag directly, so the view must already have been tagged by setHashCodeTag.
        return ((Integer)view.getTag(R.id.view_hashcode_tag)).intValue();
    }

    public static Gson getGson() {
        if(gson == null)
            gson = new Gson();
        return gson;
    }

    public static void setHashCodeTag(View view, int hashCode)
    {
        view.setTag(R.id.view_hashcode_tag, hashCode);
    }

    public static void sendEvent(WebView webView, String data) {
        triggerEvent(webView, "MonyEvent", data);
    }

    public static void triggerEvent(WebView webView, String eventName, String data) {
        if ((webView != null) && !org.apache.commons.lang3.StringUtils.isBlank(eventName)) {
            // data is spliced in as raw JavaScript, so sendEvent(w, json) runs
            // window.WinJSBridge.trigger('MonyEvent', json). A null WebView or a blank event name
            // sends nothing.
            webView.loadUrl("javascript:" + "window.WinJSBridge" + ".trigger('" + eventName + "'," + data + ")");
        }
    }
}
