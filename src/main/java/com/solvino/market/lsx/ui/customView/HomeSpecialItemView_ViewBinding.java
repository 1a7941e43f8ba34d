/*
 * Looks up the five annotated views of HomeSpecialItemView under a source view and assigns them,
 * failing on a missing view or a wrong type. unbind clears the same fields once; a second call
 * throws because target is already null.
 */
package com.solvino.market.lsx.ui.customView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.R;

public class HomeSpecialItemView_ViewBinding implements Unbinder {
    private HomeSpecialItemView target;

    /**
     * ButterKnife.bind(this) in HomeSpecialItemView leads here with the cell itself as both target
     * and source.
     */
    public HomeSpecialItemView_ViewBinding(HomeSpecialItemView target, View source) {
        this.target = target;

        target.special_goods_img = Utils.findRequiredViewAsType(source, R.id.special_goods_img, "field 'special_goods_img'", ImageView.class);
        target.special_goods_price = Utils.findRequiredViewAsType(source, R.id.special_goods_price, "field 'special_goods_price'", TextView.class);
        target.special_goods_title = Utils.findRequiredViewAsType(source, R.id.special_goods_title, "field 'special_goods_title'", TextView.class);
        target.iv_add_cart = Utils.findRequiredViewAsType(source, R.id.iv_add_cart, "field 'iv_add_cart'", ImageView.class);
        target.img_good_status = Utils.findRequiredViewAsType(source, R.id.img_good_status, "field 'img_good_status'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeSpecialItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.special_goods_img = null;
        target.special_goods_price = null;
        target.special_goods_title = null;
        target.iv_add_cart = null;
        target.img_good_status = null;
    }
}
