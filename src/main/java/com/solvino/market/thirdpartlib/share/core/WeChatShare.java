/*
 * Sends image or webpage shares to WeChat through the Tencent open SDK and reports the result to a
 * ShareListener through a local broadcast. createWxApi must run first, because it stores the
 * context and the IWXAPI that every later step uses. execute then registers a receiver for
 * "xg.FILTER_WX_SHARE", prepareThumb builds thumbnail bytes (and may rewrite msg.uri), and
 * sendImage sends the request. When the result broadcast arrives, its "xg.EXTRA_WX_SHARE" code is
 * mapped to succeeded, cancelled or failed for the current tag, after release has unregistered the
 * receiver and detached the api.
 */
package com.solvino.market.thirdpartlib.share.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.utils.ImageUtils;
import com.solvino.market.thirdpartlib.utils.LocalBroadcastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare implements WxShareApi {

	IWXAPI api;
	String tag;
	ShareListener listener;
	Context context;

	/**
	 * Appends the millisecond clock to the prefix, so "img" gives "img" followed by the digits; a
	 * null prefix gives the digits alone.
	 */
	private String makeTransactionId(String f) {
		return f == null ? String.valueOf(System.currentTimeMillis()) : f + System.currentTimeMillis();
	}

	private BroadcastReceiver receiver;

	private void registerReceiver() {

		IntentFilter filter = new IntentFilter("xg.FILTER_WX_SHARE");

		// Any earlier receiver is removed before a new one is built, so repeated execute calls
		// leave only one receiver listening.
		unregisterReceiver();
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// A broadcast without the extra reads as 0, which is the SDK's ERR_OK code, so it
				// is reported as a success.
				int reqCode = intent.getIntExtra("xg.EXTRA_WX_SHARE", 0);
				switch (reqCode) {
					case BaseResp.ErrCode.ERR_OK:
						if (null != listener) {
							// release runs before the callback, so the receiver is gone and the
							// api detached before the listener reacts. When no listener is set,
							// nothing is released.
							release();
							listener.onShareSucceeded(WeChatShare.this.tag);
						}
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						if (null != listener) {
							release();
							listener.onShareCancelled(WeChatShare.this.tag);
						}
						break;
					default:
						if (null != listener) {
							release();
							listener.onShareFailed(WeChatShare.this.tag);
						}
				}

			}
		};

		// If registration throws, the error is swallowed and no result will ever reach the
		// listener.
		try {
			LocalBroadcastUtils.registerReceiver(context, receiver, filter);
		} catch (Exception e) {
			// dummy
		}
	}

	private void unregisterReceiver() {

		if (receiver != null) {
			try {
				LocalBroadcastUtils.unregisterReceiver(context, receiver);
			} catch (Exception e) {
				// dummy
			}
		}

	}

	/**
	 * Stores the context that later register and unregister calls rely on, creates the api without
	 * signature checking, and registers the app id.
	 */
	@Override
	public IWXAPI createWxApi(Context ctx, String appId) {

		context = ctx;

		api = WXAPIFactory.createWXAPI(ctx, appId, false);

		api.registerApp(appId);

		return api;
	}

	@Override
	public void execute() {
		registerReceiver();
	}

	@Override
	public void setListener(ShareListener listener) {
		this.listener = listener;

	}

	@Override
	public void setTargetName(String n) {
		tag = n;
	}

	/**
	 * A missing WeChat client is reported as a cancel and does not call release, while null
	 * thumbnail bytes call release and report a failure. Type 1 sends an image, and any other type
	 * sends a webpage with title and content. wxTarget is passed through unchanged as the scene.
	 */
	@Override
	public void sendImage(byte[] thumbData, int wxTarget, ShareMsg msg) {

		if (!api.isWXAppInstalled()) {
			ToastUtil.showAppToast(R.string.third_msg_wx_client_required);
			listener.onShareCancelled(tag);
			return;
		}

		if (null == thumbData) {
			release();
			listener.onShareFailed(tag);
			return;
		}

		if (null != listener) {
			listener.onShareStarted();
		}

		if (1 == msg.shareType) {

			WXImageObject imgObj = new WXImageObject();

			// Only an absolute local path is attached; prepareThumb puts the saved file's path
			// into msg.uri.
			if (msg.uri != null && msg.uri.startsWith("/")) {
				imgObj.setImagePath(msg.uri);
			}

			WXMediaMessage msgSend = new WXMediaMessage();
			msgSend.mediaObject = imgObj;
			msgSend.thumbData = thumbData;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("img");
			req.message = msgSend;
			req.scene = wxTarget;

			api.sendReq(req);

		} else {

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = msg.targetUrl;

			WXMediaMessage msgSend = new WXMediaMessage(webpage);
			msgSend.title = msg.getTitle();
			msgSend.description = msg.getContent();
			msgSend.thumbData = thumbData;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("webpage");
			req.message = msgSend;
			req.scene = wxTarget;

			api.sendReq(req);

		}

	}

	/**
	 * Returns null for a null msg or when any step throws, which sendImage then reports as a
	 * failure.
	 */
	@Override
	public byte[] prepareThumb(Context context, ShareMsg msg) {

		byte[] thumbData = null;

		if (null != msg) {

			Bitmap bitmap = null;
			Bitmap thumbBmp = null;
			switch (msg.shareType) {

				case 1:
					try {

						if (!TextUtils.isEmpty(msg.uri)) {
							// The image is copied through ImageUtils and msg.uri is replaced with
							// the saved path. The thumbnail is decoded with 500 by 500 bounds plus
							// ImageUtils' size arguments.
							String imagePath = ImageUtils.saveImageFromPath(context, msg.uri);
							if (!TextUtils.isEmpty(imagePath)) {
								msg.uri = imagePath;
								thumbBmp = ImageUtils.decodeFileCompressed(imagePath, 500, 500, 0, 25600);
							}
						}
						thumbData = ImageUtils.toByteArray(thumbBmp, true);

					} catch (Exception e) {

						thumbData = null;

					} finally {
						if (null != bitmap) {
							bitmap.recycle();
						}
					}
					break;

				default:

					try {

						// Without a uri, the launcher icon scaled to 150 by 150 is the thumbnail;
						// otherwise the saved image is sample-decoded to about 150 by 150.
						if (TextUtils.isEmpty(msg.uri)) {
							bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
							thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
						} else {

							String imagePath = ImageUtils.saveImageFromPath(context, msg.uri);

							if (!TextUtils.isEmpty(imagePath)) {
								thumbBmp = ImageUtils.decodeSampledBitmap(imagePath, 150, 150);
							}
						}

						thumbData = ImageUtils.toByteArray(thumbBmp, true);
					} catch (Exception e) {
					} finally {
						if (null != bitmap) {
							bitmap.recycle();
						}
					}

					break;
			}
		}

		return thumbData;
	}

	/**
	 * Clearing receiver makes getReceiver return null afterwards. The api check lets this run even
	 * when createWxApi never did.
	 */
	@Override
	public void release() {
		unregisterReceiver();

		receiver = null;

		if (null != api) {
			api.detach();
		}
	}

	@Override
	public BroadcastReceiver getReceiver() {
		return receiver;
	}
}
