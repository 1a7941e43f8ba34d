/*
 * Fills and clears TopicItemView's seven child-view fields. The constructor looks up each field's
 * view by id in the given view and casts it to the field's type. unbind then sets every field back
 * to null. The lookups use the required variant, so a missing id or a wrong view type throws
 * during construction, and the error names the field in quotes.
 */
package com.solvino.market.lsx.ui.customView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.lingsirmarket.views.TagFlow;
import com.solvino.market.R;

public class TopicItemView_ViewBinding implements Unbinder {
  private TopicItemView target;

  public TopicItemView_ViewBinding(TopicItemView target, View view) {
    this.target = target;

    target.goodsImg = Utils.findRequiredViewAsType(view, R.id.topic_goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(view, R.id.topic_goods_title, "field 'goodsTitle'", TextView.class);
    target.goodsContent = Utils.findRequiredViewAsType(view, R.id.topic_goods_content, "field 'goodsContent'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(view, R.id.topic_goods_price, "field 'goodsPrice'", TextView.class);
    target.img_good_status = Utils.findRequiredViewAsType(view, R.id.img_good_status, "field 'img_good_status'", ImageView.class);
    target.topic_add_tocart = Utils.findRequiredViewAsType(view, R.id.topic_add_tocart, "field 'topic_add_tocart'", ImageView.class);
    target.taglayout = Utils.findRequiredViewAsType(view, R.id.layout_tag, "field 'taglayout'", TagFlow.class);
  }

  @Override
  public void unbind() {
    TopicItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails at the check above
    // instead of running the field resets again.
    this.target = null;

    target.goodsImg = null;
    target.goodsTitle = null;
    target.goodsContent = null;
    target.goodsPrice = null;
    target.img_good_status = null;
    target.topic_add_tocart = null;
    target.taglayout = null;
  }

}
