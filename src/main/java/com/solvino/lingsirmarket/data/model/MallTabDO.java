/*
 * One mall head tab with a group code and name, sort order, a selection flag, and a tabType that
 * initType derives.
 */
package com.solvino.lingsirmarket.data.model;

import android.text.TextUtils;

import com.lanmevio.entry.data.Entry;

public class MallTabDO extends Entry {

    public String groupCode;
    public String groupName;
    public int orderNum;

    public static int RECOMMEND_TYPE = 1;
    public static int SUB_TYPE = 2;

    public int tabType;//1 代表推荐，2代表二级分类商品

    /**
     * A null, empty or "0" groupCode gives RECOMMEND_TYPE (1); anything else, such as "12", gives
     * SUB_TYPE (2). Until this runs, tabType stays 0.
     */
    public void initType(){
        if(TextUtils.isEmpty(groupCode)||groupCode.equals("0")){
            tabType = RECOMMEND_TYPE;
        }else{
            tabType = SUB_TYPE;
        }
    }

    public boolean selected;
}
