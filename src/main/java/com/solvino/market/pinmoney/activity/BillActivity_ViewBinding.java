/*
 * Binds the bill screen: the pager and the two tab labels are written into the activity's fields,
 * and the two labels plus the back icon get debouncing listeners that call select, selectOne and
 * back. unbind clears the three fields and the three listeners and throws if called a second time.
 */
package com.solvino.market.pinmoney.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class BillActivity_ViewBinding implements Unbinder {

    private BillActivity target;
    private View haveBillView;
    private View haveNotBillView;
    private View backView;

    public BillActivity_ViewBinding(BillActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when its id is missing, so the layout must contain all four ids used
        // here.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.bill_viewpager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_have_bill, "field 'haveBill' and method 'select'");
        target.haveBill = Utils.castView(view, R.id.iv_have_bill, "field 'haveBill'", TextView.class);
        haveBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.select();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_out_bill, "field 'haveNotBill' and method 'selectOne'");
        target.haveNotBill = Utils.castView(view, R.id.iv_out_bill, "field 'haveNotBill'", TextView.class);
        haveNotBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectOne();
            }
        });
        // The back icon has no field; only its view is kept here, so unbind can remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        BillActivity target = this.target;
        // Refuses a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.haveBill = null;
        target.haveNotBill = null;

        haveBillView.setOnClickListener(null);
        haveBillView = null;
        haveNotBillView.setOnClickListener(null);
        haveNotBillView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
