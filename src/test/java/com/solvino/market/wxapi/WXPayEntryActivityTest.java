/*
 * Runs the cashier's WeChat payment from start to finish under Robolectric. It places an order
 * through the Backend rule, routes to the cashier for that order id, picks the WXPAY row and
 * confirms, then reads back the PayReq carried by the intent the app started. It posts a WeChat
 * Pay success notice for that prepayId to the backend. It then starts WXPayEntryActivity with the
 * intent the WeChat rule builds around an ERR_OK PayResp. The cashier must finish, and the next
 * started activity must be the pay result screen.
 */
package com.solvino.market.wxapi;

import android.app.Application;
import android.view.View;

import com.solvino.market.R;
import com.solvino.market.activity.PayActivity;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.activity.PayToShopResultActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.WeChat;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Rule
    public Backend backend = new Backend();
    @Rule
    public WeChat weChat = new WeChat();

    /**
     * The cashier's WeChat payment: the request goes to WeChat; WeChat Pay's notice reaches the
     * backend and WeChat's ERR_OK answer reaches the cashier, which goes to the pay result.
     */
    @Test
    public void weChatPaymentAnswerOnTheCashierGoesToThePayResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        Router.execute(app, "solvino://page/cashier?orderId=" + backend.placeOrder(), null);
        // Router.execute only records a started intent, and Robolectric does not launch it, so the
        // test builds the cashier itself from that intent.
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = cashier.getWindow().getDecorView();
        // The WXPAY row is looked up by tag and may not exist right after setup, so the main
        // looper is idled until it does; clicking before that would throw on a null view.
        MainLooper.idleUntil(() -> root.findViewWithTag("WXPAY") != null);
        root.findViewWithTag("WXPAY").performClick();
        cashier.findViewById(R.id.btn_confirm_pay).performClick();
        // Confirming makes the app start WeChat, but possibly after further looper work, so the
        // test waits for a started intent before reading it.
        MainLooper.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        PayReq request = new PayReq();
        // The PayReq travels as intent extras; fromBundle rebuilds it so the test can check appId
        // and reuse prepayId in both the notice and the answer.
        request.fromBundle(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals("YOUR_WX_APP_ID", request.appId);

        // The notice carries the request's own prepayId as out_trade_no, so the backend can match
        // it to the order placed above.
        backend.post("wxpay/notify.do", "out_trade_no=" + request.prepayId + "&total_fee=1600&result_code=SUCCESS");
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.prepayId = request.prepayId;
        // The answer enters the app the way WeChat delivers it, through WXPayEntryActivity started
        // with the wrapped PayResp; setup runs its create, start and resume.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChat.answer(answer)).setup();
        // A finishing cashier is the sign that the answer has been handled, so only after this is
        // the next started activity checked.
        MainLooper.idleUntil(cashier::isFinishing);
        assertEquals(PayToShopResultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
