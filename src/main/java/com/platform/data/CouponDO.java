package com.platform.data;

import com.lanmevio.entry.data.Entry;

public class CouponDO extends Entry {
}
