/*
 * Common base for templates: a subclass decodes its JSON into T2 data, builds its root view of
 * type T in createView, and binds data in updateView scaled to a given screen width.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.modelview.model.BaseModelData;

public abstract class  BaseModelView<T extends View,T2 extends BaseModelData> {

    /**
     * Stays null until createView runs.
     */
    protected T mView;

    protected Context mContext;

    protected T2 mData;

    private String viewType;

    /**
     * Defaults to empty; banner templates pass it to their page holders, which compare it with
     * fixed tags to choose a tracking event.
     */
    private String tagetName = "";

    public BaseModelView(Context context) {
        mContext = context;
    }

    abstract public void createView();

    public T getView() {
        return mView;
    }

    abstract public T2 decodeData(JsonElement jsonElement);

    abstract public void updateView(T2 data,int screenWidth);

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setTagetName(String tagetName) {
        this.tagetName = tagetName;
    }

    public String getTagetName() {
        return tagetName;
    }
}
