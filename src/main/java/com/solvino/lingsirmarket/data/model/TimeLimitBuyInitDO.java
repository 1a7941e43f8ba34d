/*
 * Carries a time-limited purchase page: a title, an ad image, and groups of goods, each group with
 * its own title, status tip, remaining time, status and products.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.GoodsDO;

import java.util.List;

public class TimeLimitBuyInitDO extends Entry {
    public String activeTitle;

    public ImageDO appAd;

    public List<TimeLimitBuyGroupDO> items;

    public static class TimeLimitBuyGroupDO extends Entry {
        public String title;
        public String statusTip;
        public long surplusTime;
        public List<GoodItemDO> prods;
        /**
         * An int status code; TimeLimitBuyStatus defines the codes -1, 0 and 1.
         */
        public int status;
    }

    public static class ImageDO extends Entry {
        public String adUrl;
    }

    public static class GoodItemDO extends GoodsDO {
        /**
         * Per-item status, read the same way as the group's int code.
         */
        public int status;
    }
}
