/*
 * Binds RepaymentActivity's annotated fields to views found in source and wires btn_ensure to
 * ensure() and iv_help to showHelp() through debouncing listeners. It keeps both clickable views
 * so that unbind can remove their listeners. unbind nulls every bound field and may run only once.
 */
package com.solvino.market.pinmoney.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;
import com.solvino.market.thirdpartlib.view.PayWayView;

public class RepaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private RepaymentActivity target;

  private View ensureView;

  private View helpView;

  public RepaymentActivity_ViewBinding(final RepaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_ensure, "field 'btn_ensure' and method 'ensure'");
    target.btn_ensure = Utils.castView(view, R.id.btn_ensure, "field 'btn_ensure'", TextView.class);
    ensureView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call ensure()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
    target.tv_repayment_money = Utils.findRequiredViewAsType(source, R.id.tv_repayment_money, "field 'tv_repayment_money'", EditText.class);
    target.tv_repayment_content = Utils.findRequiredViewAsType(source, R.id.tv_repayment_content, "field 'tv_repayment_content'", TextView.class);
    target.payway_view = Utils.findRequiredViewAsType(source, R.id.payway_view, "field 'payway_view'", PayWayView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'showHelp'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelp();
      }
    });
  }

  @Override
  public void unbind() {
    RepaymentActivity target = this.target;
    // A second unbind throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ensure = null;
    target.tv_repayment_money = null;
    target.tv_repayment_content = null;
    target.payway_view = null;
    target.iv_help = null;

    // Removing the listeners stops the views from calling back into the released activity.
    ensureView.setOnClickListener(null);
    ensureView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
