/*
 * Static cache of dialogs, keyed by page and then by dialog class, behind synchronized methods.
 * get prunes finished pages, finds or creates the page's map, and builds the dialog by reflection
 * when it is missing. dismiss and destory act on one page's map. Pages are held strongly until
 * destory or the pruning in get removes them.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one dialog of each class per page: get builds it through its (Activity) constructor on
 * first use and returns the same one afterwards; dismiss closes every dialog of the page and
 * destory also forgets them. Pages that are finishing are forgotten on the next get.
 */
public class DialogManager {

    /**
     * The outer HashMap is keyed on the Activity itself, and a page keeps its dialogs for as long
     * as its entry stays in the map.
     */
    private static final Map<Activity, Map<Class<?>, BaseDialog>> dialogs = new HashMap<>();

    public static synchronized <T extends BaseDialog> T get(Activity activity, Class<T> clazz) {
        Iterator<Activity> pages = dialogs.keySet().iterator();
        while (pages.hasNext()) {
            Activity page = pages.next();
            // The requested page is kept even while finishing, so the caller still gets its
            // dialog. Removal goes through the iterator to avoid a
            // ConcurrentModificationException.
            if (page != activity && page.isFinishing()) {
                pages.remove();
            }
        }
        Map<Class<?>, BaseDialog> pageDialogs = dialogs.get(activity);
        if (pageDialogs == null) {
            pageDialogs = new HashMap<>();
            dialogs.put(activity, pageDialogs);
        }
        BaseDialog dialog = pageDialogs.get(clazz);
        if (dialog == null) {
            try {
                // The dialog class needs a public constructor taking exactly one Activity;
                // BtnOneDialog(Activity) qualifies.
                dialog = clazz.getConstructor(Activity.class).newInstance(activity);
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException(clazz.getName() + " needs a public (Activity) constructor", e);
            } catch (InvocationTargetException e) {
                // Unwraps an exception thrown inside the dialog's constructor, so the caller sees
                // the real cause.
                throw new RuntimeException(e.getCause());
            }
            pageDialogs.put(clazz, dialog);
        }
        // The cast cannot fail, because each entry is stored under its own class.
        return clazz.cast(dialog);
    }

    /**
     * 关闭该页面所有显示中的弹窗
     */
    public static synchronized void dismiss(Activity activity) {
        Map<Class<?>, BaseDialog> pageDialogs = dialogs.get(activity);
        if (pageDialogs != null) {
            for (BaseDialog dialog : pageDialogs.values()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * 页面销毁时调用：关闭并释放该页面的弹窗
     */
    public static synchronized void destory(Activity activity) {
        // Dismissing first means no window of the page is left showing once the map entry is
        // dropped.
        dismiss(activity);
        dialogs.remove(activity);
    }
}
