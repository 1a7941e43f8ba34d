/*
 * Model data whose dataModule is the list of activity categories; the tab bar builds one tab per
 * entry.
 */
package com.solvino.lingsirmarket.modelView;

import com.solvino.market.appcontainer.modelview.model.BaseModelData;

import java.util.ArrayList;

public class ActiveCategoryData extends BaseModelData<ArrayList<ActiveCategoryItemData>> {
}
