/*
 * Assigns the view with id tv_title under the source to TextItemView.textView, using the item view
 * itself as the source when built with one argument, and nulls the field on unbind.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class TextItemView_ViewBinding implements Unbinder {
  private TextItemView target;

  public TextItemView_ViewBinding(TextItemView target) {
    this(target, target);
  }

  public TextItemView_ViewBinding(TextItemView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextItemView target = this.target;
    // Throws on a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
