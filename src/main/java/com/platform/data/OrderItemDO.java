package com.platform.data;

import com.lanmevio.entry.data.Entry;

public class OrderItemDO extends Entry {
}
