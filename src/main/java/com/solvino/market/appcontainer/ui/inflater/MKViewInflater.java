/*
 * Builds a native Android view tree from layout JSON. inflateTree creates the view for one node
 * through createMKView. That method looks up the node's "type" in MKViewRegistry and constructs
 * the class reflectively with the shared InflaterContext. inflateTree then applies layout params
 * chosen by the parent container's kind and recurses into the "children" array, adding each child
 * to the view just built. Nodes with a nonzero hashCode are tagged with it and get a stable view
 * id recorded in the context's viewIdMap.
 */
package com.solvino.market.appcontainer.ui.inflater;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.util2.DebugLog;
import com.solvino.market.appcontainer.util2.JsonValues;
import com.solvino.market.appcontainer.util2.ViewIdGenerator;
import com.solvino.market.appcontainer.util2.WebBridge;
import com.solvino.market.appcontainer.ui.views.MKView;
import com.solvino.market.appcontainer.ui.views.FrameView.FrameLayoutParams;
import com.solvino.market.appcontainer.ui.views.MKLayout.LayoutParamsBase;
import com.solvino.market.appcontainer.ui.views.LinearView.LinearLayoutParams;
import com.solvino.market.appcontainer.ui.views.RelativeView.RelativeLayoutParams;

import java.lang.reflect.Constructor;

/**
 * Layout Inflater
 */
public final class MKViewInflater {

    /**
     * isAddView applies only to the root; every child is added to its parent. Returns null when
     * the root node cannot be built.
     */
    public static View inflate(JsonElement layoutJson, InflaterContext context, ViewGroup container, boolean isAddView) {
        return inflateTree(layoutJson,context,container,isAddView);
    }

    private static MKView createMKView(JsonElement layoutJson,InflaterContext context) {
        if(layoutJson == null || context == null)
            return null;
        MKView mkView = null;
        String mkviewType = JsonValues.getString(layoutJson, "type");
        if (!TextUtils.isEmpty(mkviewType)) {
            mkView = instantiateView(context, mkviewType);
            if (mkView != null) {
                // build() runs first because the tag, the id and the parsed attributes below are
                // all applied to mkView.getView().
                mkView.build();
                int hashCode = JsonValues.getInt(layoutJson, "hashCode", 0);
                if (hashCode != 0) {
                    WebBridge.setHashCodeTag(mkView.getView(), hashCode);
                    int viewId;
                    // Reusing a mapped id keeps ids stable when the same InflaterContext inflates
                    // again. For example, hashCode 42 gets a fresh id the first time, and later
                    // inflations of 42 get that same id back.
                    if (context.viewIdMap.containsKey(hashCode)) {
                        viewId = context.viewIdMap.get(hashCode);
                    } else {
                        viewId = ViewIdGenerator.generateId();
                    }
                    mkView.getView().setId(viewId);
                    context.viewIdMap.put(hashCode, viewId);
                }
                // Attributes are parsed last, after the view already carries its hashCode tag and
                // id.
                mkView.parseElement(layoutJson);
            } else {
                DebugLog.logDebugSecondary("create MKView null - " + mkviewType);
            }
        }
        return mkView;
    }

    private static MKView instantiateView(InflaterContext context, String classType) {
        try {
            Class<? extends MKView> viewClass = MKViewRegistry.getInstance().getViewClass(classType);
            if (viewClass != null) {
                // Each registered class needs a public constructor taking InflaterContext. If that
                // constructor is missing or throws, the exception is caught, its message is logged
                // and null is returned.
                Constructor<? extends MKView> constructor = viewClass.getConstructor(InflaterContext.class);
                return constructor.newInstance(context);
            }
        } catch (Exception e) {
            DebugLog.logDebugSecondary(e.getMessage());
        }
        return null;
    }

    private static void applyLayoutParams(ViewGroup container, View view, JsonElement json, boolean isAddView)
    {
        if(container == null || view == null || json == null)
            return;
        // A node without a "style" object gets no layout params and is not added to the container,
        // even when isAddView is true.
        JsonElement styleElement = json.getAsJsonObject().get("style");
        if(styleElement != null)
        {
            ViewGroup.LayoutParams lp;
            // Params are chosen by the container's class because each Android layout expects its
            // children's params to be of its own LayoutParams type.
            if(container instanceof FrameLayout || container instanceof ScrollView)
            {
                lp = new FrameLayoutParams().parseFrame(styleElement).createParams();
            }
            else if(container instanceof LinearLayout)
            {
                lp = new LinearLayoutParams().parseLinear(styleElement).createParams();
            }
            else if(container instanceof RelativeLayout)
            {
                lp = new RelativeLayoutParams().parseRelative(styleElement).buildParams();
            }
            else
            {
                // Any other ViewGroup falls back to the base params.
                lp = new LayoutParamsBase().parseLayout(styleElement).createParams();
            }
            view.setLayoutParams(lp);
            if(isAddView)
                container.addView(view);
        }
    }

    private static View inflateTree(JsonElement layoutJson,InflaterContext context, ViewGroup container, boolean isAddView)
    {
        if (layoutJson == null || context == null) {
            DebugLog.logDebugSecondary("inflaterMKView params is error");
            return null;
        }
        View rootView = null;
        MKView mkView = createMKView(layoutJson, context);
        if(mkView != null && mkView.getView() != null)
        {
            rootView = mkView.getView();
            // With a null container, the root's params are not applied and the view is returned
            // unattached.
            if(container != null)
                applyLayoutParams(container, rootView, layoutJson, isAddView);
            JsonElement childrenElement = layoutJson.getAsJsonObject().get("children");
            if(childrenElement != null && childrenElement.getAsJsonArray().size() > 0)
            {
                JsonArray childrens = childrenElement.getAsJsonArray();
                int childrenSize = childrens.size();
                for(int i = 0; i < childrenSize; i++)
                {
                    JsonElement childrenItem = childrens.get(i);
                    // The cast assumes that a node with a non-empty children array builds a
                    // ViewGroup. A child that fails to build is logged and returns null, and its
                    // siblings are still inflated.
                    inflateTree(childrenItem, context, (ViewGroup)rootView, true);
                }
            }
        }
        else
            DebugLog.logDebugSecondary("create view fail - ");
        return rootView;
    }
}
