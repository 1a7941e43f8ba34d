/*
 * Plain holder for one message: id, title, bizType and bizNo, send time text, content, read flag,
 * message type and link.
 */
package com.solvino.market.user.model;

public class MessgeItemInfo {
    public String msgId;
    public String title;
    public String bizType;
    public String bizNo;
    public String gmtSendStr;
    public String content;
    public boolean read;
    public String msgType;
    public String url;
}
