/*
 * Null-tolerant string checks and comparisons.
 */
package com.solvino.market.appcommon.utils;

/**
 * 字符串判断
 */
public class JxString {

    /**
     * null、空串或字符串"null"
     */
    public static boolean isNullString(String str) {
        // The "null" check ignores case, so "NULL" also counts, but "  " does not, since nothing
        // is trimmed here.
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * null或只含空白
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 两者都为null时相等
     */
    public static boolean equals(String str1, String str2) {
        // Null on one side only compares unequal.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }
}
