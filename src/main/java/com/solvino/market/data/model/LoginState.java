/*
 * Wraps a login flag, held as an int and set at construction.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;

public class LoginState extends Entry {

    public int isLogin;

    public LoginState(int login) {
        this.isLogin = login;
    }
}
