/*
 * Response wrapper whose data carries the splash welcome picture info.
 */
package com.solvino.market.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class SplashImgData extends HttpResponseCommonData{

    public SplashImgInfo data;

}
