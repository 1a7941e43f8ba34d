package com.solvino.market.appcontainer.modelview.model;

import java.util.ArrayList;

/**
 * 图片楼层数据，dataModule 为各个图片。
 */
public class PicModelData extends BaseModelData<ArrayList<PicData>> {
}
