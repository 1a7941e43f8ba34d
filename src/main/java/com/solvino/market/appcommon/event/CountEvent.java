/*
 * Event object carrying one integer count in a public, mutable field.
 */
package com.solvino.market.appcommon.event;

public class CountEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
