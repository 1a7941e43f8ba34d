/*
 * Holds its own copy of the given map; a null map becomes an empty one, so getMap never returns
 * null.
 */
package com.lanmevio.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries a string map through an Intent or Bundle.
 */
public class SerializableHashMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private HashMap<String, String> map;

    public SerializableHashMap(Map<String, String> map) {
        this.map = map == null ? new HashMap<String, String>() : new HashMap<String, String>(map);
    }

    public HashMap<String, String> getMap() {
        // Returns the held map itself, so changes made through it change this holder.
        return map;
    }
}
