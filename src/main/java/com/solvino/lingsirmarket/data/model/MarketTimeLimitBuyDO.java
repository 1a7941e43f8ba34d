/*
 * Describes a limited-time buy block: a title, a status code with its tip text, the remaining time
 * in milliseconds and the goods on offer.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.GoodsDO;

import java.util.List;

public class MarketTimeLimitBuyDO extends Entry {

    public String title;        //标题
    public int status;         //状态；0:非限时购，1:正常显示，2:售罄
    public String statusTip;   //状态提示；*%off,AlreadyRaised,Sold*
    public long surplusTime;  //剩余时间，单位毫秒
    public List<GoodsDO> prods;
}
