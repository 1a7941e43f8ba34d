/*
 * Event object carrying one integer index in a public, mutable field.
 */
package com.solvino.market.appcommon.event;

public class IndexEvent {
    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
