/*
 * Butter Knife style binder for InviteAwardRuleView: the constructor looks up the progress text,
 * the account image and the five red bag labels by id in source, and casts each one to its field's
 * type. unbind() nulls all seven fields. Construction fails if any of these ids is missing or has
 * the wrong view type, so the layout must contain every one of them.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class InviteAwardRuleView_ViewBinding implements Unbinder {
  private InviteAwardRuleView target;

  public InviteAwardRuleView_ViewBinding(InviteAwardRuleView target) {
    // Searches the target itself, which holds the layout it has already inflated.
    this(target, target);
  }

  public InviteAwardRuleView_ViewBinding(InviteAwardRuleView target, View source) {
    this.target = target;

    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.iv_acount = Utils.findRequiredViewAsType(source, R.id.iv_acount, "field 'iv_acount'", ImageView.class);
    target.tv_redbag_1 = Utils.findRequiredViewAsType(source, R.id.tv_redbag_1, "field 'tv_redbag_1'", TextView.class);
    target.tv_redbag_2 = Utils.findRequiredViewAsType(source, R.id.tv_redbag_2, "field 'tv_redbag_2'", TextView.class);
    target.tv_redbag_3 = Utils.findRequiredViewAsType(source, R.id.tv_redbag_3, "field 'tv_redbag_3'", TextView.class);
    target.tv_redbag_4 = Utils.findRequiredViewAsType(source, R.id.tv_redbag_4, "field 'tv_redbag_4'", TextView.class);
    target.tv_redbag_5 = Utils.findRequiredViewAsType(source, R.id.tv_redbag_5, "field 'tv_redbag_5'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteAwardRuleView target = this.target;
    // unbind() works only once: after target has been nulled, another call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_progress = null;
    target.iv_acount = null;
    target.tv_redbag_1 = null;
    target.tv_redbag_2 = null;
    target.tv_redbag_3 = null;
    target.tv_redbag_4 = null;
    target.tv_redbag_5 = null;
  }
}
