/*
 * Shows one goods record as a list item: an image, a title made of name plus unit text, a tip
 * line, a formatted price, sale tags, a status badge and an add-to-cart button. Data arrives
 * through populate or setGoods. setGoods ignores null and passes anything else to setData, which
 * fills the bound views and builds a new cart item and CartController on every call. The host
 * should call setParentView and setTv_cartnum before data is set. setData hands those two views to
 * the controller's setAnimViews at that moment, so a later change does not reach a controller that
 * is already built.
 */
package com.solvino.market.lsx.ui.customView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.cart.CartController;
import com.solvino.lingsirmarket.views.TagFlow;
import com.solvino.market.R;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;

public class TopicItemView extends RelativeLayout implements Populator,SelectionSource<Entry> {
    @BindView(R.id.topic_goods_img)
    ImageView goodsImg;
    @BindView(R.id.topic_goods_title)
    TextView goodsTitle;
    @BindView(R.id.topic_goods_content)
    TextView goodsContent;
    @BindView(R.id.topic_goods_price)
    TextView goodsPrice;
    @BindView(R.id.topic_add_tocart)
    ImageView topic_add_tocart;
    @BindView(R.id.layout_tag)
    TagFlow taglayout;
    @BindView(R.id.img_good_status)
    ImageView img_good_status;
    private GoodsDO goods;
    private SelectionListener selectionListener;

    /**
     * These are null until setParentView and setTv_cartnum run. setData reads them on each call
     * and passes them to setAnimViews with goodsImg.
     */
    public RelativeLayout parentView;
    public ImageView cartNumView;


    /**
     * The layout is inflated into this view itself before binding, because the binder finds each
     * annotated child by id inside this view.
     */
    public TopicItemView(Context context) {
        super(context);
        inflate(context, R.layout.ls_view_topic_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Null goods leave both the views and the stored goods unchanged.
     */
    public void setGoods(GoodsDO goods) {
        if (goods == null)
            return;
        this.goods = goods;
        setData(goods);
    }

    /**
     * The argument is cast to GoodsDO, so any other type throws ClassCastException. Null passes
     * the cast and is then ignored by setGoods.
     */
    @Override
    public void populate(Object data) {
        setGoods(((GoodsDO) data));
    }

    /**
     * gdo is dereferenced without a check, so a direct call with null throws, unlike setGoods. The
     * title is a plain concatenation: prodName "Apple" and unitDesc "500g" give "Apple500g", and a
     * null part appears as the text "null".
     */
    public void setData(GoodsDO gdo) {
        GlideUtil.show(getContext(), goodsImg, gdo.thumbUrl);
        TextViewUtil.setTextOrEmpty(goodsTitle, gdo.prodName + gdo.unitDesc);
        TextViewUtil.setTextOrEmpty(goodsContent, gdo.suggestTip);
        TextViewUtil.setSpannableText(goodsPrice, StringUtil.priceString(gdo.price, getContext()));

        taglayout.setTagLayout(gdo.saleTags);
        // A new cart item is built on each bind with quantity 1 and the current time in
        // milliseconds as its order value. The numeric shopId is turned into a string by appending
        // "".
        ShopCartItem shopCartItem = new ShopCartItem();
        shopCartItem.count = 1;
        shopCartItem.itemId = gdo.innerCode;
        shopCartItem.shopId = gdo.shopId + "";
        shopCartItem.order = System.currentTimeMillis();
        // The controller gets the limit, sale status and available count from this goods record
        // and binds its click listeners to the add-to-cart image.
        CartController cartController = new CartController(this.getContext(),
                shopCartItem,
                null,
                null,
                topic_add_tocart, gdo.limitNum, gdo.saleStatus, gdo.getAvailableNum());
        cartController.setAnimViews(parentView, cartNumView, goodsImg);
        cartController.bindClickListeners();

        //设置状态图片；
        if (gdo.saleStatus == 2) {
            // 售罄
            img_good_status.setVisibility(View.VISIBLE);
            // Status 2 shows the sold-out icon and status 0 shows the stop-sale icon. Any other
            // value hides the badge with GONE, which also clears a badge left by an earlier
            // setData call on this view.
            img_good_status.setImageResource(R.drawable.sell_out_icon);
        } else if (gdo.saleStatus == 0) {
            // 停售
            img_good_status.setVisibility(View.VISIBLE);
            img_good_status.setImageResource(R.drawable.stop_sale_icon);
        } else {
            img_good_status.setVisibility(View.GONE);
        }

    }

    public void setParentView(RelativeLayout parentView){
        this.parentView = parentView;
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTv_cartnum(ImageView iv_cartview) {
        this.cartNumView = iv_cartview;
    }
}
