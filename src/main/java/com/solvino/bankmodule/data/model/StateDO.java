/*
 * Holds a success flag and a message, with no behavior of its own.
 */
package com.solvino.bankmodule.data.model;

import com.lanmevio.entry.data.Entry;

public class StateDO extends Entry {
    public boolean isSuccess;
    public String msg;
}
