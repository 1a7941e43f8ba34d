/*
 * Handles the server and WeChat work for BindWechatLayout. checkBindStatus fetches the user's
 * WeChat link record and shows or hides the view from it. startWechatBind opens WeChat
 * authorization. When a code comes back, it runs the token, profile and bind chain in WeixinApi
 * and reports the outcome through view.onBindResult.
 */
package com.solvino.market.thirdpartlib.bindwechat;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.market.thirdpartlib.data.UserWxInfoDO;
import com.solvino.market.thirdpartlib.data.api.WeixinApi;
import com.solvino.market.thirdpartlib.share.WeChatAuth;
import com.platform.data.Response;

import rx.Subscriber;

public class BindWechatPresenter {
    private Context context;
    private BindWechatContract.BindWechatView view;

    public BindWechatPresenter(Context context, BindWechatContract.BindWechatView view) {
        this.context = context;
        this.view = view;
    }

    public void checkBindStatus() {
        WeixinApi.WeixinRequest.loadWxInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object obj) {
                // The subscriber is raw, so this cast assumes it receives the Response emitted by
                // getWxInfo.
                Response<UserWxInfoDO> response = (Response<UserWxInfoDO>) obj;
                // The account counts as linked only when data is present and thirdId is non-empty.
                // Null data or an empty thirdId shows the bar.
                if (response.data != null && !TextUtils.isEmpty(response.data.thirdId)) {
                    view.hide();
                } else {
                    view.show();
                }
            }
        });
    }

    public void startWechatBind() {
        WeChatAuth.authorize(view.getActivity(), shareCallback);
    }

    /**
     * The callback reads view only when WeChat calls it back. By then the constructor has run,
     * even though this field is initialized before the constructor body.
     */
    private WeChatAuth.AuthCallback shareCallback = new WeChatAuth.AuthCallback() {
        @Override
        public void onAuthCode(final String code) {
            WeixinApi.WeixinRequest.loginWithWechat(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error from any step of the chain arrives here and is reported as a failed
                    // bind: token exchange, profile fetch or the bind request.
                    view.onBindResult(false);
                }

                @Override
                public void onNext(Object obj) {
                    Response<Object> response = (Response<Object>) obj;
                    // A bind request that completes counts as success only if the Response's own
                    // flag is set. Otherwise it is reported as a failure.
                    if (response.isSuccess()) {
                        view.onBindResult(true);
                    } else {
                        view.onBindResult(false);
                    }
                }
            }, "", "", code);
        }
    };
}
