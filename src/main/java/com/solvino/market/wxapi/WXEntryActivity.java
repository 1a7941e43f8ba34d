/*
 * Lives for one callback only. onCreate lets the WeChat API dispatch the launching intent to
 * onResp, then the page closes at once. A login answer goes on only when errCode is ERR_OK. A
 * share answer goes out as a local broadcast carrying its errCode, so a receiver for that action
 * also hears about failures and cancels.
 */
package com.solvino.market.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.market.thirdpartlib.share.WeChatAuth;
import com.solvino.market.thirdpartlib.utils.LocalBroadcastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat hands its answers to login and share here. A login answer goes on to WeChatAuth only
 * when it carries a code, a share answer goes on to WeChatShare with its errCode; then the page
 * closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls onResp or onReq on this object before finish runs.
        WeChatAuth.createApi(this).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // state and code are passed on as given. A failed or cancelled login sends nothing
                // from here.
                WeChatAuth.sendAuthResult(this, ((SendAuth.Resp) resp).state, ((SendAuth.Resp) resp).code);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            Intent intent = new Intent("xg.FILTER_WX_SHARE");
            // errCode goes as an int extra, so the receiver reads it under this same extra name.
            intent.putExtra("xg.EXTRA_WX_SHARE", resp.errCode);
            LocalBroadcastUtils.sendBroadcast(this, intent);
        }
    }
}
