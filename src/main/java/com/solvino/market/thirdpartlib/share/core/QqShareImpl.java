/*
 * Shares to QQ through the Tencent SDK. ShareDispatcher calls createTencent first, then
 * prepareImage on its worker thread, then share on the main thread with the path that prepareImage
 * returned. share stores a QqUiListener in a field; onActivityResult passes SDK results to it, and
 * it reports to the ShareListener using targetName. release clears SDK singleton state once a
 * share has started.
 */
package com.solvino.market.thirdpartlib.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.utils.ImageUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class QqShareImpl implements QqShareApi {
    /**
     * Set only by createTencent, which must run before share.
     */
    Tencent tencent;
    ShareListener listener;
    String targetName;
    /**
     * Replaced on every share; onActivityResult delivers results to the most recent one.
     */
    QqUiListener uiListener;

    @Override public Tencent createTencent(Context context, String appId) {
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
        return tencent;
    }

    /**
     * Returns null when nothing applies or any exception occurs. For example, shareType 0 with a
     * remote uri needs no local file, so the result is null, and share then uses imageUrl.
     */
    @Override public String prepareImage(Context context, ShareMsg msg) {
        Bitmap thumb = null;
        String path = null;
        try {
            if (0 == msg.shareType) {
                if (TextUtils.isEmpty(msg.uri)) {
                    // With no uri, the app icon is compressed to a 150×150 local file for QQ to
                    // use as the image.
                    thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                    path = ImageUtils.saveCompressedBitmap(context, thumb, 150, 150);
                    if (null != thumb && !thumb.isRecycled()) {
                        thumb.recycle();
                    }
                }
            } else if (1 == msg.shareType) {
                // shareType 1 copies the image at msg.uri to a local file for an image-only share.
                path = ImageUtils.saveImageFromPath(context, msg.uri);
            }
        } catch (Exception e) {

        }
        return path;
    }

    @Override public void execute() {

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    @Override public void share(Activity activity, String imagePath, ShareMsg msg) {
        Bundle params = new Bundle();
        switch (msg.shareType) {
            case 0:
                // A link share needs either a remote uri or the prepared local file; these early
                // failures report "QQ" instead of targetName.
                if (TextUtils.isEmpty(msg.uri) && TextUtils.isEmpty(imagePath)) {
                    listener.onShareFailed("QQ");
                    return;
                }

                params.putInt("req_type", 1);
                params.putString("title", msg.getTitle());
                params.putString("summary", msg.getContent());
                params.putString("targetUrl", msg.targetUrl);
                // A remote uri takes priority; the local path is used only when uri is empty.
                if (TextUtils.isEmpty(msg.uri)) {
                    params.putString("imageLocalUrl", imagePath);
                } else {
                    params.putString("imageUrl", msg.uri);
                }
                break;
            case 1:
                // An image-only share (req_type 5) cannot proceed without the local file from
                // prepareImage.
                if (TextUtils.isEmpty(imagePath)) {
                    listener.onShareFailed("QQ");
                    return;
                }
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", imagePath);
                break;
        }
        uiListener = new QqUiListener();
        if (null != listener) {
            // Reported before shareToQQ so the activity can hide the dialog and progress before QQ
            // comes to the front.
            listener.onShareStarted();
        }
        tencent.shareToQQ(activity, params, uiListener);
    }

    @Override public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override public void release() {
        // Runs only after share has created a listener, that is, once a share has reached the SDK.
        if (null != uiListener) {
            // 通过反射清空 SDK 单例中的字段 a
            try {
                Field field = com.tencent.connect.common.UIListenerManager.class.getDeclaredField("a");
                field.setAccessible(true);
                field.set(com.tencent.connect.common.UIListenerManager.getInstance(), null);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * qq回调
     */
    class QqUiListener implements IUiListener {
        @Override public void onComplete(Object response) {
            JSONObject jsonResponse = null;
            try {
                jsonResponse = new JSONObject(response.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success requires "ret" to equal "0"; any other value, or a response that isn't JSON,
            // counts as a failure.
            if (null != jsonResponse && "0".equals(jsonResponse.optString("ret"))) {
                if (null != listener) {
                    listener.onShareSucceeded(targetName);
                }
            } else {
                if (null != listener) {
                    listener.onShareFailed(targetName);
                }
            }
        }

        @Override public void onCancel() {
            if (null != listener) {
                listener.onShareCancelled(targetName);
            }
        }

        @Override public void onError(UiError uiError) {
            notifyFailed();
        }
    }

    private void notifyFailed() {
        if (null != listener) {
            listener.onShareFailed(targetName);
        }
    }
}
