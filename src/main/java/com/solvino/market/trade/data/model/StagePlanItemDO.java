/*
 * Holds one instalment plan's amounts, rate, instalment count, title and selection flags. copy
 * overwrites every field declared here with another plan's values.
 */
package com.solvino.market.trade.data.model;

import com.lanmevio.entry.data.Entry;

//分期方案dataojbect
public class StagePlanItemDO  extends Entry{

    public long capitalAmount;
    public long serviceAmount;
    public long stageRate;
    public String subTitle; //分期方案标题
    public int stageNum=0;
    public String discountNum;
    public boolean select;//是否被选中
    public boolean enable;//是否能被选择
    public long totalCapitalAmount;//整个方案的本金总额
    public long totalServiceAmount;//整个方案手续费总额

    /**
     * Assigns field by field, so old must be non-null; String fields end up sharing the same
     * objects, and nothing inherited from Entry is copied.
     */
    public void copy(StagePlanItemDO old){
        this.capitalAmount = old.capitalAmount;
        this.serviceAmount = old.serviceAmount;
        this.stageRate = old.stageRate;
        this.subTitle = old.subTitle;
        this.stageNum = old.stageNum;
        this.discountNum = old.discountNum;
        this.select = old.select;
        this.enable = old.enable;
        this.totalCapitalAmount = old.totalCapitalAmount;
        this.totalServiceAmount = old.totalServiceAmount;
    }
}
