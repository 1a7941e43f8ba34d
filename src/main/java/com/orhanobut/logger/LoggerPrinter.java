/*
 * Builds log messages and sends each one to every registered adapter that accepts its priority and
 * tag. A tag set with t() is stored per thread and consumed by the next message from that thread.
 * json() pretty-prints an object or array with a two-space indent at debug level, or logs an error
 * when the text is not valid JSON.
 */
package com.orhanobut.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoggerPrinter implements Printer {

    /**
     * Each thread has its own pending tag, so t() on one thread does not label another thread's
     * message.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    private final List<LogAdapter> logAdapters = new ArrayList<>();

    /**
     * Returns this thread's pending tag and clears it, so a tag set through t(tag) applies to one
     * message only; null if none was set.
     */
    private String getTag() {
        String tag = localTag.get();
        if (tag != null) {
            localTag.remove();
            return tag;
        }
        return null;
    }

    private synchronized void log(int priority, Throwable tr, String msg, Object... args) {
        String tag = getTag();
        msg = createMessage(msg, args);
        log(priority, tag, msg, tr);
    }

    private String createMessage(String msg, Object... args) {
        // Formats only when arguments are given: "%d items" with 3 gives "3 items", while a
        // message with no arguments keeps any % sign as written.
        return (args == null || args.length == 0)
                ? msg : String.format(msg, args);
    }

    @Override
    public Printer t(String tag) {
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        // A throwable's stack trace is appended after " : ", or becomes the whole message when
        // there is none. An empty result is replaced with a fixed placeholder.
        if (throwable != null && message != null) {
            message += " : " + Utils.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = Utils.getStackTraceString(throwable);
        }
        if (Utils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    @Override
    public void addAdapter(LogAdapter adapter) {
        logAdapters.add(adapter);
    }

    public void d(Object object) {
        // Passes null as the throwable to the private overload, so this message also consumes the
        // thread's pending tag.
        log(Log.DEBUG, null, Utils.toString(object));
    }

    public void e(String msg, Object... args) {
        e(null, msg, args);
    }

    public void e(Throwable throwable, String msg, Object... args) {
        log(Log.ERROR, throwable, msg, args);
    }

    @Override
    public void json(String json) {
        if (Utils.isEmpty(json)) {
            d((Object) "Empty/Null json content");
            return;
        }
        try {
            // Only the first non-blank character decides the type, and anything else is reported
            // as invalid.
            json = json.trim();
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.toString(2);
                d((Object) message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(2);
                d((Object) message);
                return;
            }
            e("Invalid Json", new Object[0]);
        } catch (JSONException e) {
            e("Invalid Json", new Object[0]);
        }
    }

}
