/*
 * Only forwards userId and mobile to PairEvent in that order, adding no fields or behaviour of its
 * own.
 */
package com.solvino.market.appcommon.event;

/**
 * Posted when a login succeeds, with the user id and the phone number used. It is the login's
 * PairEvent (user id, phone), so the PairEvent subscribers take the app to the logged-in state.
 */
public class LoginEvent extends PairEvent {

    public LoginEvent(String userId, String mobile) {
        super(userId, mobile);
    }
}
