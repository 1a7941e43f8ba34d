package com.solvino.market.trade.activity;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTradeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void payResult() {
        Intent i = new Intent(app, PayResultActivity.class).putExtra("orderId", "O1");
        Robolectric.buildActivity(PayResultActivity.class, i).setup().get();
    }

    @Test
    public void shopLocation() {
        Intent i = new Intent(app, ShopLocationActivity.class).putExtra("name", "S").putExtra("address", "A")
                .putExtra("latitude", "30.1").putExtra("longitude", "120.2");
        Robolectric.buildActivity(ShopLocationActivity.class, i).setup().get();
    }

    @Test
    public void confirm() {
        Intent i = new Intent(app, CosmeticConfirmOrderActivity.class).putExtra("list", "[]").putExtra("shopId", "1");
        Robolectric.buildActivity(CosmeticConfirmOrderActivity.class, i).setup().get();
    }

    @Test
    public void devMain() {
        Robolectric.buildActivity(com.solvino.market.trade.dev.MainActivity.class).setup().get()
            .findViewById(com.solvino.market.trade.R.id.btn_all_order).performClick();
        System.out.println("STARTED " + shadowOf(app).getNextStartedActivity());
    }
}
