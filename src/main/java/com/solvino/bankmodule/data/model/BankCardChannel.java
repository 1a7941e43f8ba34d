/*
 * Names three bank card channels, each paired with the fixed string that getValue returns.
 */
package com.solvino.bankmodule.data.model;

public enum BankCardChannel {
    AUTO("auto"),
    QUOTA("quota"),
    OPENLHQ("openLhq");
    private String value;

    BankCardChannel(String s) {
        this.value = s;
    }

    public String getValue() {
        return value;
    }
}
