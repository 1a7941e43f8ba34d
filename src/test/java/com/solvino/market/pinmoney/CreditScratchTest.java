package com.solvino.market.pinmoney;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.router.RouterResult;
import com.solvino.market.pinmoney.activity.*;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditScratchTest {
    @Rule public Backend backend = new Backend();

    static void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(indent).append(v.getClass().getSimpleName()).append(" ").append(((TextView) v).getText()).append("\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ", sb);
    }

    Activity open(Class<? extends Activity> cls, Intent i) {
        try {
            if (i == null) i = new Intent(RuntimeEnvironment.getApplication(), cls);
            i.setClass(RuntimeEnvironment.getApplication(), cls);
            Activity a = Robolectric.buildActivity(cls, i).setup().get();
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) { MainLooper.idleFor(50); Thread.sleep(20); }
            StringBuilder sb = new StringBuilder();
            dump(a.getWindow().getDecorView(), "", sb);
            System.out.println("OPENED " + cls.getSimpleName() + " finishing=" + a.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast()
                + " dialog=" + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) + "\n" + sb);
            ShadowToast.reset();
            return a;
        } catch (Throwable t) {
            System.out.println("CRASH " + cls.getSimpleName() + ": " + t);
            t.printStackTrace(System.out);
            return null;
        }
    }

    void route(String url) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        RouterResult r = Router.execute(app, url, null);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("ROUTE " + url + " -> " + r.resultCode + " " + r.message + " " + (next == null ? null : next.getComponent()));
        if (next != null) {
            try {
                open((Class) Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                System.out.println("NOCLASS " + e);
            }
        }
    }

    @Test
    public void all() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        UserPrefs.setOpenLingpay(app, true);
        route("solvino://page/lingpay");
        route("solvino://page/bill");
        route("solvino://page/repayment?index=1");
        route("solvino://page/pay?orderId=1234567890123456");
        route("solvino://page/invitation");
        open(BankCardIdentificationActivity.class, null);
        open(ChooseBankActivity.class, null);
        open(BillDetailActivity.class, new Intent().putExtra("billId", "F0003"));
        open(BillHistoryActivity.class, null);
        open(MonthBillActivity.class, new Intent().putExtra("billDate", "202405"));
        open(RepaymentResultActivity.class, new Intent().putExtra("outTradeId", "R1"));
        open(PayToShopResultActivity.class, new Intent().putExtra("orderId", "O20240501001"));
        open(PaycodeBarActivity.class, new Intent().putExtra("accountNo", "1234567890123456"));
        open(InvitedSucceedActivity.class, null);
        open(InvitationOpenCardActivity.class, null);
        open(InvitationRewardLogActivity.class, null);
        open(com.solvino.market.pinmoney.dev.MainActivity.class, null);
    }
}
