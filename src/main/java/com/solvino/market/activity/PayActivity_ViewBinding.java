/*
 * Connects PayActivity's annotated fields and its pay-button click to the views in the layout that
 * is passed in, and detaches them again on unbind. The constructor fills every field at once.
 * unbind nulls them and removes the click listener, and it may be called only once per binding.
 */
package com.solvino.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View confirmPayView;

  /**
   * Each lookup is required, so a missing view or one of the wrong type throws at this point, with
   * the field name in the message. The pay button is wrapped in a debouncing listener, which
   * collapses rapid repeat taps into one clickPay call.
   */
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.remain_pay_time_tips = Utils.findRequiredViewAsType(source, R.id.remain_pay_time_tips, "field 'remain_pay_time_tips'", TextView.class);
    target.tv_remian_min = Utils.findRequiredViewAsType(source, R.id.tv_remian_min, "field 'tv_remian_min'", TextView.class);
    target.tv_remian_sec = Utils.findRequiredViewAsType(source, R.id.tv_remian_sec, "field 'tv_remian_sec'", TextView.class);
    target.mShopIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mShopIv'", ImageView.class);
    target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopNameTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'mPayBtn' and method 'clickPay'");
    target.mPayBtn = Utils.castView(view, R.id.btn_confirm_pay, "field 'mPayBtn'", TextView.class);
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remain_pay_time_tips = null;
    target.tv_remian_min = null;
    target.tv_remian_sec = null;
    target.mShopIv = null;
    target.mShopNameTv = null;
    target.mMoneyTv = null;
    target.mPayBtn = null;

    // Removing the listener stops the view from holding on to this binding and the activity.
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
  }
}
