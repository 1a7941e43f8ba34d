/*
 * Common response whose data field wraps a FeedBackInfo that holds a mobile number.
 */
package com.solvino.market.user.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class FeedBackIndexInfo extends HttpResponseCommonData{
    //热线电话
    public FeedBackInfo data;
}
