/*
 * Runs a share in two thread hops. share() builds the handler for the request type and posts a
 * PrepareTask to a private HandlerThread. There the thumbnail bytes or image path are prepared and
 * sent as a Message to workHandler, which posts a DeliverTask back to mainHandler. The DeliverTask
 * then calls the platform share with that result. The handler fields and shareMsg are shared
 * between share() and both tasks. release() must be called to stop the thread and drop deliveries
 * that haven't run.
 */
package com.solvino.market.thirdpartlib.share.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 分享执行者
 */
public class ShareDispatcher {
    private WxShareApi wxShare;
    private QqShareApi qqShare;
    private ShareHandler smsShare;
    private HandlerThread workThread;
    private Handler workHandler;
    private Handler mainHandler;

    /**
     * Overwritten on every share. DeliverTask reads this field, not the message it was created
     * with, so a newer share made before delivery sends the newer message.
     */
    private ShareMsg shareMsg;
    private Activity activity;

    public ShareDispatcher(Activity activity) {
        this.activity = activity;
        // Bound to the looper of the thread that builds the dispatcher, so DeliverTask runs there.
        mainHandler = new Handler();
        workThread = new HandlerThread("SHARE_THREAD");
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // what holds the type code and obj holds the prepared result, which are carried
                // back to the main thread.
                mainHandler.post(new DeliverTask(msg.what, msg.obj));
            }
        };
    }

    public void release() {
        if (null != workThread) {
            // Quitting discards queued prepare tasks; clearing mainHandler then drops deliveries
            // already handed over.
            workThread.quit();
        }

        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (null != wxShare) {
            wxShare.release();
        }

        if (null != qqShare) {
            qqShare.release();
        }
    }

    /**
     * Only QQ and SMS receive activity results; the WeChat handler is not forwarded any.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != qqShare) {
            qqShare.onActivityResult(requestCode, resultCode, data);
        }
        if (null != smsShare) {
            smsShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 开始分享
     */
    public void share(ShareRequest request) {
        shareMsg = request.msg;
        // -2000 and -3000 both build a WeChat handler and differ only in the name and, later, the
        // scene. -1000 builds QQ and -4000 builds SMS. For any other type no handler is built, and
        // the delivery does nothing.
        switch (request.type) {
            case -2000:
                wxShare = new WeChatShare();
                wxShare.setTargetName("微信");
                wxShare.setListener(request.listener);
                wxShare.createWxApi(activity, request.appId);
                wxShare.execute();
                break;
            case -3000:
                wxShare = new WeChatShare();
                wxShare.setTargetName("微信朋友圈");
                wxShare.setListener(request.listener);
                wxShare.createWxApi(activity, request.appId);
                wxShare.execute();
                break;
            case -1000:
                qqShare = new QqShareImpl();
                qqShare.createTencent(activity, request.appId);
                qqShare.setTargetName("QQ");
                qqShare.setListener(request.listener);
                qqShare.execute();
                break;
            case -4000:
                // The SMS handler does no preparation or execute step; its work happens only at
                // delivery.
                smsShare = new SmsShareHandler();
                smsShare.setTargetName("短信");
                smsShare.setListener(request.listener);
                break;
        }

        // The prepare task is posted for every type, so even SMS goes through both hops before
        // delivery.
        workHandler.post(new PrepareTask(request.type, shareMsg));
    }

    /**
     * Returns null until a WeChat share has been started.
     */
    public BroadcastReceiver getReceiver() {
        return null != wxShare ? wxShare.getReceiver() : null;
    }


    /**
     * 分享请求
     */
    public static class ShareRequest {
        private int type;//微信、朋友圈、QQ、短信类型
        private String appId;//appid
        private ShareMsg msg;//分享内容
        private ShareListener listener;//分享回调监听

        public ShareRequest(int type, String appId, ShareMsg msg, ShareListener listener) {
            this.type = type;
            this.appId = appId;
            this.msg = msg;
            this.listener = listener;
        }
    }

    /**
     * 分享准备任务
     */
    class PrepareTask implements Runnable {
        int type;
        ShareMsg msg;

        public PrepareTask(int type, ShareMsg msg) {
            this.type = type;
            this.msg = msg;
        }

        @Override
        public void run() {
            // The message goes back to workHandler, whose handleMessage forwards it to the main
            // thread. This keeps preparation work off the main thread.
            Message message = workHandler.obtainMessage();
            message.what = type;
            switch (type) {
                case -2000:
                case -3000:
                    message.obj = wxShare.prepareThumb(activity, msg);
                    break;
                case -1000:
                    message.obj = qqShare.prepareImage(activity, msg);
                    break;
                // SMS needs nothing prepared, so obj stays null.
                case -4000:

                    break;
            }
            workHandler.sendMessage(message);
        }
    }

    /**
     * 分享投递任务
     */
    class DeliverTask implements Runnable {
        int type;
        Object result;

        public DeliverTask(int type, Object result) {
            this.type = type;
            this.result = result;
        }

        @Override
        public void run() {
            // The casts match what PrepareTask stored: byte[] from prepareThumb for WeChat and a
            // String path from prepareImage for QQ.
            switch (type) {
                case -2000:
                    wxShare.sendImage((byte[]) result, SendMessageToWX.Req.WXSceneSession, shareMsg);
                    break;
                case -3000:
                    wxShare.sendImage((byte[]) result, SendMessageToWX.Req.WXSceneTimeline, shareMsg);
                    break;
                case -1000:
                    qqShare.share(activity, (String) result, shareMsg);
                    break;
                case -4000:
                    smsShare.share(activity, "", shareMsg);
                    break;
            }
        }
    }

}
