/*
 * A share target that runs with a string of prepared data and receives activity results; SMS uses
 * it.
 */
package com.solvino.market.thirdpartlib.share.core;

import android.app.Activity;
import android.content.Intent;

public interface ShareHandler extends ShareOperation {

    /**
     * 调用分享api
     */
    void share(Activity activity, String data,ShareMsg msg);
    /**
     * 分享引用回跳
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
