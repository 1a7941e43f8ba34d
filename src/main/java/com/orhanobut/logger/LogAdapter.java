/*
 * Contract for a log destination: isLoggable filters by priority and tag, and log receives the
 * formatted text.
 */
package com.orhanobut.logger;

/**
 * Destination of formatted log messages; the printer hands each message to every adapter that
 * accepts its priority and tag.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
