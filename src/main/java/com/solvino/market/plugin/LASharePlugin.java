/*
 * Handles the web page's "share" bridge commands: share opens an invite share with an image,
 * title, description and link, and shareImage shares a single image. Each registers an
 * activity-result listener before it launches the share screen with request code 1, and on a
 * successful return it answers the page callback with an "ok" response. Each also reports the page
 * URL and the shared URL through ShareApi right after the launch, without waiting for the share to
 * finish.
 */
package com.solvino.market.plugin;

import android.app.Activity;
import android.content.Intent;

import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;
import com.solvino.market.appcontainer.util.CommandParamUtil;
import com.solvino.market.data.api.ShareApi;
import com.solvino.market.thirdpartlib.share.ShareActivity;
import com.platform.data.Response;

import java.util.Map;

import rx.Subscriber;

@PluginClassAnnotation("share")
public class LASharePlugin extends LABasePlugin {
    private static int REQUEST_CODE = 1;

    @Override
    protected void onCommand(LACommandInfo command) {

    }

    @PluginAnnotation(handName = "share")
    public void share(final LACommandInfo command) {
        // The listener must be set before the share screen starts so that the returned result
        // reaches it. Any result that is not OK sends nothing to the page.
        mActivity.setOnNotifyPluginEventListener(new LABridgeActivity.OnNotifyPluginEventListener() {
            @Override
            public void activityResult(int requestCode, int resultCode, Intent data) {
                super.activityResult(requestCode, resultCode, data);

                if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
                    // The response body is an empty string. Only stat and msg carry the outcome,
                    // and status 0 goes into the built result.
                    Response response = new Response<>("");
                    response.stat = "ok";
                    response.msg = "分享成功";
                    BridgeUtil.invokeCallback(mActivity.getWebView(), BridgeUtil.buildResult(command.callbackId, 0, response, ""));
                }
            }
        });
        Map<String, String> map = CommandParamUtil.parseParamMap(command.responseData, "params");
        String imgUrl = map.get("imgUrl");
        String title = map.get("title");
        String desc = map.get("desc");
        String link = map.get("link");
        // Here the description comes before the title, followed by two empty strings and the
        // request code.
        ShareActivity.startInviteWithType(mActivity, imgUrl, desc, title, link, "", "", REQUEST_CODE);
        upLog(link);
    }

    @PluginAnnotation(handName = "shareImage")
    public void shareImage(final LACommandInfo command) {
        mActivity.setOnNotifyPluginEventListener(new LABridgeActivity.OnNotifyPluginEventListener() {
            @Override
            public void activityResult(int requestCode, int resultCode, Intent data) {
                super.activityResult(requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
                    Response response = new Response<>("");
                    response.stat = "ok";
                    response.msg = "分享成功";
                    BridgeUtil.invokeCallback(mActivity.getWebView(), BridgeUtil.buildResult(command.callbackId, 0, response, ""));
                }
            }
        });
        Map<String, String> map = CommandParamUtil.parseParamMap(command.responseData, "params");
        String imgUrl = map.get("imgUrl");
        ShareActivity.startShare(mActivity, imgUrl, REQUEST_CODE);
        upLog(imgUrl);
    }

    /**
     * Sends the current web page URL and the given URL to ShareApi.Request.log. The subscriber
     * only logs success or failure, so a failed upload never reaches the page or affects the
     * share.
     */
    private void upLog(final String urlNew) {
        String url = mActivity.getWebUrl();
        Subscriber<Response<Object>> subscriber = new Subscriber<Response<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("上传log失败");
            }

            @Override
            public void onNext(Response<Object> response) {
                LogUtil.d("上传log成功");
            }
        };
        ShareApi.Request.log(subscriber, url, urlNew);
    }
}
