package com.solvino.lingsirmarket.modelView;

import com.solvino.market.appcontainer.modelview.model.BaseModelData;

/**
 * 活动模块数据，对应单个活动HomeActvieDO
 */
public class ActiveModelData extends BaseModelData<HomeActvieDO> {

}
