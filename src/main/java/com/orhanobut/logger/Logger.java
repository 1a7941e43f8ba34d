/*
 * Static entry point that forwards each call to one shared LoggerPrinter, so adapters added here
 * serve all later log calls.
 */
package com.orhanobut.logger;

public final class Logger {

    private static Printer printer = new LoggerPrinter();

    private Logger() {
        // no instance
    }

    public static Printer t(String tag) {
        return printer.t(tag);
    }

    public static void addLogAdapter(LogAdapter adapter) {
        printer.addAdapter(adapter);
    }

    public static void json(String json) {
        printer.json(json);
    }

}
