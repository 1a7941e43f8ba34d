/*
 * Assigns the four view fields of a BankChooseView from a source view and clears them again on
 * unbind.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class BankChooseView_ViewBinding implements Unbinder {
  private BankChooseView target;

  /**
   * Uses the view itself as the lookup root, which matches the ButterKnife.bind(this) call in
   * BankChooseView.
   */
  public BankChooseView_ViewBinding(BankChooseView target) {
    this(target, target);
  }

  public BankChooseView_ViewBinding(BankChooseView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or its view is not of the given
    // class. A layout change that drops or retypes one of these ids therefore fails here, at bind
    // time.
    target.tvlabel = Utils.findRequiredViewAsType(source, R.id.label1, "field 'tvlabel'", TextView.class);
    target.tvselect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvselect'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankName'", TextView.class);
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBankIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BankChooseView target = this.target;
    // Because target is nulled just below, a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvlabel = null;
    target.tvselect = null;
    target.tvBankName = null;
    target.ivBankIcon = null;
  }
}
