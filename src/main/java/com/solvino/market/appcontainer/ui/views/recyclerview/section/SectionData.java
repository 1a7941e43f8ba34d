/*
 * Holds a section's int type and two string maps, both null by default.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview.section;

import java.util.Map;

public class SectionData {
    public int type;
    public Map<String, String> params = null;
    public Map<String, String> extras = null;
}
