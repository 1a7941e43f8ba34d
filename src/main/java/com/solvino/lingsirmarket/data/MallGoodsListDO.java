/*
 * Holds one page of mall goods returned by the mall.query call in MallApi: the goods, whether
 * another page follows, and the filter conditions, each with a code, an ordering flag and its
 * order types.
 */
package com.solvino.lingsirmarket.data;

import com.lanmevio.entry.data.Entry;
import com.solvino.lingsirmarket.data.model.MallGoodsDO;

import java.util.List;

public class MallGoodsListDO extends Entry {

    public boolean hasNextPage;
    public List<MallGoodsDO> items;
    public List<SelectConditionBean> selectCondition;

    public static class SelectConditionBean extends Entry {
        public String name;
        public String code;
        public boolean hasOrder;
        public List<OrderTypeBean> orderType;

        public static class OrderTypeBean extends Entry {
            public String orderType;
            public String desc;
        }
    }
}
