/*
 * An unchecked exception that keeps the failed Response for handlers to inspect; its message is
 * the response's msg.
 */
package com.lanmevio.net;

import com.platform.data.Response;

/**
 * A response that arrived but whose stat is not "ok" (or that is null).
 */
public class ResponseFailedException extends RuntimeException {

    public final Response response;

    public ResponseFailedException(Response response) {
        // A null response gives a null message instead of failing.
        super(response == null ? null : response.msg);
        this.response = response;
    }
}
