/*
 * Extends the shared GoodsDO with detail pictures, banners and a price held both as a display
 * string and as a long. Each picture carries its size, media type and sort order.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.BannerItemDO;
import com.solvino.market.appcommon.model.GoodsDO;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsDO extends GoodsDO {
    public List<DetailPicsBean> detailPics;

    public ArrayList<BannerItemDO> banners;
    public String strLingPrice;
    public long numLingPrice;
    public static class DetailPicsBean extends Entry {
        public String mediaUrl;
        public int width;
        public int height;
        public int mediaType;
        public int orderNum;
    }
}
