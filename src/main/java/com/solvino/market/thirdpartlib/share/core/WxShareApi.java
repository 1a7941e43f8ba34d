/*
 * The steps of a WeChat share: build the API, prepare thumbnail bytes on the worker thread, send
 * them to a chat or moments scene, and expose a broadcast receiver.
 */
package com.solvino.market.thirdpartlib.share.core;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface WxShareApi extends ShareOperation {
    /**
     * 创建微信api
     */
    IWXAPI createWxApi(Context context, String appId);


    /**
     * 发送消息
     */
    void sendImage(byte[] data, int scene, ShareMsg msg);

    /**
     * 准备分享所需图片
     */
    byte[] prepareThumb(Context context, ShareMsg msg);

    /**
     * 分享广播接收者
     */
    BroadcastReceiver getReceiver();
}
