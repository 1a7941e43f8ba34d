/*
 * Opens the account QR page with an account number in its intent. It checks that the page shows
 * the number and draws two bitmaps from it: a bar code that is wider than it is tall, and a square
 * QR code.
 */
package com.solvino.market.user.activity.account;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.solvino.market.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyQRCodeActivityTest {

    @Test
    public void drawsBarAndQrCodeOfTheAccountNumber() {
        // The page reads the number from the "accountNo" extra. setup() runs create, start and
        // resume, so both drawables are in place before the asserts read them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQRCodeActivity.class)
                .putExtra("accountNo", "6200123456789");
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class, intent).setup().get();
        assertEquals("6200123456789", ((TextView) activity.findViewById(R.id.tv_accountno)).getText().toString());
        BitmapDrawable bar = (BitmapDrawable) activity.barQrCodeView.getDrawable();
        BitmapDrawable qr = (BitmapDrawable) activity.mapQrCodeView.getDrawable();
        assertTrue("bar code is wider than high", bar.getBitmap().getWidth() > bar.getBitmap().getHeight());
        assertEquals("QR code is square", qr.getBitmap().getWidth(), qr.getBitmap().getHeight());
    }
}
