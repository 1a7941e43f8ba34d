package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

/**
 * @描述: 账户详情
 */
public class QuotaInitDO extends Entry {

    public String creditAomunt;  //  授信额度 (String)200.00,
    public String availableAmount; //:可用额度 (String)200.00,
    public ArrayList<IncreaseItemDO> taskList;//任务列表
    public String hasUseAmount; //已使用额度 (String)0.00,
    /**
     * This starts as an empty string, so hasForezon() returns false until a status arrives.
     */
    public String status = ""; //  账户状态(String)0,  0=已冻结，1=未冻结
    /**
     * Only the exact string "0" counts as frozen. Null, empty or any other value reads as not
     * frozen.
     */
    public boolean hasForezon() {
        return "0".equals(status);
    }


}
