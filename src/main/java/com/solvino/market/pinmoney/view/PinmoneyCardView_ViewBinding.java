/*
 * Binds PinmoneyCardView's text and image fields to views found by id under a source view and
 * attaches click handlers: btn_card calls btnClick and iv_control calls showOrHideMoney. Both
 * clickable views are kept in fields so unbind can detach their listeners; unbind also nulls every
 * bound field and throws if run twice.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class PinmoneyCardView_ViewBinding implements Unbinder {
  private PinmoneyCardView target;

  private View btnCardClickTarget;

  private View ivControlClickTarget;

  public PinmoneyCardView_ViewBinding(PinmoneyCardView target) {
    this(target, target);
  }

  public PinmoneyCardView_ViewBinding(final PinmoneyCardView target, View source) {
    this.target = target;

    View view;
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_money = Utils.findRequiredViewAsType(source, R.id.tv_card_money, "field 'tv_card_money'", TextView.class);
    // Lookup and cast are split so the same view object serves as both the btn_card field and the
    // click target; the description string names the field and method for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_card, "field 'btn_card' and method 'btnClick'");
    target.btn_card = Utils.castView(view, R.id.btn_card, "field 'btn_card'", TextView.class);
    btnCardClickTarget = view;
    // ButterKnife's DebouncingOnClickListener drops clicks arriving in quick succession, so a fast
    // double tap on btn_card normally calls btnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick();
      }
    });
    target.tv_left_value = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tv_left_value'", TextView.class);
    target.tv_left_label = Utils.findRequiredViewAsType(source, R.id.tv_left_label, "field 'tv_left_label'", TextView.class);
    target.tv_right_value = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tv_right_value'", TextView.class);
    target.tv_right_label = Utils.findRequiredViewAsType(source, R.id.tv_right_label, "field 'tv_right_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_control, "field 'iv_control' and method 'showOrHideMoney'");
    target.iv_control = Utils.castView(view, R.id.iv_control, "field 'iv_control'", ImageView.class);
    ivControlClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideMoney();
      }
    });
  }

  @Override
  public void unbind() {
    PinmoneyCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_title = null;
    target.tv_card_money = null;
    target.btn_card = null;
    target.tv_left_value = null;
    target.tv_left_label = null;
    target.tv_right_value = null;
    target.tv_right_label = null;
    target.iv_control = null;

    // Detaching the listeners drops the anonymous handlers, which hold target, from the views.
    btnCardClickTarget.setOnClickListener(null);
    btnCardClickTarget = null;
    ivControlClickTarget.setOnClickListener(null);
    ivControlClickTarget = null;
  }
}
