/*
 * Process-wide singleton that hands out BaseApplication.instance. It keeps no copy of its own, so
 * every call reads the current value.
 */
package com.solvino.market.appcontainer.ui.inflater;

import android.content.Context;

import com.platform.BaseApplication;

/**
 * Gives the inflater and the style parser the application context, for building views and
 * reading display metrics.
 */
public final class ContextHolder {

    private static final ContextHolder instance = new ContextHolder();

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    /**
     * Null until the application has been created.
     */
    public Context getContext() {
        return BaseApplication.instance;
    }
}
