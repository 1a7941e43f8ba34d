/*
 * Holds a payment sheet: order, status, countdown, shop, amount and the available payment
 * channels, with one channel tracked as currentSelect. selectChannel and setDefaultChannel update
 * currentSelect and the channels' isSelect flags together, and getDefaultChannelNO reads the
 * chosen channel's number. getLongPrice turns the decimal amount string into a whole number scaled
 * by 100.
 */
package com.solvino.market.data.model;

import android.text.TextUtils;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.StoreInfoDO;

import java.math.BigDecimal;
import java.util.List;

public class PayDataDTO extends Entry {


    public String orderId;

    public int payStatus;         //1.未支付 2.处理中 3.已支付


    public int timeDown;              //支付倒计时，单位秒

    public String payStatusTip;      //支付结果显示信息，如支付结果错误等提示



    public String payTitle;

    public StoreInfoDO shop;     //店铺信息




    /**
     * Kept as a decimal string; getLongPrice parses it, so it must be numeric.
     */
    public String  amount;      //本次支付的金额


    public boolean couldPay ;


    public boolean creditOpen;

    public boolean needSetPwd;        //是否设置支付密码


    public List<ChannelsBean> channels;


    /**
     * Not derived from channels automatically. It is null until selectChannel or setDefaultChannel
     * picks a channel.
     */
    public ChannelsBean currentSelect;


    public static class ChannelTag {

        public String text;

    }

    public static class ChannelsBean extends Entry{

        /**
         * Per-channel amount as a whole number, unlike the decimal string amount of the payment
         * itself.
         */
        public long amount;

        public boolean isSelect;   //true表示选中
        /**
         * These defaults hold only when nothing overwrites the fields, so channelNo is never null
         * unless set to null.
         */
        public int channelType = 1;
        public String channelNo = "";// 默认为空;

        public String channelTitle = "";
        public String discountTip = ""; //为空则不显示
        public String iconUrl="" ;

        public List<ChannelTag> tags;

        public int discount;        //折扣
        public long discountAmount;//  优惠金额



        public int status;              //1为可用

        public double gmtModified;
    }

    /**
     * Returns an empty string when no channel is selected, and may also return the selected
     * channel's own empty default.
     */
    public String getDefaultChannelNO() {
        if (currentSelect != null) {
            return currentSelect.channelNo;
        }
        return "";
    }

    public long getLongPrice() {
        // Scales the decimal string by 100, so "1.5" gives 150. longValue() drops any fraction
        // left after scaling. A non-numeric amount throws NumberFormatException, and a null one throws
        // NullPointerException.
        return new BigDecimal(this.amount.trim()).multiply(BigDecimal.valueOf(100)).longValue();
    }

    /**
     * 挑选选择支付方式
     * @param channel
     */
    public void selectChannel(ChannelsBean  channel) {
        // On first selection the channel becomes current and is flagged, and the next check then
        // sees no change. A null channel here throws NullPointerException.
        if (currentSelect == null) {
            currentSelect = channel;
            currentSelect.isSelect = true;
        }
        // Clears the old flag before setting the new one, so switching through this method leaves
        // only the new channel flagged.
        if (currentSelect != channel) {
            currentSelect.isSelect = false;
            channel.isSelect = true;
            currentSelect = channel;
        }
    }


    /**
     * 选择默认支付方式
     * @param channelNo
     */
    public void setDefaultChannel(String channelNo) {
        // A null or empty channel list leaves the current selection untouched.
        if (channels == null ||  channels.isEmpty()) {
            return;
        }

        // With no channel number, the previous selection's flag is cleared and the first channel
        // with status 1 becomes current.
        if (TextUtils.isEmpty(channelNo)) {
            if (currentSelect != null) {
                currentSelect.isSelect = false;
            }

            for ( ChannelsBean  channel :  channels) {
                if(channel.status == 1) {           //选择第一个available的项
                    currentSelect = channel;
                    currentSelect.isSelect = true;
                    break;
                }
            }
            return;
        }

        // Each channel is flagged only if its number equals channelNo. If several match, all are
        // flagged and the last becomes current. A channel with a null channelNo throws
        // NullPointerException here.
        for ( ChannelsBean channel :  channels) {
            if (channel.channelNo.equals(channelNo)) {
                this.currentSelect = channel;
                this.currentSelect.isSelect = true;
            } else {
                channel.isSelect = false;
            }
        }
    }

}
