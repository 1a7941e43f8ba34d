/*
 * One payment channel as received from the server, plus isSelect, a client-side flag that
 * PayChannelListDTO keeps in step with its selection.
 */
package com.solvino.market.thirdpartlib.data;

import com.lanmevio.entry.data.Entry;

public class PayChannelDO extends Entry {
    public String channelNo;
    public String payComponent;
    public String channelTitle;
    public int channelType;
    public int channelScene;
    public String companyNo;
    public int status;
    public int orderNum;
    public double gmtCreate;
    public double gmtModified;
    public int id;

    public boolean isSelect;
}
