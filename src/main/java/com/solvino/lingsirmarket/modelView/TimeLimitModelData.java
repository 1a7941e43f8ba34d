/*
 * Data for a time-limited block, built on BaseModelData typed to a list of GoodsDO. It adds a
 * BindData that holds a long time value and an int status.
 */
package com.solvino.lingsirmarket.modelView;

import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcontainer.modelview.model.BaseModelData;

import java.util.ArrayList;

public class TimeLimitModelData extends BaseModelData<ArrayList<GoodsDO>>{

    public BindData bindData;

    public class BindData {
        public long time;
        public int status;
    }

}
