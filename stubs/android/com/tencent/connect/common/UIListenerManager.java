/*
 * Stand-in for the Tencent QQ open SDK (not served here): the SDK's keeper of the listeners of QQ
 * calls waiting for their result. The stand-in's calls end at once, so it keeps none.
 */
package com.tencent.connect.common;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }
}
