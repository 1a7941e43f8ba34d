/*
 * One stage of an instalment bill, linked to its bill by stageId and identified by itemId. Amounts
 * are long, while the repay date and status stay Strings.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * @描述:账单列表详情
 */
public class StageBillDetailItemDO  extends Entry{
    public int stageNum;
    public int stageTotalNum;
    public long refundAmount;
    public long defaultAmount;
    //本金
    public long capitalAmount;
    //手续费
    public long serviceAmount;
    //账单item详情id
    public String itemId;
    //账单id
    public String stageId;
    public String subTitle;
    public String title;
    public String lastRepayDate;
    public String status;
    public String statusDesc;



}
