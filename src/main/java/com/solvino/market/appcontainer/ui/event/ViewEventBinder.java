/*
 * Wires Android click and long-click listeners on a native view so that each gesture reaches the
 * page in a WebView. Each event is sent as a JSON BridgeMessage that carries the view's hashCode
 * and an action name, through WebBridge.sendEvent.
 */
package com.solvino.market.appcontainer.ui.event;

import android.view.View;
import android.webkit.WebView;

import com.solvino.market.appcontainer.net.BridgeMessage;
import com.solvino.market.appcontainer.util2.DebugLog;
import com.solvino.market.appcontainer.util2.WebBridge;

public class ViewEventBinder {
    public static void bindClick(View view, final WebView webView, final int hashCode) {
        // A hashCode of 0 is the default MKViewInflater reads when a layout node has no hashCode,
        // so such views get no listener and only a debug line is logged.
        if((view != null) && (webView != null) && (hashCode != 0)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DebugLog.logDebug("trigger click event, hashCode : " + hashCode);
                    // The page tells views apart only by the captured hashCode, and tells gestures
                    // apart by the action string, here "click".
                    WebBridge.sendEvent(webView, WebBridge.getGson().toJson(new BridgeMessage(hashCode, "click")));
                }
            });
        } else {
            DebugLog.logDebugSecondary("bind view event error hashCode is " + hashCode + " or "+ "view == null or webView == null ");
        }
    }

    public static void bindLongClick(View view,final WebView webView,final int hashCode) {
        if((view != null) && (webView != null) && (hashCode != 0)) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DebugLog.logDebug("trigger long click event, hashCode : " + hashCode);
                    WebBridge.sendEvent(webView, WebBridge.getGson().toJson(new BridgeMessage(hashCode, "longPress")));
                    // Returning true consumes the long press, so Android does not also deliver a
                    // click to the listener bound by bindClick.
                    return true;
                }
            });
        } else {
            DebugLog.logDebugSecondary("bind view event error hashCode is " + hashCode + " or "+ "view == null or webView == null ");
        }
    }
}
