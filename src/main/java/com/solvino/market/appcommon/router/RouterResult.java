/*
 * Plain holder filled by the routing code; a caller reads resultCode first, and message is set
 * only when the code is 2.
 */
package com.solvino.market.appcommon.router;

/**
 * Outcome of a route: resultCode 1 when the page was opened or its pre-task took over, 2 when
 * routing failed (message tells why); 0 when nothing set a code, as after an http link handed to
 * the OnRouterSchemeListener.
 */
public class RouterResult {

    public int resultCode;
    public String message;
}
