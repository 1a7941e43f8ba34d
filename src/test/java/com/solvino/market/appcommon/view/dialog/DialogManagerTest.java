package com.solvino.market.appcommon.view.dialog;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void onePagesDialogOfAClassIsTheOneItShowsAndCloses() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BtnTwoDialog question = DialogManager.get(page, BtnTwoDialog.class);
        question.show();
        // a later call on the same page reaches the dialog on screen
        assertSame(question, DialogManager.get(page, BtnTwoDialog.class));

        DialogManager.get(page, BtnOneDialog.class).show("提示", "已保存", null, "知道了");
        BtnOneDialog notice = DialogManager.get(page, BtnOneDialog.class);
        assertTrue(notice.isShowing());

        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BtnOneDialog otherNotice = DialogManager.get(other, BtnOneDialog.class);
        assertNotSame(notice, otherNotice);
        otherNotice.show("提示", "另一页", null, "知道了");

        // dismiss closes every dialog of that page only
        DialogManager.dismiss(page);
        assertFalse(question.isShowing());
        assertFalse(notice.isShowing());
        assertTrue(otherNotice.isShowing());
    }
}
