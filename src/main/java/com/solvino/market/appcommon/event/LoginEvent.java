package com.solvino.market.appcommon.event;

/**
 * Posted when a login succeeds, with the user id and the phone number used.
 */
public class LoginEvent {
    public String userId;
    public String mobile;

    public LoginEvent(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
    }
}
