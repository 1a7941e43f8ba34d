/*
 * Instalment bill header: ids, total and repaid stage counts, amounts and a rate stored as long,
 * title and status text, and the per-stage StageBillDetailItemDO list.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

/**
 * @描述: 分期账单详情
 */
public class StageBillDetailInitDO extends Entry {

    public String bizId;
    public String stageId;
    public int stageNum;
    public int repayStageNum;
    public long refundAmount;
    public long defaultAmount;
    public long capitalAmount;
    public long serviceAmount;

    public long stageRate;
    public long remainRepayAmount;
    public String stageTitle;
    public String subTitle;
    public String status;
    public String statusDesc;
    public String stageTypeDesc;
    public String stageType;
    public List<StageBillDetailItemDO> items;
}
