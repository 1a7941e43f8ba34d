/*
 * Entry carrying an error code set at construction and a text that stays null unless assigned;
 * getMsg returns it unchanged.
 */
package com.platform.data;

import com.lanmevio.entry.data.Entry;

/**
 * An error to show: msgType is the error code (ErrorViewHelper, ErrorView), msg an optional text.
 */
public class MsgTO extends Entry {

    public int msgType;

    public String msg;

    public MsgTO(int msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }
}
