/*
 * A second empty class with no fields, distinct from LoginEvent only by type.
 */
package com.solvino.market.user.event;

public class LoginEvent2 {

}
