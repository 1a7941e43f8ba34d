/*
 * Holds one page of MessgeItemInfo messages plus a flag telling whether more pages exist.
 */
package com.solvino.market.user.model;

import java.util.List;

public class MsgListInfo {

    public List<MessgeItemInfo> message;
    public boolean hasNextPage;

}
