/*
 * Binds InviteDataCardView's three TextView fields to the views with matching ids under a source
 * view, and clears them again on unbind. The one-argument constructor uses the card itself as the
 * source, which is the case ButterKnife.bind(this) uses after inflation.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class InviteDataCardView_ViewBinding implements Unbinder {
  private InviteDataCardView target;

  public InviteDataCardView_ViewBinding(InviteDataCardView target) {
    this(target, target);
  }

  public InviteDataCardView_ViewBinding(InviteDataCardView target, View source) {
    this.target = target;

    target.tv_invite_count = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tv_invite_count'", TextView.class);
    target.tv_invite_award = Utils.findRequiredViewAsType(source, R.id.tv_invite_award, "field 'tv_invite_award'", TextView.class);
    target.btn_invite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btn_invite'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteDataCardView target = this.target;
    // A second unbind finds target already cleared and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_invite_count = null;
    target.tv_invite_award = null;
    target.btn_invite = null;
  }
}
