/*
 * Binds HomeGoodsInfo's annotated fields to views found under a source view, and clears them on
 * unbind. The constructor looks up each id and assigns it with a type check, so a missing view or
 * a view of the wrong type fails at bind time. unbind nulls the same fields and may run only once.
 */
package com.solvino.market.lsx.ui.customView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.R;

public class HomeGoodsInfo_ViewBinding implements Unbinder {
    private HomeGoodsInfo target;

    public HomeGoodsInfo_ViewBinding(HomeGoodsInfo target, View source) {
        this.target = target;

        target.goods_img = Utils.findRequiredViewAsType(source, R.id.item_goods_img, "field 'goods_img'", ImageView.class);
        target.goods_price = Utils.findRequiredViewAsType(source, R.id.item_goods_price, "field 'goods_price'", TextView.class);
        target.old_price = Utils.findRequiredViewAsType(source, R.id.item_old_price, "field 'old_price'", TextView.class);
        target.goods_content = Utils.findRequiredViewAsType(source, R.id.item_goods_content, "field 'goods_content'", TextView.class);
        target.goods_title = Utils.findRequiredViewAsType(source, R.id.item_goods_title, "field 'goods_title'", TextView.class);
        target.addToCart = Utils.findRequiredViewAsType(source, R.id.iv_add_cart, "field 'addToCart'", ImageView.class);
        target.img_good_status = Utils.findRequiredViewAsType(source, R.id.img_good_status, "field 'img_good_status'", ImageView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_good_tag, "field 'tv_tag'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeGoodsInfo target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goods_img = null;
        target.goods_price = null;
        target.old_price = null;
        target.goods_content = null;
        target.goods_title = null;
        target.addToCart = null;
        target.img_good_status = null;
        target.tv_tag = null;
    }
}
