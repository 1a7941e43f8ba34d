package com.solvino.market.appcommon.event;

/**
 * Asks the open order confirm page to reload; carries no data.
 */
public class RefreshOrderEvent {
}
