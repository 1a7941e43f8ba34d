/*
 * Plain profile fields: user image, nickname, birthday, gender, phone, and whether a pay password
 * is set.
 */
package com.solvino.market.user.model;

public class UserInfo {
    public String userImg;
    public String nickName;
    public String birthDay;
    public String gender;
    public String userCell;
    public boolean isSetPayPassword;
}
