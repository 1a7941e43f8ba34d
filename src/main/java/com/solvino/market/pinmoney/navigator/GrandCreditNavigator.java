/*
 * A lazily created singleton that turns a credit action from the web container into a screen
 * launch. startGrandCredit always opens the authentication entry. startQuotaCredit picks a screen
 * by grantConfigType. For face, a liveness license request must succeed before the detection
 * screen opens; bankcard opens card authentication, and any other value, null included, routes to
 * the credit page.
 */
package com.solvino.market.pinmoney.navigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.activity.LivenessActivity;
import com.megvii.livenesslib.api.AuthApi;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.activity.AuthenticationServiceActivity;
import com.solvino.market.pinmoney.activity.BankCardIdentificationActivity;

import rx.Subscriber;

/**
 * Opens the credit granting screens for the web container: the authentication entry to open the
 * credit, and the authentication that raises the quota for one grant config type.
 */
public class GrandCreditNavigator {

    /**
     * grantConfigType values, the same ids RaiseMissionDO.authId carries.
     */
    public static final String TYPE_FACE = "face";
    /**
     * Compared with constant-first equals, so a null type matches neither constant.
     */
    public static final String TYPE_BANKCARD = "bankcard";

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * create two instances.
     */
    private static GrandCreditNavigator instance;

    private GrandCreditNavigator() {
    }

    public static synchronized GrandCreditNavigator getInstance() {
        if (instance == null) {
            instance = new GrandCreditNavigator();
        }
        return instance;
    }

    /**
     * 授信：进入认证入口（人脸、银行卡）
     */
    public void startGrandCredit(Activity activity) {
        AuthenticationServiceActivity.start(activity);
    }

    /**
     * 提额：人脸提额先取得活体检测授权再进入活体检测，银行卡提额进入银行卡认证；其他类型回到额度页的提额任务列表
     */
    public void startQuotaCredit(final Activity activity, String grantConfigType) {
        if (TYPE_FACE.equals(grantConfigType)) {
            AuthApi.AuthService.requestLicense(new Subscriber<LivenessLicenseManager>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed license request only shows a toast; the detection screen is not
                    // opened.
                    ToastUtil.show(activity, R.string.ls_pinmoney_facepp_auth_fail_hit);
                }

                @Override
                public void onNext(LivenessLicenseManager licenseManager) {
                    // The license value itself is not used; its arrival is what lets the detection
                    // screen open.
                    Intent intent = new Intent(activity, LivenessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "ACTION.RAISE");
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }, activity);
        } else if (TYPE_BANKCARD.equals(grantConfigType)) {
            BankCardIdentificationActivity.start(activity, 1);
        } else {
            Router.execute(activity, "solvino://page/lingpay", null);
        }
    }
}
