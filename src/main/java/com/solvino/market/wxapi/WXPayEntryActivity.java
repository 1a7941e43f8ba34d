/*
 * Has the same one-shot shape as the login entry: the intent is dispatched to onResp and the page
 * finishes.
 */
package com.solvino.market.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.solvino.market.thirdpartlib.pay.PayManager;
import com.solvino.market.thirdpartlib.share.WeChatAuth;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat hands its payment answers here. They go on to PayManager as 1 paid, 3 cancelled or 2
 * failed; then the page closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatAuth.createApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Answers that are not a PayResp are dropped.
        if (resp instanceof PayResp) {
            // Maps WeChat's code to PayManager's numbers. ERR_OK gives 1, ERR_USER_CANCEL gives 3,
            // and every other code gives 2. errStr is passed along unchanged.
            int type = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 3 : 2;
            PayManager.sendWxResult(this, type, resp.errStr);
        }
    }
}
