/*
 * Maps template type strings from JSON to BaseModelView subclasses and builds them by reflection,
 * so a page described as a list of JSON elements can become typed data objects and matching views.
 * getInstanse creates the shared instance on first call, and its constructor registers the
 * built-in types; addModelView can add or replace entries afterwards. decodeDatas turns each JSON
 * element into data through a fresh view of its type. decodeJson returns a view that is ready for
 * updateView because it has already run createView.
 */
package com.solvino.market.appcontainer.modelview;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.util2.JsonValues;
import com.solvino.market.appcontainer.modelview.model.BaseModelData;
import com.solvino.market.appcontainer.modelview.views.BannerModelView;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;
import com.solvino.market.appcontainer.modelview.views.FiveGridModelView;
import com.solvino.market.appcontainer.modelview.views.FloorBannerModelView;
import com.solvino.market.appcontainer.modelview.views.FourGridModelView;
import com.solvino.market.appcontainer.modelview.views.Nav4ModelView;
import com.solvino.market.appcontainer.modelview.views.Nav5ModelView;
import com.solvino.market.appcontainer.modelview.views.PicLineModelView;
import com.solvino.market.appcontainer.modelview.views.ThreeGrid1ModelView;
import com.solvino.market.appcontainer.modelview.views.ThreeGrid2ModelView;
import com.solvino.market.appcontainer.modelview.views.TitleBarModelView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModelViewEngine {

    public static final String TAG = "ModelViewEngine";

    /**
     * Keys are the "type" values read from JSON; registering a class under an existing key
     * replaces the earlier class.
     */
    private Map<String, Class<? extends BaseModelView>> mRegisterViews = new HashMap<>();

    private static ModelViewEngine mInstance;

    public static ModelViewEngine getInstanse() {
        if (mInstance == null) {
            mInstance = new ModelViewEngine();
        }

        return mInstance;
    }

    private ModelViewEngine() {
        addModelView("TopBanner", BannerModelView.class);
        addModelView("FloorBanner", FloorBannerModelView.class);
        addModelView("4Nav", Nav4ModelView.class);
        addModelView("5Nav", Nav5ModelView.class);
        addModelView("TitleBar", TitleBarModelView.class);
        addModelView("TreeGrid1", ThreeGrid1ModelView.class);
        addModelView("TreeGrid2", ThreeGrid2ModelView.class);
        addModelView("ColPic", PicLineModelView.class);
        addModelView("FourGrid", FourGridModelView.class);
        addModelView("FiveGrid1", FiveGridModelView.class);
    }

    /**
     * An empty type or a null class is logged and ignored, so the map is left unchanged.
     */
    public void addModelView(String type,Class<? extends BaseModelView> view) {
        if(TextUtils.isEmpty(type) || view == null) {
            LogUtil.d(TAG, "添加了无效的模板view");
            return;
        }
        mRegisterViews.put(type, view);
    }

    /**
     * Looks up the class and calls its public constructor that takes a Context. Each of these
     * yields null: an unregistered type, a class without that constructor, or any exception thrown
     * while constructing.
     */
    public BaseModelView getModelView(String viewType, Context context) {
        try {
            Class<? extends BaseModelView> clazz = mRegisterViews.get(viewType);
            if (clazz != null) {
                Constructor con = clazz.getConstructor(Context.class);
                return (BaseModelView) con.newInstance(context);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * An empty type returns null without a lookup; otherwise createView runs so that getView and
     * updateView have a root view to work on.
     */
    public BaseModelView decodeJson(String viewType, Context context) {
        if(TextUtils.isEmpty(viewType)) {
            return null;
        }
        BaseModelView view = getModelView(viewType, context);
        if(view != null) {
            view.createView();
        }
        return view;
    }


    /**
     * The result keeps input order. Elements with no type, an unregistered type, or a decoding
     * exception are skipped, so the list may be shorter than the input. A null list or null
     * context gives an empty list.
     */
    public ArrayList<BaseModelData> decodeDatas(ArrayList<JsonElement> list, Context context) {
        ArrayList<BaseModelData> datas = new ArrayList<>();
        if(list == null || context == null) {
            return datas;
        }

        for(JsonElement jsonElement : list) {
            try {
                String type = JsonValues.getString(jsonElement,"type");
                if(TextUtils.isEmpty(type)) {
                    continue;
                }
                // A new view object is built for each element only to call decodeData; createView
                // is not run, so no Android view is created here.
                BaseModelView modelView = getModelView(type,context);
                if(modelView == null) {
                    continue;
                }
                BaseModelData data = modelView.decodeData(jsonElement);
                datas.add(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

}
