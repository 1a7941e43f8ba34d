/*
 * Connects UnFinishBriefBillView's fields and click handlers to views found under a source view,
 * and disconnects them again in unbind. The constructor looks up each id as a required view, so a
 * layout missing any id fails during binding rather than later. The two clickable views are kept
 * in fields so unbind can remove their listeners. unbind works once; a second call throws.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class UnFinishBriefBillView_ViewBinding implements Unbinder {
  private UnFinishBriefBillView target;

  /**
   * Holds the repay button so unbind can detach its click listener.
   */
  private View view2131689946;

  private View view2131689835;

  public UnFinishBriefBillView_ViewBinding(UnFinishBriefBillView target) {
    // The view inflates its own children, so the target itself is the source to search.
    this(target, target);
  }

  public UnFinishBriefBillView_ViewBinding(final UnFinishBriefBillView target, View source) {
    this.target = target;

    View view;
    target.tv_bill_date = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tv_bill_date'", TextView.class);
    target.tv_repay_money = Utils.findRequiredViewAsType(source, R.id.tv_repay_money, "field 'tv_repay_money'", TextView.class);
    // The same view serves as a field and as a click target, so it is fetched once untyped and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btn_repay' and method 'repay'");
    target.btn_repay = Utils.castView(view, R.id.btn_repay, "field 'btn_repay'", TextView.class);
    view2131689946 = view;
    // The debouncing listener drops rapid repeated clicks before repay is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.repay();
      }
    });
    target.tv_no_bill = Utils.findRequiredViewAsType(source, R.id.tv_no_bill, "field 'tv_no_bill'", TextView.class);
    target.layout_center = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layout_center'", LinearLayout.class);
    // The help icon has no field, only a click handler, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'showHelp'");
    view2131689835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHelp();
      }
    });
  }

  @Override
  public void unbind() {
    UnFinishBriefBillView target = this.target;
    // Clearing target first makes a second unbind call reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bill_date = null;
    target.tv_repay_money = null;
    target.btn_repay = null;
    target.tv_no_bill = null;
    target.layout_center = null;

    view2131689946.setOnClickListener(null);
    view2131689946 = null;
    view2131689835.setOnClickListener(null);
    view2131689835 = null;
  }
}
