/*
 * Common response for a head image upload that adds one picUrl string field.
 */
package com.solvino.market.user.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class UserUploadHeadImgInfo extends HttpResponseCommonData{

	public String picUrl;
}
