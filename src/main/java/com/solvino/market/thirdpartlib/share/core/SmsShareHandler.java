/*
 * Sends an SMS invite. If the message has a phone number, InviteApi sends the invite and onNext or
 * onError reports success or failure. Without a number, the contact book page opens and nothing is
 * reported. setListener must be called before share, since the callbacks use listener directly.
 */
package com.solvino.market.thirdpartlib.share.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solvino.market.appcommon.router.Router;
import com.solvino.market.thirdpartlib.data.api.InviteApi;

import rx.Subscriber;

/**
 * 发送短信邀请
 *
 */
public class SmsShareHandler implements ShareHandler {

    private Activity activity;
    private String targetName;
    private ShareListener listener;

    @Override public void share(Activity activity, String imageData, ShareMsg msg) {
        this.activity = activity;
        if (!TextUtils.isEmpty(msg.getPhone())) {
            sendSms(msg.getPhone(), msg.getContent());
        } else {
            Router.execute(activity, "solvino://page/contactbook", null);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 直接发送短信邀请
     */
    private void sendSms(String phone, String content) {
        InviteApi.InviteRequest.sendInvite(new Subscriber() {
            @Override public void onCompleted() {


            }

            @Override public void onError(Throwable e) {
                listener.onShareFailed(targetName);
            }

            @Override public void onNext(Object o) {
                listener.onShareSucceeded(targetName);
            }
        }, phone);
    }

    @Override public void execute() {

    }

    @Override public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public void release() {

    }
}
