/*
 * Only "3" passes canUseLhq; null or any other value, "2" included, gives false.
 */
package com.solvino.market.appcommon.model;

/**
 * 分期用户状态（userType）："3" 已认证，"2" 试用，"0" 已注册未认证。
 */
public class LhqUserType {

    private static final String CERTIFIED = "3";

    /**
     * 只有已认证用户可以使用分期
     */
    public static boolean canUseLhq(String userType) {
        return CERTIFIED.equals(userType);
    }
}
