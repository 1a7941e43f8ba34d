/*
 * Holds no state; an instance carries meaning only through its type.
 */
package com.solvino.market.user.event;

public class LoginEvent {
}
