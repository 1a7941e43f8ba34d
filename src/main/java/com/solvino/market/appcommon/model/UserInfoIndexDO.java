package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * Both parts stay null until assigned.
 */
public class UserInfoIndexDO extends Entry{

    public BaseUserDO userBaseInfo;
    public BaseLingpayDO creditInfo;
}
