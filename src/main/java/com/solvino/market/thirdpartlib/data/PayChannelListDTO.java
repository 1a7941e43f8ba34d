/*
 * Wraps a list of payment channels and tracks the chosen one in currentSelect, keeping each
 * channel's isSelect flag in step with it. The constructor selects the first channel.
 * setDefaultChannel can then pick a channel by number, and selectChannel moves the choice when the
 * user picks one.
 */
package com.solvino.market.thirdpartlib.data;

import android.text.TextUtils;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

public class PayChannelListDTO extends Entry {
    public ArrayList<PayChannelDO> payChannels;
    /**
     * Stays null when the list is null or empty. Both getters then fall back to an empty string.
     */
    public PayChannelDO currentSelect;

    public PayChannelListDTO(ArrayList<PayChannelDO> payChannels) {
        this.payChannels = payChannels;
        setDefaultChannel("");
    }

    public String getDefaultChannelNO() {
        if (null != currentSelect) {
            return currentSelect.channelNo;
        }
        return "";
    }

    public String getDefaultChannelType() {
        if (null != currentSelect) {
            // The int is turned into text, so channelType 2 yields "2".
            return "" + currentSelect.channelType;
        }
        return "";
    }

    public void selectChannel(PayChannelDO entry) {
        // With nothing selected, entry is taken as-is, and the check below is then skipped because
        // it already equals currentSelect. A null entry throws NullPointerException here.
        if (null == currentSelect) {
            currentSelect = entry;
            currentSelect.isSelect = true;
        }
        // The old flag is cleared before the new one is set, so after a switch only the new
        // channel is marked.
        if (currentSelect != entry) {
            currentSelect.isSelect = false;
            entry.isSelect = true;
            currentSelect = entry;
        }
    }

    public void setDefaultChannel(String defaultChannelNO) {
        if (null == payChannels || payChannels.isEmpty()) {
        } else {
            // An empty number clears the previous choice's flag and selects the first channel.
            if (TextUtils.isEmpty(defaultChannelNO)) {
                if (null != currentSelect) {
                    currentSelect.isSelect = false;
                }
                currentSelect = payChannels.get(0);
                currentSelect.isSelect = true;
            } else {
                // Non-matching channels are cleared. If no number matches, every flag ends up
                // false while currentSelect keeps its earlier value. With duplicate numbers, the
                // last match becomes currentSelect and all matches stay flagged. A channel with a
                // null channelNo throws here.
                for (PayChannelDO pcdo: payChannels) {
                    if (pcdo.channelNo.equals(defaultChannelNO)) {
                        currentSelect = pcdo;
                        currentSelect.isSelect = true;
                    } else {
                        pcdo.isSelect = false;
                    }
                }
            }
        }
    }
}
