/*
 * Plain holder that pairs a sub-view key with its declared events. events starts as null, so
 * readers must check it before use.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview.section;

import java.util.Map;

/**
 * One bindable sub-view of a list item: identifier is the view's hashCode key in the inflater's
 * id map, and events holds the event names declared for it (only "click" is bound).
 */
public class ItemField {
    public int identifier;
    public Map<String, String> events = null;
}
