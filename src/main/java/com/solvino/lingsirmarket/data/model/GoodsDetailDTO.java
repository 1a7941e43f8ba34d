/*
 * Bundles what a goods detail view shows: the shared GoodsDO, its store, banner and activity
 * lists, and detail pictures given only by media URL.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.BannerItemDO;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.StoreInfoDO;

import java.util.ArrayList;

public class GoodsDetailDTO extends Entry {
    public GoodsDO info;
    public StoreInfoDO storeInfo;
    public ArrayList<BannerItemDO> banners;     // 轮播
    public ArrayList<ActiveDO> actives;
    public ArrayList<DetailPic> detailPic;
    public static class DetailPic extends Entry {
        public String mediaUrl;
    }
}
