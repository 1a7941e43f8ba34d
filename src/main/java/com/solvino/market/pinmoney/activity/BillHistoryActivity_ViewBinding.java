/*
 * Binds BillHistoryActivity's recycler field to its layout view by id and nulls it on unbind; a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.solvino.market.pinmoney.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView;
import com.solvino.market.pinmoney.R;

public class BillHistoryActivity_ViewBinding implements Unbinder {
    private BillHistoryActivity target;

    public BillHistoryActivity_ViewBinding(BillHistoryActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_bill_history, "field 'mRv'", BaseAutoLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        BillHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
