/*
 * Response model whose data payload carries the user id, on top of the shared HTTP response
 * fields.
 */
package com.solvino.market.login.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class LoginBean extends HttpResponseCommonData {
    public UserBean data;

    public class UserBean extends Entry {
        public String userId;
    }

}
