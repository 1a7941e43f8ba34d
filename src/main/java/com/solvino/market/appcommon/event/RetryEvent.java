/*
 * Event with no fields; receivers can tell it apart only by its type.
 */
package com.solvino.market.appcommon.event;

public class RetryEvent {
}
