/*
 * Binds BusinessDetailHeadView's annotated fields to views in its layout and wires the location
 * text, location icon and call icon to the view's handlers. Constructing it requires every bound
 * id to exist with the expected type. unbind() later nulls those fields and removes the listeners.
 */
package com.shop.lingsir.lingsirlife.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.shop.lingsir.lingsirlife.R;

public class BusinessDetailHeadView_ViewBinding implements Unbinder {
  private BusinessDetailHeadView target;

  /**
   * Clickable views kept so unbind can detach their listeners.
   */
  private View locationClickView;
  private View callClickView;
  private View locationIconClickView;

  public BusinessDetailHeadView_ViewBinding(BusinessDetailHeadView target) {
    // The view itself is the search root, since it inflated its layout into itself.
    this(target, target);
  }

  public BusinessDetailHeadView_ViewBinding(final BusinessDetailHeadView target, View source) {
    this.target = target;
    
    // The description strings are used in the error ButterKnife throws when a required view is
    // missing or of the wrong type.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'convenientBanner'", ConvenientBanner.class);
    View tv_location = Utils.findRequiredView(source, R.id.tv_location,"field 'mLocationTv' and method 'toNavigationActivity'");
      target.mLocationTv = Utils.castView(tv_location,R.id.tv_location,"field 'mLocationTv'", TextView.class);
      locationClickView = tv_location;
      // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
      // quick double tap fires once.
      tv_location.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.toNavigationActivity();
          }
      });

    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mDistanceTv'", TextView.class);
    View iv_call = Utils.findRequiredView(source, R.id.iv_call,"field 'mCallIv' and method 'toCall'");
      target.mCallIv = Utils.castView(iv_call,R.id.iv_call,"field 'mCallIv'", ImageView.class);
      callClickView = iv_call;
      iv_call.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.toCall();
          }
      });
    // The icon gets its own listener but calls the same toNavigationActivity as the text.
    View iv_location = Utils.findRequiredView(source, R.id.iv_location,"field 'mlocationIv' and method 'toNavigationActivity'");
      target.mlocationIv = Utils.castView(iv_location,R.id.iv_location, "field 'mlocationIv'", ImageView.class);
      locationIconClickView = iv_location;
      iv_location.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.toNavigationActivity();
          }
      });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mBusinessTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_business_time, "field 'mBusinessTimeTv'", TextView.class);
    target.mAtRestTv = Utils.findRequiredViewAsType(source, R.id.tv_at_rest, "field 'mAtRestTv'", TextView.class);
    target.tv_hot_value = Utils.findRequiredViewAsType(source, R.id.tv_hot_value, "field 'tv_hot_value'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessDetailHeadView target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.convenientBanner = null;
    target.mLocationTv = null;
    target.mDistanceTv = null;
    target.mCallIv = null;
    target.mlocationIv = null;
    target.mNameTv = null;
    target.mBusinessTimeTv = null;
    target.mAtRestTv = null;
    target.tv_hot_value = null;

      // Detaching listeners drops the anonymous classes' references to the target view.
      locationClickView.setOnClickListener(null);
      locationClickView = null;
      callClickView.setOnClickListener(null);
      callClickView = null;
      locationIconClickView.setOnClickListener(null);
      locationIconClickView = null;

  }
}
