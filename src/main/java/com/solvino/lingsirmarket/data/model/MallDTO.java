/*
 * Groups the mall home response into five sections: banner, navigation, recommendation, the full
 * category goods list and the recommended head tabs. Each head tab's tabType stays unset until
 * MallTabDO.initType is called on it.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.lingsirmarket.data.MallGoodsListDO;
import com.solvino.market.appcommon.model.BannerItemDO;

import java.util.ArrayList;
import java.util.List;

public class MallDTO extends Entry {
    public MallBannerBean Mall_Banner;
    public MallNavigationBean Mall_Navigation;
    public MallRecommendBean Mall_Recommend;
    /**
     * 全部分类栏
     */
    public MallGoodsListDO Mall_Goods_List;

    /**
     * 推荐分类栏
     */
    public ArrayList<MallTabDO> Mall_Head_Tab;

    /**
     * The three section beans share columnCode, title and desc, and differ only in the type of
     * their item list.
     */
    public static class MallBannerBean extends Entry {
        public ArrayList<BannerItemDO> items;
        public String columnCode;
        public String title;
        public String desc;
    }

    public static class MallNavigationBean extends Entry {
        public String columnCode;
        public String title;
        public String desc;
        public List<MallNaviDO> items;
    }

    public static class MallRecommendBean extends Entry {
        public String columnCode;
        public String title;
        public String desc;
        public List<RecommendGoodDO> items;
    }
}
