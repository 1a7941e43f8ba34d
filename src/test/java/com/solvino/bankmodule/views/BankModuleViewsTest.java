package com.solvino.bankmodule.views;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Switch;

import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.bankmodule.R;
import com.solvino.bankmodule.data.model.BankInfoDO;
import com.solvino.bankmodule.data.model.BindBankInfoDO;
import com.solvino.bankmodule.views.bankwithholding.BankWithHoldingView;
import com.solvino.bankmodule.views.bankwithholding.CheckPSWView;
import com.solvino.bankmodule.views.bankwithholding.OpenAutoRepayDialog;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.testing.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankModuleViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> actions = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private final SelectionListener listener = new SelectionListener() {
        @Override
        public void onSelectionChanged(Object item, boolean isSelected, Intent intent) {
            items.add(item);
            actions.add(intent.getAction());
        }
    };

    @Test
    public void withholdingFollowsTheBoundCardAndAsksToSwitchAutoRepay() {
        BankWithHoldingView view = new BankWithHoldingView(activity);
        view.setSelectionListener(listener);
        Switch toggle = (Switch) view.findViewById(R.id.switch_btn);

        view.populate(new BindBankInfoDO(false, "", ""));
        assertEquals(View.GONE, view.findViewById(R.id.layout_bank).getVisibility());
        assertFalse(toggle.isChecked());
        view.findViewById(R.id.layout_switch).performClick();

        view.populate(new BindBankInfoDO(true, "6222****1234", "Industrial Bank (1234)"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_bank).getVisibility());
        assertTrue(toggle.isChecked());
        view.findViewById(R.id.layout_switch).performClick();
        view.findViewById(R.id.tv_right_label).performClick();
        view.findViewById(R.id.tv_lift_label).performClick();
        assertEquals(List.of("LS.ACTION_OPEN_BANKWITHHOLD", "LS.ACTION_CLOSE_BANKWITHHOLD",
                "LS.ACTION_CHANGE_BANKWITHHOLD", "LS.ACTION_UNBIND_BANKWITHHOLD"), actions);

        view.populate(new BindBankInfoDO(true, "", ""));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void passwordOfSixDigitsIsSentOnceTyped() {
        CheckPSWView view = new CheckPSWView(activity);
        view.setSelectionListener(listener);
        KeyboardView.OnKeyboardActionListener keys =
                ReflectionHelpers.callInstanceMethod(view.payKeyboardView, "getOnKeyboardActionListener");
        for (int code : new int[]{'1', '2', '9', 60001, '3', '4', '5', '6', '7'}) {
            keys.onKey(code, new int[]{code});
        }
        assertEquals("123456", view.payPasswordView.getPassword());
        MainLooper.idleFor(100);
        assertEquals(List.of("LS.ACTION_PSW_INOUT"), actions);
        assertEquals("123456", items.get(0));

        view.tv_forget.performClick();
        assertEquals(ActionNames.setPayPassword, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("", view.payPasswordView.getPassword());
    }

    @Test
    public void chosenBankShowsItsLimitOnlyForAutoRepayAndTheDialogConfirms() {
        BankChooseView choose = new BankChooseView(activity);
        choose.setType(BankChooseView.BANK_AUTO_REPAY);
        choose.showBankInfo("", "Industrial Bank", "5000 a day");
        assertFalse(choose.isSelectBank());
        choose.showBankInfo("http://localhost/icbc.png", "Industrial Bank", "5000 a day");
        assertTrue(choose.isSelectBank());
        assertEquals(View.GONE, choose.tvselect.getVisibility());
        assertEquals("5000 a day", choose.tv_banktips.getText().toString());
        choose.setType(BankChooseView.BANK_INDENTIFI);
        choose.showBankInfo("http://localhost/icbc.png", "Industrial Bank", "5000 a day");
        assertEquals(View.GONE, choose.tv_banktips.getVisibility());

        BankLimitInfoView row = new BankLimitInfoView(activity);
        row.setSelectionListener(listener);
        BankInfoDO bank = new BankInfoDO("http://localhost/icbc.png", "Industrial Bank", "5000 a day");
        bank.select = true;
        row.populate(bank);
        assertEquals(View.VISIBLE, row.ivSelect.getVisibility());
        row.performClick();
        assertEquals(bank, items.get(0));

        OpenAutoRepayDialog dialog = new OpenAutoRepayDialog(activity);
        final boolean[] confirmed = {false};
        dialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
            }
        });
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_btn_ensure).performClick();
        assertTrue(confirmed[0]);
    }
}
