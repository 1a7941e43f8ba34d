/*
 * Base for popup dialogs that carry one payload of type T through setData and getData. It also
 * implements IListDialog, so any of them can be shown through showPopFromList.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog;

import android.app.Activity;
import android.content.Context;

import com.solvino.market.appcommon.view.dialog.BaseDialog;

/**
 * 原生和Link连接的弹窗，就是和Link之间传递的数据封装
 */
public abstract class BaseLinkDialog<T> extends BaseDialog implements IListDialog {

    protected T data;

    public BaseLinkDialog(Activity context) {
        super(context);
    }

    public BaseLinkDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Only this constructor makes the dialog non-cancelable; a subclass passing an Activity with
     * an int resolves to the Activity overload above instead.
     */
    public BaseLinkDialog(Context context, int style) {
        super(context, style);
        setCancelable(false);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
