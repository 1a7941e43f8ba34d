/*
 * Butter Knife style binder for ExpenseItemView: the constructor finds the three required text
 * views by id in source and assigns them to the target's fields. unbind() nulls them and throws if
 * it is called a second time.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class ExpenseItemView_ViewBinding implements Unbinder {
  private ExpenseItemView target;

  public ExpenseItemView_ViewBinding(ExpenseItemView target) {
    // Searches the target view itself, which already holds its inflated layout.
    this(target, target);
  }

  public ExpenseItemView_ViewBinding(ExpenseItemView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_expense_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_expense_time, "field 'time'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.tv_expense_money, "field 'money'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpenseItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.money = null;
  }
}
