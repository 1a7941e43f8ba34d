/*
 * Holds a section's JSON items in a list that starts empty, with header and footer null until set.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview.section;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public final class SectionContent {
    public List<JsonElement> items = new ArrayList<>();
    public JsonElement header = null;
    public JsonElement footer = null;
}
