/*
 * A plain record with an ID, display texts, a URL, start and end times, a count, status, type and
 * order. Unlike the other models here, it doesn't extend Entry.
 */
package com.solvino.lingsirmarket.data.model;

public class RecordDO {
    public String recordId;
    public String recordName;
    public String recordIconUrl;
    public String recordDesc;
    public String recordTag;
    public String recordUrl;
    public long recordStartTime;
    public long recordEndTime;
    public int recordCount;
    public int recordStatus;
    public int recordType;
    public int recordOrder;
}
