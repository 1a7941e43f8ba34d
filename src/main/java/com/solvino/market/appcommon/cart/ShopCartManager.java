/*
 * Reads and writes the locally stored shopping cart through DataBaseUtil, one row per itemId and
 * shopId pair with count, ordertime and pickStatus columns. Each method opens its own DataBaseUtil
 * and closes the cursor and database in finally, so calls never share a connection. SQLException
 * is printed and swallowed, so reads fall back to null, an empty list or 0. The count mutators,
 * moveDefaultItems and clearShopCart post a ResetEvent on the default EventBus so subscribers can
 * refresh; deleteShopCartItem, setItemCount and saveCartData do not.
 */
package com.solvino.market.appcommon.cart;

import android.content.Context;
import android.database.Cursor;

import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.DataBaseUtil;
import com.solvino.market.appcommon.utils.LogUtil;

import android.database.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartManager {

    private static ShopCartManager instance;

    /**
     * Synchronized so two threads making the first call cannot create two instances.
     */
    public static synchronized ShopCartManager getInstance(){
        if(instance==null){
            instance=new ShopCartManager();
        }
        return instance;
    }

    /**
     * 获取指定的购物车的选项
     */
    public ShopCartItem getShopCartItem(String itemId, String shopId, Context context){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        Cursor c=null;
        ShopCartItem item=null;
        try{
            dataBaseUtil.open();
            c=dataBaseUtil.fetchShopCartItem(itemId,shopId);
            // moveToFirst is false when no row matches, so item stays null; if several rows match,
            // only the first is read.
            if(c!=null && c.moveToFirst()){
                item=new ShopCartItem();
                item.count=c.getInt(c.getColumnIndex("count"));
                item.shopId = c.getString(c.getColumnIndex("shopId"));
                item.itemId = c.getString(c.getColumnIndex("itemId"));
                item.order=c.getLong(c.getColumnIndex("ordertime"));
                // Only a pickStatus of exactly 1 selects the item; any other value leaves it
                // unselected.
                int pickStatus = c.getInt(c.getColumnIndex("pickStatus")); //0：不勾选 1：勾选
                if(1 == pickStatus){
                    item.select = true;
                }else{
                    item.select = false;
                }
            }
        }catch(SQLException e){
            e.printStackTrace();
        }finally {
            if(c!=null){
                c.close();
            }
            dataBaseUtil.close();
        }
        return item;
    }

    /**
     * 获取所有的购物车的选项
     */
    public List<ShopCartItem> getAllShopCartItems(Context context){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        Cursor c=null;
        List<ShopCartItem> items=new ArrayList<ShopCartItem>();
        try{
            dataBaseUtil.open();
            c=dataBaseUtil.fetchAllShopCartItem();
            if(c!=null){
                while(c.moveToNext()){
                    // pickStatus is not read here, so every returned item keeps select false from
                    // ShopCartItem's default.
                    ShopCartItem item=new ShopCartItem();
                    item.count=c.getInt(c.getColumnIndex("count"));
                    item.shopId = c.getString(c.getColumnIndex("shopId"));
                    item.itemId = c.getString(c.getColumnIndex("itemId"));
                    item.order=c.getLong(c.getColumnIndex("ordertime"));
                    items.add(item);
                }
            }
        }catch(SQLException e){
            e.printStackTrace();
        }finally {
            if(c!=null){
                c.close();
            }
            dataBaseUtil.close();
        }
        return items;
    }

    /**
     * 删除指定的购物车选项
     */
    public void deleteShopCartItem(Context context, String itemId, String shopId){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        try {
            dataBaseUtil.open();
            dataBaseUtil.deleteShopCartItem(itemId,shopId);
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            dataBaseUtil.close();
        }
    }

    /**
     * 增加增加count的个数
     */
    public void addItemCount(ShopCartItem ci, int count, Context context){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        try{
            dataBaseUtil.open();
            // Argument order differs between calls: fetch and delete take itemId first, while
            // updateShopCartItem and createShopCartItem take shopId first.
            Cursor c=dataBaseUtil.fetchShopCartItem(ci.itemId,ci.shopId);
            if(c!=null){
                if(c.moveToFirst()){
                    // ci.count is overwritten with the stored count, not the new total: stored 3
                    // plus count 2 writes 5 but leaves ci.count at 3.
                    ci.count=c.getInt(c.getColumnIndex("count"));
                    dataBaseUtil.updateShopCartItem(ci.shopId, ci.itemId,ci.count+count);
                }else if(count>0){
                    dataBaseUtil.createShopCartItem(ci.shopId,ci.itemId,count, true, true, ci.order);
                }
                c.close();
                // Posted whenever a cursor came back, even when neither branch wrote anything.
                EventBus.getDefault().post(new ResetEvent());
            }
        }catch(SQLException e){
            e.printStackTrace();
        }finally {
            dataBaseUtil.close();
        }
    }

    /**
     * 购物车数量+1
     */
    public void increaseItemCount(ShopCartItem ci, Context context){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        try{
            dataBaseUtil.open();
            Cursor c=dataBaseUtil.fetchShopCartItem(ci.itemId,ci.shopId);
            if(c!=null){
                if(c.moveToFirst()){
                    ci.count=c.getInt(c.getColumnIndex("count"));
                    dataBaseUtil.updateShopCartItem(ci.shopId, ci.itemId,ci.count+1);
                }else if(ci.count>0){
                    dataBaseUtil.createShopCartItem(ci.shopId,ci.itemId,1, true, true, ci.order);
                }
                c.close();
                EventBus.getDefault().post(new ResetEvent());
            }
        }catch(SQLException e){
            e.printStackTrace();
        }finally {
            dataBaseUtil.close();
        }
    }

    /**
     * 购物车数量-1
     */
    public void decreaseItemCount(ShopCartItem ci, Context context){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        try{
            dataBaseUtil.open();
            Cursor c=dataBaseUtil.fetchShopCartItem(ci.itemId,ci.shopId);
            if(c!=null){
                if(c.moveToFirst()){
                    ci.count=c.getInt(c.getColumnIndex("count"));
                    // At a stored count of 1 or less the row is deleted rather than updated, e.g.
                    // 2 becomes 1 but 1 removes the item.
                    if(ci.count>1){
                        dataBaseUtil.updateShopCartItem(ci.shopId, ci.itemId,ci.count-1);
                    }else{
                        dataBaseUtil.deleteShopCartItem(ci.itemId,ci.shopId);
                    }
                }else if(ci.count>0){
                    dataBaseUtil.createShopCartItem(ci.shopId,ci.itemId,1, true, true, ci.order);
                }
                c.close();
                EventBus.getDefault().post(new ResetEvent());
            }
        }catch(SQLException e){
            e.printStackTrace();
        }finally {
            dataBaseUtil.close();
        }
    }

    /**
     * 获取总商品数量
     */
    public int getTotalCount(Context context){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        Cursor c=null;
        int count=0;
        try {
            dataBaseUtil.open();
            c=dataBaseUtil.fetchAllShopCartItem();
            if(c!=null){
                while(c.moveToNext()){
                    // Sums quantities, not rows: rows with counts 2 and 3 give 5, where
                    // getItemKindCount would give 2.
                    count+=c.getInt(c.getColumnIndex("count"));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            if(c!=null){
                c.close();
            }
            dataBaseUtil.close();
        }
        return count;
    }

    /**
     * 购物车数量设置
     */
    public void setItemCount(ShopCartItem ci, Context context){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        try {
            dataBaseUtil.open();
            Cursor c=dataBaseUtil.fetchShopCartItem(ci.itemId,ci.shopId);
            if(c!=null){
                if(c.moveToFirst()){
                    // Here ci.count is the target value, not a delta: 0 deletes an existing row
                    // and any other value replaces the stored count.
                    if(ci.count==0){
                        dataBaseUtil.deleteShopCartItem(ci.itemId, ci.shopId);
                    }else{
                        dataBaseUtil.updateShopCartItem(ci.shopId, ci.itemId,ci.count);
                    }
                }else if(ci.count>0){
                    // ci.select is not passed on; new rows get both boolean arguments true
                    // whatever it holds.
                    dataBaseUtil.createShopCartItem(ci.shopId,ci.itemId, ci.count, true, true, ci.order);
                }
                // No ResetEvent is posted here, so subscribers are not told about this change by
                // this method.
                c.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            dataBaseUtil.close();
        }
    }

    /**
     * 保存购物车数据
     */
    public void saveCartData(List<CartDataDTO> cartDTOs, Context context) {
        // Null or empty input returns without opening the database.
        if(cartDTOs == null || cartDTOs.size() == 0) return;
        for(CartDataDTO dto : cartDTOs){
            for(CartDataDTO.CartGoodItem item : dto.items){
                ShopCartItem ci = new ShopCartItem();
                ci.itemId = item.innerCode;
                // shopId is an int on the goods item and becomes its decimal string, e.g. 12
                // becomes "12", matching the String key used for rows.
                ci.shopId = item.shopId +"";
                // getBuyNum truncates the double quantity, so 2.7 becomes 2 and 0.5 becomes 0, and
                // a 0 then deletes an existing row in setItemCount.
                ci.count = item.getBuyNum();
                ci.select = item.isSelect;
                // Each item gets its own setItemCount call, which opens and closes the database
                // once per item.
                ShopCartManager.getInstance().setItemCount(ci,context);
            }
        }
    }

    /**
     * 获取购物车种类数量
     */
    public int getItemKindCount(Context context) {
        DataBaseUtil instance = new DataBaseUtil(context);
        Cursor cursor = null;
        int count = 0;
        try {
            instance.open();
            cursor = instance.fetchAllShopCartItem();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Counts rows whatever their count column holds.
                    count++;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            instance.close();
        }
        return count;
    }

    /**
     * 移除默认的购物车商品
     */
    public void moveDefaultItems(Context context) {
        DataBaseUtil instance = new DataBaseUtil(context);
        Cursor c = null;
        try {
            instance.open();
            c = instance.fetchDefaultShopCartItem();
            if (c != null) {
                while (c.moveToNext()) {
                    ShopCartItem ci = new ShopCartItem();
                    ci.count = c.getInt(c.getColumnIndex("count"));
                    ci.shopId = c.getString(c.getColumnIndex("shopId"));
                    ci.itemId = c.getString(c.getColumnIndex("itemId"));
                    ci.order=c.getLong(c.getColumnIndex("ordertime"));
                    // Each default row goes through addItemCount, which opens a second
                    // DataBaseUtil while this one is still open and posts its own ResetEvent.
                    addItemCount(ci, ci.count,context);
                }
            }
            // The default rows are deleted only after the loop has passed each of them to
            // addItemCount, and the final ResetEvent is posted only if the delete reports success.
            boolean isSuccess = instance.deleteDefaultShopCartItem();
            LogUtil.d(isSuccess + "");
            if(isSuccess){
                EventBus.getDefault().post(new ResetEvent());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            instance.close();
        }
    }

    /**
     * 清空购物车
     */
    public void clearShopCart(Context context){
        DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
        try {
            dataBaseUtil.open();
            dataBaseUtil.deleteAllData();
            // Skipped if deleteAllData throws SQLException.
            EventBus.getDefault().post(new ResetEvent());
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            dataBaseUtil.close();
        }
    }
}
