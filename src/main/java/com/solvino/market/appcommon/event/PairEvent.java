/*
 * Event object carrying two strings, first and second, in public fields.
 */
package com.solvino.market.appcommon.event;

public class PairEvent {
    public String first;
    public String second;

    public PairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
