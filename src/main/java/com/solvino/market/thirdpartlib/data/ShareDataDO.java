/*
 * Holds the share content that FissionApi.selectShare returns, with the share settings nested in
 * AppShareBean.
 */
package com.solvino.market.thirdpartlib.data;

import com.lanmevio.entry.data.Entry;

public class ShareDataDO extends Entry {
    public String fissionNo;
    public AppShareBean appShare;

    public boolean isBindWx() {
        // True only when share settings exist and bindWx equals 0. A missing appShare gives false.
        return appShare != null && appShare.bindWx == 0;
    }

    public static class AppShareBean extends Entry {
        public int id;
        public int status;
        public int type;
        public int bindWx;
        public long gmtCreate;
        public long gmtModified;
        public String shareDesc;
        public String linkUrl;
        public String imgUrl;
        public String title;
        public String memo;
    }
}
