package com.orhanobut.logger;

/**
 * Static facade: every call goes to one shared printer, so adapters added here apply app-wide.
 */
public final class Logger {

    private static Printer printer = new LoggerPrinter();

    private Logger() {
        // no instance
    }

    public static Printer a(String tag) {
        return printer.a(tag);
    }

    public static void a(LogAdapter adapter) {
        printer.addAdapter(adapter);
    }

    public static void json(String json) {
        printer.json(json);
    }

}
