/*
 * Logging operations the static Logger exposes: tagging, adapter registration and JSON output.
 */
package com.orhanobut.logger;

public interface Printer {

    Printer t(String tag);

    void addAdapter(LogAdapter adapter);

    void json(String json);

}
