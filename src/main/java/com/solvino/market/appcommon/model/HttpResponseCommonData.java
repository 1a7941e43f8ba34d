/*
 * Holds stat and msg as plain strings; interpreting them is left to callers.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * Base of the response wrappers: the common stat and msg; each subclass declares its own data payload.
 */
public class HttpResponseCommonData extends Entry {

    public String stat;
    public String msg;
}
