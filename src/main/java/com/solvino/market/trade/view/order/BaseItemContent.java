package com.solvino.market.trade.view.order;

import com.lanmevio.entry.data.Entry;

/**
 * Description: 订单列表项各部分(顶部、中间、底部)的内容
 */
public class BaseItemContent extends Entry {
}
