/*
 * Holds the detail of one group-buy product: the group-buy item, its linked goods, shop, activity,
 * media and options, plus login and user-type flags. getBannerPic turns the media list into image
 * URLs for a banner and falls back to the item's thumbnail. Because it reads both mediaList and
 * mallShopGoodsItem, it should be called after both are filled.
 */
package com.solvino.lingsirmarket.data.model;

import android.text.TextUtils;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class GBGoodsDetailDTO extends Entry {
    public boolean isNew;
    public List<String> carouselList;
    public GBMallShopItemDO mallShopGoodsItem;//拼团商品
    public List<MoreGrouponGoodsListBean> moreGrouponGoodsList;
    public ArrayList<ServicesListBean> servicesList;
    public ArrayList<SkuAttrNameListBean> skuAttrNameList;
    public MallShopGoodsBean mallShopGoods;//智慧社区对应商品（商品详情）
    /**
     * Uses this file's nested ShopInfoBean rather than MallShopDO, so shopId here is an int.
     */
    public ShopInfoBean shopInfo;
    /**
     * Uses this file's nested ActiveBean, not GBDetailDTO's, so the two are not interchangeable.
     */
    public ActiveBean active;
    public List<MediaListBean> mediaList;
    /**
     * goodsAttrList is an untyped List<Object>, so its items need casting before use.
     */
    public List<Object> goodsAttrList;
    public String authPageUrl;
    public int userType;//用户身份
    public boolean hasLogin;//是否登录

    public ArrayList<String> getBannerPic() {
        // A new list is built on every call, so callers may change it freely.
        ArrayList<String> picList = new ArrayList<String>();

        if (mediaList != null) {
            // Keeps list order and skips null or empty URLs: media URLs "a", "" and null yield
            // just "a".
            for (MediaListBean picItem : mediaList) {
                if (!TextUtils.isEmpty(picItem.mediaUrl)) {
                    picList.add(picItem.mediaUrl);
                }
            }
        }
        // The fallback runs only when no media URL survived. The thumbnail is added as is, even if
        // null or empty, and with no item either the result is empty.
        if (picList.size() == 0 && mallShopGoodsItem != null) {
            picList.add(mallShopGoodsItem.thumbUrl);
        }

        return picList;
    }

    /**
     * 单品(拼团商品)参数关联的商品
     */
    public static class MallShopGoodsBean extends Entry {
        public String prodCode;
        public String prodName;
        public String detailUrl;
        public String thumbUrl;
        public String detailInfo;
        /**
         * 轧价分组label排序格式灵币，如 1100
         */
        public String strPrice;
        /**
         * 轧价分组label排序原始灵币，如 1100
         */
        public String strRawPrice;
        /**
         * The str prices are text and the num prices are integers; the class does not tie one form
         * to the other.
         */
        public int numPrice;
        public int numRawPrice;
        public int specialPrice;
        public String saleTags;
        //店铺id
        public String shopId;
        /**
         * 商品companyno
         */
        public String companyNo;
        //销量
        public int saleNum;
        // 1.10进制 2.16进制 5.券 6.优惠券
        public int salesType;
        //积分书名称
        public String salesTypeName;
        //简单描述
        public String simpleDesc;
        public int availableNum;
        public long remainTime;
        public String availableTitle;
        /**
         * 单位
         */
        public String unit;
        public String startTime;
        public String endTime;
        /**
         * 库存不足提示
         */
        public String memo;

        public String colorSaleTags;
        public int prodType;//商品类型:1商品 2摇号atm
        public int prodSource;
        /**
         * 货源标题
         */
        public String prodSourceTitle;
        /**
         * 货源标题颜色
         */
        public String prodSourceColor;
        /**
         * 限时购（货源取这个）
         */
        public boolean newFlag;
        /**
         * 提交类型
         */
        public int saleStatus;
        /**
         * 商品可售
         */
        public boolean saleEnable;
        /**
         * 商品可售结果
         */
        public String saleEnableTip;

    }

    /**
     * 单品(拼团商品)参数关联的商品的图片
     */
    public static class MediaListBean extends Entry {
        /**
         * Only mediaUrl is read by getBannerPic; the other fields are not used in this class.
         */
        public int id;
        public int height;
        public int mediaType;
        public int orderNum;
        public int width;
        public int placeType;
        public String mediaUrl;
        public String spuId;
    }

    /**
     * 咕噜拼团拼团信息
     */
    public static class ActiveBean extends Entry {
        public String appId;        //拼团appid
        public String thumbUrl;     //图片地址
        public String activeName;   //活动名称
        /**
         * activeId is an int here, unlike the String in GBDetailDTO.ActiveBean.
         */
        public int activeId;        //活动id
        public int activeType;      //活动类型(0拼团)
        public String strRawPrice;  //商品原价
        public int fightGroupPeople;//参团人数
        public int fightGroupShot;  //拼团次数
        public String strPrice;     //拼团最低价
        public int status;          //1未开始、2拼团开始、3参团开始、4过期
        public int limitNum;        //最多购买x件
        public int limitStatus;        //1无限制、0限制购买
        public String startTime;    //拼团开始时间
        public String endTime;      //拼团结束时间
        //是否拥有华咔通（0非华咔通用户 1是华咔用户）节点
        public int huaKaUserStatus;
        //零元购（0不支持零元购、1已领取零元购、2未领取零元购）
        public int zeroBuyStatus;
        //1新人、0老用户（controller层赋值，方便前端判断用户状态）
        public int newUserStatus;
    }

    /**
     * 店铺信息
     */
    public static class ShopInfoBean extends Entry {
        public String shopName;
        public String backgroundUrl;
        public String shopDesc;
        public String iconUrl;
        public String mchId;
        /**
         * shopId is an int here but a String in MallShopDO.
         */
        public int shopId;
        public int brandFlag;
    }
}
