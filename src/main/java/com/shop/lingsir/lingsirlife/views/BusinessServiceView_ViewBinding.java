/*
 * Connects BusinessServiceView's four widget fields to the views of its inflated layout, and
 * disconnects them again. The constructor fills each field from the source view by id and type,
 * and unbind clears them so the target no longer holds those views.
 */
package com.shop.lingsir.lingsirlife.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.lingsir.lingsirlife.R;

public class BusinessServiceView_ViewBinding implements Unbinder {
    private BusinessServiceView target;

    public BusinessServiceView_ViewBinding(BusinessServiceView view) {
        // With only a view, that view is both the target whose fields are set and the root
        // searched for the ids.
        this(view, view);
    }

    public BusinessServiceView_ViewBinding(BusinessServiceView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another type, naming the quoted field in
        // the message.
        target.mServiceName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'mServiceName\'", TextView.class);
        target.mNewPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_cur_price, "field \'mNewPriceTv\'", TextView.class);
        target.mOldPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field \'mOldPriceTv\'", TextView.class);
        target.mPicIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field \'mPicIv\'", ImageView.class);
    }

    @Override
    public void unbind() {
        BusinessServiceView target = this.target;
        // Unbinding twice is an error: the first call nulls target, so the second one throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mServiceName = null;
        target.mNewPriceTv = null;
        target.mOldPriceTv = null;
        target.mPicIv = null;
    }
}
