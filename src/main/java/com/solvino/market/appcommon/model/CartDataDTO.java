/*
 * Cart contents for one shop, as the shop's details plus its goods, each carrying a selection
 * flag. The methods count, total, select and convert only goods whose saleStatus equals
 * GoodStatus.IN_THE_SALE, mostly also requiring isSelect and a positive truncated buy count. The
 * convert methods produce the ShopCartItem shape that ShopCartManager stores, with itemId taken
 * from innerCode and shopId from the int shop id.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CartDataDTO extends Entry  {

    public static class CartGoodItem extends GoodsDO{
        public long numLingPrice;//灵动价 单位分
        /**
         * New goods start selected.
         */
        public boolean isSelect = true;
    }

    public StoreInfoDO shop;
    public ArrayList<CartGoodItem> items;


    /**
     * 获取用户选择的选項数
     */
    public int getSelectedNum() {
        int count = 0;
        // A null or empty list counts as 0 selected.
        if (this.items == null || this.items.size() == 0) {
            return 0;
        }
        for (CartGoodItem item : items) {
            if (item.getBuyNum() > 0 && item.isSelect && item.saleStatus == GoodStatus.IN_THE_SALE ) {
                count++;
            }
        }
        return count;
    }


    /**
     * 总共的价钱
     */
    public String getTotalPrice() {
        float total = 0;
        for (CartGoodItem item : items) {
            if (item.isSelect && item.saleStatus == GoodStatus.IN_THE_SALE) {
                // price is parsed as a yuan string and multiplied by the truncated count, e.g.
                // "3.50" with buyNum 2.0 gives 7.0, formatted as "7.00".
                float price = Float.parseFloat(item.price);
                total += price * item.getBuyNum();
            }
        }
        DecimalFormat formater = new DecimalFormat("#0.00");
        return formater.format(total);
    }

    /**
     * 总共的价钱 数字类型
     */
    public long getTotalPriceNum() {
        long total = 0;
        for (CartGoodItem item : items) {
            if (item.isSelect && item.saleStatus == GoodStatus.IN_THE_SALE) {
                // numPrice is in fen and buyNum is a double here, not truncated; the compound
                // assignment casts the sum back to long, so 350 fen times 1.5 adds 525.
                total += item.numPrice * item.buyNum;
            }
        }
        return total;
    }

    /**
     * 判断购物车的商品是否全选
     */
    public boolean isAllSelect(){
        for(CartGoodItem item : items){
            // Goods with a zero count or not on sale are ignored, so a list with none that qualify
            // reports true.
            if(item.getBuyNum() > 0 && item.isSelect == false && item.saleStatus == GoodStatus.IN_THE_SALE){
                return false;
            }
        }
        return true;
    }

    /**
     * 查找内部码相同的选择项，不做修改
     */
    public void updateCartGoodItem(CartGoodItem item){
        if(items == null){
            return;
        }
        for(CartGoodItem i : items){
            if(i.innerCode.equals(item.innerCode)){
                break;
            }
        }
    }

    /**
     * 删除某一项
     */
    public void removeCartGoodItem(CartGoodItem item){
        if(items == null){
            return;
        }
        for(CartGoodItem i : items){
            if(i.innerCode.equals(item.innerCode)){
                // The break ends the loop right after the removal; continuing the for-each over
                // the modified ArrayList would make its iterator throw
                // ConcurrentModificationException.
                items.remove(i);
                break;
            }
        }
    }

    /**
     * 更新购物车中的全选或全取消
     */
    public void updateAll(boolean isSelect){
        for(CartGoodItem item : items){
            // Goods not on sale keep their current selection.
            if(item.saleStatus == GoodStatus.IN_THE_SALE){
                item.isSelect = isSelect;
            }
        }
    }

    /**
     * 转换为购物车的内容的数据
     */
    public ArrayList<ShopCartItem> transforShopCartItem(){
        ArrayList<ShopCartItem> listItem = new ArrayList<>();
        for(CartGoodItem item : items){
            ShopCartItem shopCartItem = new ShopCartItem();
            shopCartItem.shopId = item.shopId +"";
            // Every item is converted whatever its selection, sale status or count, and order is
            // left at 0.
            shopCartItem.count = item.getBuyNum();
            shopCartItem.itemId = item.innerCode;
            shopCartItem.select = item.isSelect;
            listItem.add(shopCartItem);
        }
        return listItem;
    }

    /**
     * 转换为购物车的内容的数据----转换为有效的购物车数据
     */
    public ArrayList<ShopCartItem> transforEnableShopCartItem(){
        ArrayList<ShopCartItem> listItem = new ArrayList<>();
        for(CartGoodItem item : items){
            // Same filter as getSelectedNum, so this list's size equals getSelectedNum().
            if(item.isSelect && item.getBuyNum() > 0 && item.saleStatus == GoodStatus.IN_THE_SALE){
                ShopCartItem shopCartItem = new ShopCartItem();
                shopCartItem.shopId = item.shopId +"";
                shopCartItem.count = item.getBuyNum();
                shopCartItem.itemId = item.innerCode;
                shopCartItem.select = item.isSelect;
                listItem.add(shopCartItem);
            }
        }
        return listItem;
    }
}
