/*
 * Holds the per-inflation state shared by every view built from one layout.
 */
package com.solvino.market.appcontainer.ui.inflater;

import android.support.v4.util.ArrayMap;
import android.webkit.WebView;

import java.util.Map;

/**
 * Layout Inflater context Info object
 */
public final class InflaterContext {
    public WebView webView;

    /**
     * Maps each layout hashCode to the Android view id it was given.
     */
    public Map<Integer, Integer> viewIdMap = new ArrayMap<Integer, Integer>();

    public InflaterContext() {
    }
}
