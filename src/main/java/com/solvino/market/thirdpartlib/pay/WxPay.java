/*
 * Builds a WeChat PayReq from PayData and sends it through the IWXAPI created by WeChatAuth. When
 * WeChat is not installed it only shows a toast, so no receiver is registered and PayManager never
 * reports a result for that attempt.
 */
package com.solvino.market.thirdpartlib.pay;

import android.app.Activity;
import android.content.Context;

import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.data.PayData;
import com.solvino.market.thirdpartlib.share.WeChatAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxPay {

    private IWXAPI api;

    public WxPay(Activity activity, PayData payData) {

        api = WeChatAuth.createApi((Context) activity);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(activity, R.string.third_msg_wx_client_required);
        } else {
            // The result receiver is registered before sendReq, so a result broadcast cannot
            // arrive with nothing listening.
            PayManager.registerWxReceiver(activity);
            PayReq req = new PayReq();
            req.appId = payData.appId;
            req.partnerId = payData.mchId;
            req.prepayId = payData.prepayid;
            req.packageValue = "Sign=WXPay";

            req.nonceStr = payData.noncestr;
            req.timeStamp = payData.timestamp;
            req.sign = payData.sign;
            //发起请求
            api.sendReq(req);
        }
    }

    /**
     * Detaches the API and drops it, so a second call does nothing.
     */
    public void release() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }
}
