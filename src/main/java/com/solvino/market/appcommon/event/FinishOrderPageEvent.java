package com.solvino.market.appcommon.event;

/**
 * Asks the open order confirm page to close; carries no data.
 */
public class FinishOrderPageEvent {
}
