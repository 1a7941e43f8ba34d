/*
 * Declares WeChat's profile call, reached by absolute URL. WeixinApi calls it with a token and
 * openid to obtain a SocialUserDO.
 */
package com.solvino.market.thirdpartlib.data.api;

import com.solvino.market.thirdpartlib.data.SocialUserDO;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeixinUserInfoApi {
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<SocialUserDO> fetchUserInfo(@Query("access_token") String access_token,
                                    @Query("openid") String openid);
}
