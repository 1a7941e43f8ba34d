package com.solvino.market.appcontainer.ui.inflater;

import android.support.v4.util.ArrayMap;

import com.solvino.market.appcontainer.ui.views.MKView;

/**
 * 视图注册器
 */
public final class MKViewRegistry {
    private static final ArrayMap<String, Class<? extends MKView>> viewClasses = new ArrayMap<>();

    private static MKViewRegistry instance = null;

    private MKViewRegistry() {
    }

    /**
     * Created on first call.
     */
    public static MKViewRegistry getInstance() {
        if (instance == null) {
            instance = new MKViewRegistry();
        }
        return instance;
    }

    public Class<? extends MKView> getViewClass(String mkviewClassName) {
        // An unregistered name returns null, which instantiateView treats as no view.
        return viewClasses.get(mkviewClassName);
    }
}
