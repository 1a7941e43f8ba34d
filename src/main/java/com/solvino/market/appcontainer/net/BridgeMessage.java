/*
 * Gson-serialised message in which code is written under the key hashCode. The payload is either
 * set directly or built up entry by entry through put2.
 */
package com.solvino.market.appcontainer.net;

import android.support.v4.util.ArrayMap;

import com.google.gson.annotations.SerializedName;

public class BridgeMessage {

    @SerializedName("hashCode")
    public int code;

    @SerializedName("type")
    public String type;

    @SerializedName("message")
    public Object message;

    public BridgeMessage(int code, String type) {
        this.code = code;
        this.type = type;
    }

    /**
     * Creates the ArrayMap on first use; a message already set to any other type fails the cast.
     */
    public void put2(String key, Object value) {
        if (this.message == null) {
            this.message = new ArrayMap<String, Object>();
        }
        ((ArrayMap) message).put(key, value);
    }
}
