/*
 * Assigns recycler view types to item identifier strings. A new identifier gets a freshly
 * generated id that is kept, so repeated lookups return the same type.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview;

import com.solvino.market.appcontainer.util2.ViewIdGenerator;

import java.util.HashMap;
import java.util.Iterator;

public class ViewTypeMapper {

    private HashMap<String, Integer> typeIds = new HashMap<>();

    public int getViewType(String identifier) {
        int viewType;
        if (typeIds.containsKey(identifier)) {
            viewType = typeIds.get(identifier);
        } else {
            viewType = ViewIdGenerator.generateId();
            typeIds.put(identifier, viewType);
        }
        return viewType;
    }

    /**
     * Scans every entry to find the identifier mapped to viewType, so the cost grows with the
     * number of identifiers. An unknown type returns an empty string.
     */
    public String getIdentifier(int viewType) {
        Iterator<String> iterator = typeIds.keySet().iterator();
        while (iterator.hasNext()) {
            String identifier = iterator.next();
            int type = typeIds.get(identifier);
            if (type == viewType) {
                return identifier;
            }
        }
        return "";
    }
}
