/*
 * One activity category: its main and sub titles feed a tab, while items, not the inherited
 * dataModule, is what the page height calculation and the list view read.
 */
package com.solvino.lingsirmarket.modelView;

import com.solvino.market.appcontainer.modelview.model.BaseModelData;

import java.util.ArrayList;

/**
 * Title:首页下栏结构数据解析实体类，一层
 * Description:一个分类对应一组活动，由ActiveListView展示
 */
public class ActiveCategoryItemData extends BaseModelData<ArrayList<HomeActvieDO>> {

    public ArrayList<HomeActvieDO> items;

    public String mainCategoryTitle;
    public String subCategoryTitle;
}
