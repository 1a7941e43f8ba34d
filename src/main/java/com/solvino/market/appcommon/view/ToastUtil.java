/*
 * Wraps Toast creation. Every toast goes through make, which builds it on the application context
 * and records it in a short list so cancelAll can hide it later. The show variants differ only in
 * text source, gravity and duration. The list and the main-looper handler are static and shared by
 * every caller.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.solvino.market.appcommon.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示。show/showToast are the plain bottom toast; showNoticeToast and showOperateSuccess show in
 * the middle of the screen; showAppToast needs no page. cancelAll hides every toast still shown.
 * Call on the main thread.
 */
public class ToastUtil {

    /**
     * Recent toasts, oldest first, capped at 10 by make. The list is not synchronized, so it must
     * only be used from the main thread.
     */
    private static final List<Toast> toasts = new ArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static Toast make(Context context, CharSequence text, int duration) {
        // Using the application context keeps the toast from holding on to the calling page.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toasts.add(toast);
        // Adding an 11th toast drops the oldest, so cancelAll can reach only the last 10.
        if (toasts.size() > 10) {
            toasts.remove(0);
        }
        return toast;
    }

    public static void show(Context context, String msg) {
        make(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showAppToast(String msg) {
        show(Application.getInstance(), msg);
    }

    public static void showAppToast(int resId) {
        show(Application.getInstance(), resId);
    }

    public static void showNoticeToast(Context context, String msg) {
        Toast toast = make(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showNoticeToast(Context context, int resId) {
        showNoticeToast(context, context.getString(resId));
    }

    /**
     * 居中提示，显示durationMs毫秒（最长为系统的长提示时间）
     */
    public static void showNoticeToast(Context context, String msg, int durationMs) {
        // The toast is shown as a long toast and cancelled after durationMs. A durationMs longer
        // than the long-toast time changes nothing, because the toast has already gone by then.
        final Toast toast = make(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The handler runs on the main looper, so the cancel always happens on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, durationMs);
    }

    /**
     * 操作成功提示（居中）
     */
    public static void showOperateSuccess(Context context, String msg) {
        showNoticeToast(context, msg);
    }

    public static void cancelAll() {
        for (Toast toast : toasts) {
            toast.cancel();
        }
        // Cleared so that toasts already cancelled are not kept in the list.
        toasts.clear();
    }
}
