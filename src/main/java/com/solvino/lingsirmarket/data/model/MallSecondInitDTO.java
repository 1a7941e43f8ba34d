/*
 * Holds a second-level mall page: header tabs, a goods list, a banner, navigation entries, a title
 * and the parent group code.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.lingsirmarket.data.MallGoodsListDO;
import com.solvino.market.appcommon.model.BannerItemDO;

import java.util.ArrayList;

public class MallSecondInitDTO extends Entry {
    /**
     * Field names keep their capitalised, underscored spelling, so renaming them changes any
     * name-based mapping.
     */
    public ArrayList<MallTabDO> Mall_Head_Tab;
    public MallGoodsListDO Mall_Goods_List;
    public MallBannerBean Mall_Banner;
    public String parentGroupCode;
    public String title;
    public ArrayList<MallNaviDO> Mall_Navigation;

    public static class MallBannerBean extends Entry{
        public String columnCode;
        public String desc;
        public ArrayList<BannerItemDO> items;
        public String title;
    }
}
