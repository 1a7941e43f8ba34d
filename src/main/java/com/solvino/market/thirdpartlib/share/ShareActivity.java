/*
 * Shows a dialog of share targets (WeChat chat, WeChat moments, QQ, SMS) and carries one share
 * from a tap to a result. The static launchers pack the share fields into Intent extras, which
 * initDataBundle turns into a ShareMsg. Each tap wraps that message in a
 * ShareDispatcher.ShareRequest, and this activity is the request's listener, so success, failure
 * and cancellation come back here to show a toast and finish. Activity results are forwarded to
 * the dispatcher. Image shares, and shares without a uri, first ask for storage permission and
 * keep the dialog hidden until it is granted.
 */
package com.solvino.market.thirdpartlib.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.util.ActivityUtils;
import com.solvino.market.appcommon.utils.MTJUtil;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.mvp.ThirdPartContracts;
import com.solvino.market.thirdpartlib.mvp.ThirdPartPresenter;
import com.solvino.market.thirdpartlib.share.core.ShareDispatcher;
import com.solvino.market.thirdpartlib.share.core.ShareListener;
import com.solvino.market.thirdpartlib.share.core.ShareMsg;
import com.solvino.market.thirdpartlib.share.event.MessageInviteEvent;
import com.solvino.market.thirdpartlib.utils.PermissionDialogUtils;
import com.platform.ui.BaseDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareActivity extends BaseDialogActivity<ThirdPartContracts.ViewContract> implements View.OnClickListener, ThirdPartContracts.PresenterContract, ShareListener {

    /**
     * Built in initDataBundle from the extras, then passed unchanged into every ShareRequest that
     * onClick creates.
     */
    @BundleField
    ShareMsg shareMsg;
    ShareDispatcher dispatcher;
    /**
     * 1 selects the invite layout (title and QQ hidden, SMS shown, events tracked) and 2 the share
     * layout (QQ and SMS hidden). initDataBundle overwrites it and reads 0 if the extra is
     * missing, in which case initViews leaves the layout's own visibility.
     */
    private int activityType = 2;
    /**
     * Its visibility also serves as state: it is hidden while storage permission is pending or
     * while the target app is in front, and finish reads it to decide on the exit animation.
     */
    private View rootView;
    @BundleField String fissionNo;
    @BundleField String orderId;
    /**
     * Joined into the result toasts; for example, onShareSucceeded("微信") in invite mode shows
     * "微信邀请成功啦".
     */
    private String shareLabel = "分享";

    /**
     * 普通分享，带请求码启动
     */
    public static void startShare(Context activity, String uri, int requestCode) {
        // Opens an image share (type extra 1) in the share layout with empty title, content and
        // target URL. The Context must be an Activity, because the helper casts it.
        startShareForResult(activity, uri, "", "", "", 2, requestCode);
    }

    /**
     * This is the only launcher that sets the "type" extra to 1, so every invite launcher ends up
     * with shareType 0 from initDataBundle's default.
     */
    private static void startShareForResult(Context activity, String uri, String content, String title, String targetUrl, int activityType, int requestCode) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("targetUrl", targetUrl);
        intent.putExtra("type", 1);
        intent.putExtra("activityType", activityType);
        ActivityUtils.startActivityForResult((Activity) activity, intent, requestCode);
    }

    /**
     * 以普通分享样式打开邀请
     */
    public static void startInvite(Context activity, String uri, String content, String title, String targetUrl, String fissionNo, String orderId) {
        // Share layout with no phone, started without a request code, so no result is returned.
        startInviteWithPhone(activity, uri, content, title, targetUrl, fissionNo, orderId, 2, "");
    }

    /**
     * 邀请联系人
     * @param phone     联系人的手机号码
     */
    public static void startInviteToPhone(Context context, String uri, String content, String title, String targetUrl, String fissionNo, String orderId, String phone) {
        // Invite layout with a phone number, so the SMS target sends the invite straight to that
        // number instead of opening the contact book.
        startInviteWithPhone(context, uri, content, title, targetUrl, fissionNo, orderId, 1, phone);
    }

    /**
     * 以普通分享样式打开邀请，带请求码启动
     */
    public static void startInviteWithType(Context context, String uri, String content, String title, String targetUrl, String fissionNo, String orderId, int requestCode) {
        // Same as startInvite but started for a result, so the caller sees RESULT_OK after a
        // successful share; the Context must be an Activity.
        startInviteWithPhoneForResult(context, uri, content, title, targetUrl, fissionNo, orderId, 2, "", requestCode);
    }

    /**
     * The type argument is stored as the activityType extra (1 is invite, 2 is share), not as the
     * "type" extra.
     */
    private static void startInviteWithPhone(Context activity, String uri, String content, String title, String targetUrl, String fissionNo, String orderId, int type, String phone) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("content", content);

        intent.putExtra("title", title);
        intent.putExtra("targetUrl", targetUrl);
        intent.putExtra("fissionNo", fissionNo);
        intent.putExtra("orderId", orderId);

        intent.putExtra("activityType", type);
        intent.putExtra("phone", phone);
        ActivityUtils.startActivity(activity, intent);
    }

    private static void startInviteWithPhoneForResult(Context activity, String uri, String content, String title, String targetUrl, String fissionNo, String orderId, int type, String phone, int requestCode) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("content", content);

        intent.putExtra("title", title);
        intent.putExtra("targetUrl", targetUrl);
        intent.putExtra("fissionNo", fissionNo);
        intent.putExtra("orderId", orderId);

        intent.putExtra("activityType", type);
        intent.putExtra("phone", phone);
        ActivityUtils.startActivityForResult((Activity) activity, intent, requestCode);
    }

    /**
     * 未指定联系人的邀请
     */
    public static void startInviteNoPhone(Context context, String uri, String content, String title, String targetUrl, String fissionNo, String orderId) {
        // Invite layout with an empty phone, so tapping SMS opens the contact book page.
        startInviteWithPhone(context, uri, content, title, targetUrl, fissionNo, orderId, 1, "");
    }

    /**
     * onCreate uses this presenter to size the dialog.
     */
    @Override public void setPresenter() {
        this.presenter = new ThirdPartPresenter(this);
    }

    /**
     * Code 21 is the storage request made in onCreate. If it is denied, a permission dialog starts
     * with request code 50, which onActivityResult handles; if it is granted, the hidden dialog is
     * shown.
     */
    @Override
    protected void onPermissionResult(int requestCode, boolean isPermit) {
        if (21 == requestCode) {
            if (!isPermit) {
                PermissionDialogUtils.showPermissionDialog(this, R.string.third_msg_share_request_storage_permission, 
                		50, true);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Only invite mode records events; taps in share mode record nothing.
     */
    public void trackEvent(String eventName) {
    	if(activityType == 1) {
    		MTJUtil.onEvent(this, eventName, "邀请开卡");
    	}
    }
    
    /**
     * RESULT_OK is set only here, so a caller that used a request code gets OK only on a confirmed
     * success; failure and cancel finish with the default result.
     */
    @Override
    public void onShareSucceeded(String targetName) {
        ToastUtil.showNoticeToast(this, targetName + shareLabel + "成功啦");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onShareFailed(String targetName) {
        ToastUtil.showAppToast(targetName + shareLabel + "失败啦");
        finish();
    }

    @Override
    public void onShareCancelled(String targetName) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // When the dialog is already hidden (after a share has started or while permission is
        // pending), the exit animation is skipped so nothing visible animates out.
        if (rootView.getVisibility() != View.VISIBLE) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 设置分享弹窗样式
     */
    @Override
    public void initViews() {
        // Invite mode drops the title and QQ and keeps both WeChat targets plus SMS.
        if (activityType == 1) {
            findViewById(R.id.tv_title).setVisibility(View.GONE);
            findViewById(R.id.v_qq).setVisibility(View.GONE);
            findViewById(R.id.v_wxcircle).setVisibility(View.VISIBLE);
            findViewById(R.id.v_wx).setVisibility(View.VISIBLE);
            findViewById(R.id.v_message).setVisibility(View.VISIBLE);
            shareLabel = "邀请";
        } else if (activityType == 2) {
            findViewById(R.id.v_qq).setVisibility(View.GONE);
            findViewById(R.id.v_wxcircle).setVisibility(View.VISIBLE);
            findViewById(R.id.v_wx).setVisibility(View.VISIBLE);
            findViewById(R.id.v_message).setVisibility(View.GONE);
            shareLabel = "分享";
        }

        // Must be assigned before onCreate, onShareStarted and finish read it.
        rootView = findViewById(R.id.v_root);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.v_wx).setOnClickListener(this);
        findViewById(R.id.v_wxcircle).setOnClickListener(this);
        findViewById(R.id.v_qq).setOnClickListener(this);
        findViewById(R.id.v_message).setOnClickListener(this);

        // The dispatcher starts its own worker thread here; onDestroy releases it.
        dispatcher = new ShareDispatcher(this);

    }

    @Override public int getLayoutID() {
        return R.layout.third_activity_share;
    }

    /**
     * If data is null, shareMsg stays null and onCreate skips the permission gate. Missing "type"
     * gives shareType 0, so invite launches produce a link share, and startShare produces an image
     * share.
     */
    @Override public void initDataBundle(Bundle data) {
        if (null != data) {
            shareMsg = new ShareMsg(data.getInt("type", 0));
            shareMsg.uri = data.getString("uri");
            shareMsg.setContent(data.getString("content"));
            shareMsg.setTitle(data.getString("title"));
            shareMsg.targetUrl = data.getString("targetUrl");
            fissionNo = data.getString("fissionNo");
            orderId = data.getString("orderId");
            shareMsg.setPhone(data.getString("phone"));
            activityType = data.getInt("activityType");
        }
    }

    /**
     * Hides the progress that onClick showed, and hides the dialog while the target app takes
     * over; finish then closes without animation.
     */
    @Override
    public void onShareStarted() {
        hideLoading();
        rootView.setVisibility(View.GONE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded before the code-50 check so the QQ and SMS handlers see every
        // result, including ones meant for them.
        dispatcher.dispatchActivityResult(requestCode, resultCode, data);
        // 50 is the code of the permission dialog opened in onPermissionResult; the grant is
        // checked again because the user may have changed it in that screen.
        if (50 == requestCode) {
            if (PermissionUtil.isAllowPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    /**
     * Each target shows progress and sends a ShareRequest with its type code: -1000 QQ, -2000
     * WeChat chat, -3000 WeChat moments, -4000 SMS, which takes an empty app id. Only the WeChat
     * and SMS taps call trackEvent.
     */
    @Override public void onClick(View v) {
        if(v.getId() == R.id.v_qq) {
            showProgress();
            dispatcher.share(new ShareDispatcher.ShareRequest(-1000, "YOUR_QQ_APP_ID", shareMsg, this));
        } else if(v.getId() == R.id.v_wx) {
            showProgress();
            dispatcher.share(new ShareDispatcher.ShareRequest(-2000, "YOUR_WX_APP_ID", shareMsg, this));
            trackEvent("INVITATION_WX");
        } else if(v.getId() == R.id.v_wxcircle) {
            showProgress();
            dispatcher.share(new ShareDispatcher.ShareRequest(-3000, "YOUR_WX_APP_ID", shareMsg, this));
            //分享到微信圈
            trackEvent("INVITATION_WX_CYCLE");
        } else if(v.getId() == R.id.v_message) {
            showProgress();
            dispatcher.share(new ShareDispatcher.ShareRequest(-4000, "", shareMsg, this));
            //分享到联系人
            trackEvent("INVITATION_CONTACT");
        } else if(v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * shareMsg and rootView are read here, so both must be set by the time super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Image shares (shareType 1) and shares with an empty uri need storage. When
        // applyPermission returns true, the dialog opens hidden with no animation until the result
        // for code 21 arrives.
        if ((null != shareMsg && (1 == shareMsg.shareType || TextUtils.isEmpty(shareMsg.uri)))
                && PermissionUtil.applyPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 21)) {
            overridePendingTransition(0, 0);
            rootView.setVisibility(View.GONE);
        }
        // A factor of 1.0 sizes the dialog to the full available size.
        presenter.applyDialogSize(this, 1.0f);
        
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Quits the dispatcher's worker thread and drops any delivery tasks still queued, so no
        // share starts on a destroyed activity.
        dispatcher.release();
        
        EventBus.getDefault().unregister(this);
    }
    
    @Subscribe
    public void onEventMainThread(MessageInviteEvent messageInviteEvent) {
    	finish();
    }

    @Override public void onStart() {
        super.onStart();
        if (null != dispatcher.getReceiver()) {

        }
    }
}
