/*
 * Event object carrying one integer code in a public, mutable field.
 */
package com.solvino.market.appcommon.event;

public class CodeEvent {

    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
