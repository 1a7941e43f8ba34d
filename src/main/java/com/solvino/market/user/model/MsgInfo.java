/*
 * Common response whose data field carries a MsgListInfo page of messages.
 */
package com.solvino.market.user.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class MsgInfo extends HttpResponseCommonData {

    public MsgListInfo data;
}
