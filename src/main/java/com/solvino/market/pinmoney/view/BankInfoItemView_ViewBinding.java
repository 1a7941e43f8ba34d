/*
 * Wires the three views of a BankInfoItemView from its inflated children and nulls them on unbind.
 * The one-argument constructor searches the view itself.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class BankInfoItemView_ViewBinding implements Unbinder {
  private BankInfoItemView target;

  public BankInfoItemView_ViewBinding(BankInfoItemView target) {
    this(target, target);
  }

  public BankInfoItemView_ViewBinding(BankInfoItemView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type, and the
    // field name appears in the message.
    target.bankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'bankIcon'", ImageView.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'bankName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    BankInfoItemView target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankIcon = null;
    target.bankName = null;
    target.ivSelect = null;
  }
}
