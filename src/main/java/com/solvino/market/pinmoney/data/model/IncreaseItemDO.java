package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * One entry of QuotaInitDO's taskList, holding an id, a commit flag, a config type, display texts
 * and a sort order. gmtCreate is a long while gmtModified is a String.
 */
public class IncreaseItemDO extends Entry {

    public int id;
    public boolean commit;
    public String grantConfigType;
    public String icon;
    public String grantConfigTitle;
    public String grantConfigDesc;
    public String button;
    public long gmtCreate;
    public String gmtModified;
    public int sorts;
}
