/*
 * Adds a check for items whose identifier is a key of sectionTemplates; with no sectionTemplates
 * map set, every position answers false. The position indexes the adapter's items list directly.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.util2.JsonValues;

import java.util.Map;

public class MKSectionListAdapter extends MKRecyclerAdapter {
    protected Map<String, JsonElement> sectionTemplates;

    protected boolean isLoadMorePosition(int position) {
        boolean loadMorePosition = false;
        if (sectionTemplates != null) {
            String identifier = JsonValues.getString(items.get(position), "identifier");
            loadMorePosition = sectionTemplates.keySet().contains(identifier);
        }
        return loadMorePosition;
    }
}
