/*
 * Pairs an attribute name id with a value id for one chosen style.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.google.gson.annotations.SerializedName;

public class SelectStyleDO extends Entry {

    /**
     * SerializedName pins the Gson key, so renaming the field keeps the JSON name.
     */
    @SerializedName("attrnameId")
    public String attrnameId;

    @SerializedName("attrvalueId")
    public String attrvalueId;

    public SelectStyleDO(String attrnameId, String attrvalueId) {

        this.attrnameId = attrnameId;

        this.attrvalueId = attrvalueId;
    }
}
