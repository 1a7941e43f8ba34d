/*
 * Lazily creates one registry that maps layout "type" strings to the MKView subclasses
 * MKViewInflater may construct. The private constructor registers the built-in view classes into a
 * static map, keyed by each class's annotation typeName. Lookups only read that map.
 */
package com.solvino.market.appcontainer.ui.inflater;

import android.support.v4.util.ArrayMap;

import com.solvino.market.appcontainer.anno.MKViewAnnotation;
import com.solvino.market.appcontainer.ui.views.FrameView;
import com.solvino.market.appcontainer.ui.views.LinearView;
import com.solvino.market.appcontainer.ui.views.MKView;
import com.solvino.market.appcontainer.ui.views.MKViewPager;
import com.solvino.market.appcontainer.ui.views.RelativeView;
import com.solvino.market.appcontainer.ui.views.advance.MKBannerView;

/**
 * 视图注册器
 */
public final class MKViewRegistry {
    private static final ArrayMap<String, Class<? extends MKView>> viewClasses = new ArrayMap<>();

    private static MKViewRegistry instance = null;

    /**
     * Registration runs once, on the first getInstance() call. Classes that lack MKViewAnnotation
     * are skipped without any log.
     */
    private MKViewRegistry() {
        register(FrameView.class);
        register(LinearView.class);
        register(RelativeView.class);
        register(MKViewPager.class);
        register(MKBannerView.class);
    }

    /**
     * Registers a view under the typeName of its MKViewAnnotation, the "type" of the layout JSON.
     */
    private void register(Class<? extends MKView> viewClass) {
        MKViewAnnotation annotation = viewClass.getAnnotation(MKViewAnnotation.class);
        if (annotation != null) {
            // A duplicate typeName replaces the class registered earlier.
            viewClasses.put(annotation.typeName(), viewClass);
        }
    }

    public static MKViewRegistry getInstance() {
        if (instance == null) {
            instance = new MKViewRegistry();
        }
        return instance;
    }

    public Class<? extends MKView> getViewClass(String mkviewClassName) {
        // Returns null for an unknown type, which the inflater treats as a view it cannot create.
        return viewClasses.get(mkviewClassName);
    }
}
