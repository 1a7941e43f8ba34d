/*
 * Fills the two package-private text fields of a BillItemView from its children and nulls them on
 * unbind, which may run only once.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class BillItemView_ViewBinding implements Unbinder {
  private BillItemView target;

  public BillItemView_ViewBinding(BillItemView target) {
    this(target, target);
  }

  public BillItemView_ViewBinding(BillItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing in source or its view is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BillItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.moneyTv = null;
  }
}
