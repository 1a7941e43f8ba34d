/*
 * The steps of a QQ share: create the SDK instance, prepare a local image path off the main
 * thread, share, then route the activity result back.
 */
package com.solvino.market.thirdpartlib.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.Tencent;

public interface QqShareApi extends ShareOperation {
    /**
     * 创建
     */
    Tencent createTencent(Context context, String appId);

    /**
     * 准备分享图片路径
     */
    String prepareImage(Context context, ShareMsg msg);

    /**
     * 分享api
     */
    void share(Activity activity, String imagePath, ShareMsg msg);


    /**
     * 分享引用回跳
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
