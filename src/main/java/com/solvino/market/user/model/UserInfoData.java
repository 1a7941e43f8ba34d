/*
 * Wrapper that holds a single UserInfo in a field named user; UserDetailInfo nests this type.
 */
package com.solvino.market.user.model;

public class UserInfoData   {
    public UserInfo user;
}
