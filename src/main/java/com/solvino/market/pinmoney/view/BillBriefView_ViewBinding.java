/*
 * Binds the ten view fields of a BillBriefView and attaches its two click handlers: the repay
 * button calls repay and the history link calls his. The two clickable views are kept in fields so
 * that unbind can detach their listeners after nulling the target's fields. unbind may run only
 * once.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class BillBriefView_ViewBinding implements Unbinder {
  private BillBriefView target;

  /**
   * Kept so unbind can remove the listener set in the constructor; it is the same view as the
   * target's btn_repay.
   */
  private View repayView;

  /**
   * tv_history_bill has no field on the target, so this is the only reference unbind has to it.
   */
  private View historyBillView;

  public BillBriefView_ViewBinding(BillBriefView target) {
    this(target, target);
  }

  public BillBriefView_ViewBinding(final BillBriefView target, View source) {
    this.target = target;

    target.tv_bill_date = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tv_bill_date'", TextView.class);
    target.tv_repay_money = Utils.findRequiredViewAsType(source, R.id.tv_repay_money, "field 'tv_repay_money'", TextView.class);
    // Looked up as a plain View first because the same view serves both the btn_repay field and
    // the repay handler. castView then checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btn_repay' and method 'repay'");
    target.btn_repay = Utils.castView(view, R.id.btn_repay, "field 'btn_repay'", TextView.class);
    repayView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread message, so a double tap calls repay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.repay();
      }
    });
    target.tv_deadline_date = Utils.findRequiredViewAsType(source, R.id.tv_deadline_date, "field 'tv_deadline_date'", TextView.class);
    target.tv_repayed_money = Utils.findRequiredViewAsType(source, R.id.tv_repayed_money, "field 'tv_repayed_money'", TextView.class);
    target.tv_bill_money = Utils.findRequiredViewAsType(source, R.id.tv_bill_money, "field 'tv_bill_money'", TextView.class);
    target.tv_no_bill = Utils.findRequiredViewAsType(source, R.id.tv_no_bill, "field 'tv_no_bill'", TextView.class);
    target.layout_bill_repayed = Utils.findRequiredViewAsType(source, R.id.layout_bill_repayed, "field 'layout_bill_repayed'", LinearLayout.class);
    target.layout_center = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layout_center'", LinearLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    // The variable is reused here. Only the his handler needs this view, so no cast is made.
    view = Utils.findRequiredView(source, R.id.tv_history_bill, "method 'his'");
    historyBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.his();
      }
    });
  }

  @Override
  public void unbind() {
    BillBriefView target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bill_date = null;
    target.tv_repay_money = null;
    target.btn_repay = null;
    target.tv_deadline_date = null;
    target.tv_repayed_money = null;
    target.tv_bill_money = null;
    target.tv_no_bill = null;
    target.layout_bill_repayed = null;
    target.layout_center = null;
    target.layout_bottom = null;

    // Detaching the listeners stops the anonymous handlers, which hold the target, from reaching
    // it after unbind.
    repayView.setOnClickListener(null);
    repayView = null;
    historyBillView.setOnClickListener(null);
    historyBillView = null;
  }
}
