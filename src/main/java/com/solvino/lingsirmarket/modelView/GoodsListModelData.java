package com.solvino.lingsirmarket.modelView;

import com.solvino.market.appcommon.model.ModelGoodsDO;
import com.solvino.market.appcontainer.modelview.model.BaseModelData;

import java.util.ArrayList;

/**
 * Description:商品列表数据
 */

public class GoodsListModelData extends BaseModelData<ArrayList<ModelGoodsDO>> {
    //跳转地址
    public String jumpUrl;
}
