/*
 * Holds the home-tab configuration: a set of column blocks, each with layout fields and a typed
 * item list, plus the user's credit card and tips. HomeListBO builds its flat list from
 * App_Subject_Active, App_Subject, App_PicAd, App_Special and App_Mound, ordering rows by each
 * block's orderNum. Three columns are lists, so one response can carry many subject,
 * active-subject or picture-ad blocks. The remaining columns are single blocks. CreditCard adds no
 * members to UserInfoIndexDO.CreditCard and only gives this response its own type name.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.UserInfoIndexDO;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab获取
 */
public class HomeInitDTO extends Entry{

    //活动moudle
    public AppMoundBean App_Mound;
    /**
     * HomeListBO wraps this whole block into one SPECIAL_INFO row rather than one row per goods
     * item.
     */
    public AppSpecialBean App_Special;
    /**
     * Describes a shop location and has no layout fields or item list like the column blocks.
     */
    public AppLocationBean App_Location;

    public AppActivityBean App_Activity;

    /**
     * HomeListBO does not read the banner block, and its items are untyped objects.
     */
    public AppBannerBean App_Banner;

    public AppNavigationBean App_Navigation;

    /**
     * Each picture ad becomes exactly one PIC_AD row in HomeListBO, with no rows for its items.
     */
    public ArrayList<AppPicAdBean> App_PicAd;

    /**
     * Each subject becomes a title row followed by one goods row per item. A subject whose items
     * list is null makes HomeListBO throw NullPointerException.
     */
    public ArrayList<AppSubjectBean> App_Subject;

    /**
     * Built like App_Subject, but with ACTIVE_TITLE and ACTIVE_INFO rows, and with items that are
     * pictures with links rather than goods.
     */
    public ArrayList<AppSubjectActiveBean> App_Subject_Active;

    /**
     * Read by HomeCardView. A missing creditCard shows the card as not opened.
     */
    public CreditCard creditCard;
    /**
     * Uses the same Tips type as UserInfoIndexDO, so both responses share one shape.
     */
    public UserInfoIndexDO.Tips tips;

    /**
     * The credit card the user page reads too: user and credit state, and the grant progress of a
     * card not yet opened.
     */
    public static class CreditCard extends UserInfoIndexDO.CreditCard {
    }


    //活动moudle
    public static class AppMoundBean  extends Entry{

        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public int marginBottom;
        public int orderNum;
        public int width;
        public String jumpUrl;
        /**
         * Element type is left open; HomeListBO keeps a reference to the whole block and never
         * reads these items itself.
         */
        public List<Object> items;
    }
    public static class AppSpecialBean  extends Entry{
        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public int marginBottom;
        public int orderNum;
        public int width;
        public String jumpUrl;

        /**
         * Goods of the special block; HomeListBO stores the block itself on one row, not one row
         * per goods item.
         */
        public List<GoodsDO> items;
    }

    public static class AppLocationBean  extends Entry{

        public String latitude;
        public String longitude;
        public double numStartAmount;
        public int orderNum;
        public String phone;
        public String saleEndTime;
        public String saleStartTime;
        public String shopAddress;
        public int shopId;
        public String shopName;
        public int status;
        public String statusTitle;
        /**
         * Element type is unspecified, so whoever reads the features must cast.
         */
        public List<?> features;
    }

    public static class AppActivityBean  extends Entry{
        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public String jumpUrl;
        public int marginBottom;
        public int orderNum;
        public int width;


        /**
         * Element type is unspecified; HomeListBO does not read the activity block.
         */
        public List<?> items;

    }

    public static class AppBannerBean  extends Entry{


        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public String jumpUrl;
        public int marginBottom;
        public int orderNum;
        public int width;

        public ArrayList<Object> items;




    }

    public static class AppNavigationBean  extends Entry{
        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public String jumpUrl;
        public int marginBottom;
        public int orderNum;
        public int width;

        public List<Object> items;
    }

    public static class AppPicAdBean  extends Entry{

        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public String jumpUrl;
        public int marginBottom;
        public int orderNum;
        public int width;
        public List<?> items;




    }

    public static class AppSubjectBean  extends Entry{

        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public String jumpUrl;
        public int marginBottom;
        public int orderNum;
        public int width;
        public List<GoodsDO> items;

    }

    /**
     * Unlike the other column blocks, height, width and marginBottom are floating point here. The
     * float marginBottom fits HomeItemBean's float field without rounding.
     */
    public static class AppSubjectActiveBean  extends Entry{

        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public double height;
        public String jumpUrl;
        public float marginBottom;
        public int orderNum;
        public double width;

        /**
         * HomeListBO loops over this without a null check, so it must be non-null when the block
         * is present.
         */
        public List<ItemsBean> items;

        /**
         * Same field names as ShortcutItemDO, but every number, including id and the timestamps,
         * is a double. HomeListBO reads only picUrl and linkedUrl from it.
         */
        public static class ItemsBean  extends Entry{
            public String columnCode;
            public double gmtCreate;
            public double gmtModified;
            public double height;
            public double id;
            public String itemId;
            public String itemTitle;
            public double itemType;
            public String linkedUrl;
            public double orderNum;
            public String picUrl;
            public double status;
            public double width;


        }
    }


}
