/*
 * Response wrapper that adds the user index record, as its data, to the common response fields.
 */
package com.solvino.market.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;
import com.solvino.market.appcommon.model.UserInfoIndexDO;

public class UserIndexInfo extends HttpResponseCommonData{

    public UserInfoIndexDO data;

}
