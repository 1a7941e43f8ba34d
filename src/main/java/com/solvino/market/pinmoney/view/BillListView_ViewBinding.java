/*
 * Binds the views of a BillListView by id in Butter Knife style and undoes it. The constructor
 * looks up each required view in source, casts it and writes it into the target's fields, and
 * hooks the filter icon's click to target.onFilt(). unbind() works once: it nulls every field it
 * set and detaches the click listener it installed.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView;
import com.solvino.market.pinmoney.R;

public class BillListView_ViewBinding implements Unbinder {
  private BillListView target;

  private View billFilterView;

  /**
   * The one-argument form searches the target view itself, for a view that has already inflated
   * its own layout.
   */
  public BillListView_ViewBinding(BillListView target) {
    this(target, target);
  }

  public BillListView_ViewBinding(final BillListView target, View source) {
    this.target = target;

    View view;
    target.tv_expense_times = Utils.findRequiredViewAsType(source, R.id.tv_expense_times, "field 'tv_expense_times'", TextView.class);
    target.tv_expense_total_money = Utils.findRequiredViewAsType(source, R.id.tv_expense_total_money, "field 'tv_expense_total_money'", TextView.class);
    target.tv_billlist_title = Utils.findRequiredViewAsType(source, R.id.tv_billlist_title, "field 'tv_billlist_title'", TextView.class);
    // The filter icon is fetched as a plain View first so that one reference can be cast into the
    // field, kept in billFilterView and given a listener; findRequiredView fails at once if the id
    // is absent from source.
    view = Utils.findRequiredView(source, R.id.iv_bill_filt, "field 'iv_bill_filt' and method 'onFilt'");
    target.iv_bill_filt = Utils.castView(view, R.id.iv_bill_filt, "field 'iv_bill_filt'", ImageView.class);
    // Kept only so unbind() can remove the listener it set.
    billFilterView = view;
    // Butter Knife's debouncing listener ignores further clicks until its posted reset runs, so a
    // quick double tap calls onFilt() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFilt();
      }
    });
    target.rv_billlist = Utils.findRequiredViewAsType(source, R.id.rv_billlist, "field 'rv_billlist'", BaseAutoLoadRecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", RelativeLayout.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BillListView target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_expense_times = null;
    target.tv_expense_total_money = null;
    target.tv_billlist_title = null;
    target.iv_bill_filt = null;
    target.rv_billlist = null;
    target.tab_layout = null;
    target.top_layout = null;

    // Clearing the listener drops the anonymous class's hidden reference to target.
    billFilterView.setOnClickListener(null);
    billFilterView = null;
  }
}
