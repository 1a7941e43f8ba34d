/*
 * Common response whose data field nests UserInfoData, which in turn nests UserInfo.
 */
package com.solvino.market.user.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class UserDetailInfo extends HttpResponseCommonData {
    public UserInfoData data;
}
