/*
 * Division through BigDecimal, so decimal inputs round as written rather than as their binary
 * form.
 */
package com.solvino.market.appcommon.utils;

import java.math.BigDecimal;

/**
 * 精确的小数运算
 */
public class DecimalUtil {

    /**
     * v1 / v2，保留scale位小数，四舍五入
     */
    public static double div(double v1, double v2, int scale) {
        // Double.toString gives the short decimal text, e.g. "0.1" instead of the long expansion
        // new BigDecimal(0.1) would hold; div(1, 8, 2) is 0.125 rounded half up to 0.13, and a v2
        // of 0 makes divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
