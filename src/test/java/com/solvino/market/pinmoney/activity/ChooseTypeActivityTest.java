/*
 * A Robolectric test of the type picker. The picker's wheel starts on the label of the key passed
 * in, and it returns the key, not the label, of the item chosen.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Activity;
import android.content.Intent;

import com.solvino.market.pinmoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseTypeActivityTest {

    @Test
    public void wheelStartsOnTheCurrentTypeAndReturnsTheKeyOfTheChosenOne() {
        Map<String, String> types = new HashMap<>();
        // The empty key stands for no filter, labelled "All".
        types.put("", "All");
        types.put("pay", "Purchases");
        types.put("refund", "Refunds");
        Activity bills = Robolectric.buildActivity(Activity.class).setup().get();
        // The bare Activity stands in as the caller. The call passes "refund" as the current key
        // and 1 as the request code.
        ChooseTypeActivity.start(bills, types, "refund", 1);
        Intent intent = shadowOf(bills).getNextStartedActivityForResult().intent;

        ChooseTypeActivity picker = Robolectric.buildActivity(ChooseTypeActivity.class, intent).setup().get();
        assertEquals("Refunds", picker.getItemAt(picker.wheelView.getCurrentItem()));
        // getIndexOfKey turns the key "pay" into the wheel position, so the test does not depend
        // on how the HashMap orders its entries.
        picker.wheelView.setCurrentItem(picker.getIndexOfKey("pay"));
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("pay", shadowOf(picker).getResultIntent().getStringExtra("type"));
    }
}
