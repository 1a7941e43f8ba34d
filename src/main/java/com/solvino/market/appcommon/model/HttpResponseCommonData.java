package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * Base of the response wrappers; each subclass declares its own data payload.
 */
public class HttpResponseCommonData extends Entry {
}
