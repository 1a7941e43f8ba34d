/*
 * Holds the life home page's first load: an ad banner, a navigation column, the shop category tree
 * with order types, and the first page of shops. AppShopClassBean also tracks the current filter.
 * Its init() selects the first entries and setTempShopClass stages a left-column class.
 * setSelectSmallClassDO commits that class together with a subcategory, clean() restores the
 * highlight to the committed class, and the getters turn the selection into ids and labels.
 */
package com.shop.lingsir.lingsirlife.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.ADBannerDO;
import com.solvino.market.appcommon.view.navigationview.NavigationDO;

import java.util.List;

public class LifeInitDO extends Entry {
    public ADBannerDO App_Banner;
    public AppNavigationBean App_Navigation;
    public AppShopClassBean App_Shop_Class;
    public AppShopListBean App_Shop_List;

    /**
     * Sets only the isSelected flags, not AppShopClassBean's private selection fields. It walks
     * every class and subcategory, selects the first subcategory not already selected along with
     * its parent, then selects the first order type. Example: with classes A[a1 already selected,
     * a2] and B[b1], a2 and A become selected and b1 is untouched, because find stays true for the
     * rest of the walk.
     */
    public void init() {
        if(App_Shop_Class.shopClass!=null){
            boolean find = false;
            for(ShopClassDO shopClass:App_Shop_Class.shopClass){
                for(SmallClassDO smallClass : shopClass.smallClass){
                    if(!find){
                        if(!smallClass.isSelected) {
                            smallClass.isSelected = true;
                            shopClass.isSelected = true;
                            find = true;
                        }
                    }
                }
            }
        }

        if(App_Shop_Class.orderType!=null && !App_Shop_Class.orderType.isEmpty()) {
            App_Shop_Class.orderType.get(0).isSelected = true;
        }
    }

    public static class AppNavigationBean extends Entry {
        public String columnType;
        public String jumpUrl;
        public int height;
        public String columnTitle;
        public int width;
        public int orderNum;
        public String headUrl;
        public String columnCode;
        public int marginBottom;
        public List<NavigationDO> items;
    }

    public static class AppShopClassBean extends Entry {
        public List<OrderTypeDO> orderType;
        public List<ShopClassDO> shopClass;

        public void setTempShopClass(ShopClassDO shopClassDO) {
            this.tempShopClass = shopClassDO;
        }

        /**
         * Class the user has pointed at but not yet confirmed; it becomes selectShopClass only
         * when a subcategory is picked.
         */
        private ShopClassDO tempShopClass;

        /**
         * Commits the staged class, then unmarks the previous subcategory; marking the new
         * subcategory's isSelected is left to the caller, and tempShopClass stays set afterwards.
         */
        public void setSelectSmallClassDO(SmallClassDO selectSmallClassDO) {
            if (tempShopClass != null) {
                selectShopClass = tempShopClass;
            }
            if (this.selectSmallClassDO != null) {
                this.selectSmallClassDO.isSelected = false;
            }
            this.selectSmallClassDO = selectSmallClassDO;
        }

        public void setSelectOrderType(OrderTypeDO selectOrderType) {
            this.selectOrderType = selectOrderType;
        }

        public void setSelectShopClass(ShopClassDO selectShopClass) {
            this.selectShopClass = selectShopClass;
        }

        private SmallClassDO selectSmallClassDO;
        private ShopClassDO selectShopClass;
        private OrderTypeDO selectOrderType;

        /**
         * Prefers the subcategory id, falls back to the committed class id when the class list
         * exists, else "". Example: subcategory classId 12 gives "12".
         */
        public String getSelectSmallClassId() {
            return selectSmallClassDO != null ? selectSmallClassDO.classId + "" : shopClass != null && selectShopClass != null ? selectShopClass.classId + "" : "";
        }

        public String getSelectOrderTypeId() {
            return selectOrderType != null ? selectOrderType.code : "";
        }

        /**
         * 初始化数据信息,默认选中list第一项
         */
        public void init() {
            if (this.shopClass != null && !this.shopClass.isEmpty()) {
                this.selectShopClass = this.shopClass.get(0);//左侧第一项
                this.selectShopClass.isSelected = true;
                if (this.selectShopClass.smallClass != null && !this.selectShopClass.smallClass.isEmpty()) {
                    this.selectSmallClassDO = this.selectShopClass.smallClass.get(0);
                    this.selectSmallClassDO.isSelected = true;
                }
            }

            if (this.orderType != null && !this.orderType.isEmpty()) {
                this.selectOrderType = this.orderType.get(0);//右侧第一项
                this.selectOrderType.isSelected = true;
            }
        }

        /**
         * Unmarks the staged class before re-marking the committed one, so when both are the same
         * object it ends selected.
         */
        public void clean() {
            if (tempShopClass != null) {
                tempShopClass.isSelected = false;
            }
            if(selectShopClass!=null){
                selectShopClass.isSelected = true;
            }
        }

        public String getSelectLeft() {
            return selectSmallClassDO != null ? selectSmallClassDO.name : selectShopClass != null ? selectShopClass.name : "";
        }

        public String getSelectRight() {
            return selectOrderType != null ? selectOrderType.name : "";
        }
    }

    public static class AppShopListBean extends Entry {
        public boolean hasNextPage;
        public List<EnterShopInfoDO> items;
    }
}
