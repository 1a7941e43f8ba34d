/*
 * Lets a list row view be told which list position it shows.
 */
package com.lanmevio.entry;

/**
 * A row view that needs to know its position in the list.
 */
public interface PositionAware {

	void setPosition(int position);
}
