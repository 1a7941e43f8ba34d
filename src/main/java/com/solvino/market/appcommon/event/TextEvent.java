/*
 * Event object carrying a single text string in a public field.
 */
package com.solvino.market.appcommon.event;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
