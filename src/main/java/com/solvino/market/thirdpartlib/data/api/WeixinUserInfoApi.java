package com.solvino.market.thirdpartlib.data.api;

import com.solvino.market.thirdpartlib.data.SocialUserDO;

import retrofit2.b.f;
import retrofit2.b.t;

import rx.Observable;

public interface WeixinUserInfoApi {
    @f(a = "https://api.weixin.qq.com/sns/userinfo")
    Observable<SocialUserDO> fetchUserInfo(@t(a = "access_token") String access_token,
                                    @t(a = "openid") String openid);
}
