/*
 * Home list cell that renders one HomeItemBean: image, title, tip, price, struck-through old
 * price, sale tag and sale-status badge. populate casts its argument and forwards it to bind,
 * which ignores null and otherwise stores the item and calls setData. setData also builds a
 * one-piece ShopCartItem and a CartController for the add-to-cart icon, using the parent view and
 * cart counter set beforehand for the add animation.
 */
package com.solvino.market.lsx.ui.customView;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.cart.CartController;
import com.solvino.market.R;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.data.model.HomeListBO;

public class HomeGoodsInfo extends RelativeLayout implements Populator,SelectionSource<HomeListBO.HomeItemBean>{
    @BindView(R.id.item_goods_img)
    ImageView goods_img;

    @BindView(R.id.item_goods_price)
    TextView goods_price;

    @BindView(R.id.item_old_price)
    TextView old_price;

    @BindView(R.id.item_goods_content)
    TextView goods_content;

    @BindView(R.id.item_goods_title)
    TextView goods_title;

    @BindView(R.id.iv_add_cart)
    ImageView addToCart;

    @BindView(R.id.img_good_status)
    ImageView img_good_status;

    @BindView(R.id.tv_good_tag)
    TextView tv_tag;

    private HomeListBO.HomeItemBean data;

    //接口
    private SelectionListener selectionListener;
    /**
     * The animation container and cart counter passed to CartController; set them before binding,
     * because setData reads them at that moment.
     */
    private RelativeLayout parentView;
    private TextView cartNumView;

    public void bind(HomeListBO.HomeItemBean homeItemBean){
        if (homeItemBean != null){
            data = homeItemBean;
            setData(homeItemBean);
        }
    }

    @Override
    public void populate(Object obj) {
        bind((HomeListBO.HomeItemBean)obj);
    }


    public void setData(HomeListBO.HomeItemBean data){
        GlideUtil.show(getContext(),goods_img,data.thumbUrl);
        // Name and unit are joined with no separator, e.g. prodName "Milk" and unitDesc "1L" give
        // "Milk1L".
        TextViewUtil.setTextOrEmpty(goods_title,data.prodName+data.unitDesc);
        TextViewUtil.setTextOrEmpty(goods_content,data.suggestTip);
        TextViewUtil.setTextOrEmpty(goods_price, StringUtil.priceString(data.price, getContext()));
        // The old price appears only when numRawPrice is positive, but its text comes from
        // rawPrice; zero or less clears the field.
        if(data.numRawPrice>0) {
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            old_price.getPaint().setAntiAlias(true);
            TextViewUtil.setTextOrEmpty(old_price,""+data.rawPrice);
        } else {
            TextViewUtil.setTextOrEmpty(old_price, null);
        }
        if (TextUtils.isEmpty(data.saleTags)){
            tv_tag.setVisibility(GONE);
        }else {
            tv_tag.setVisibility(VISIBLE);
            tv_tag.setText(data.saleTags);
        }
        // A new cart item and controller are built on every bind, for one piece, with the current
        // time as order.
        ShopCartItem shopCartItem = new ShopCartItem();
        shopCartItem.count = 1;
        shopCartItem.itemId = data.innerCode;
        shopCartItem.shopId = data.shopId + "";
        shopCartItem.order = System.currentTimeMillis();
        CartController cartController = new CartController(getContext(), shopCartItem, null, null, addToCart,
                data.limitNum,data.saleStatus,data.getAvailableNum());
        cartController.setAnimViewsWithText(parentView, cartNumView,goods_img);
        cartController.bindClickListeners();
        // saleStatus 2 shows the sold-out badge, 0 shows the stop-sale badge, and any other value
        // hides the badge.
        if (data.saleStatus == 2){
            img_good_status.setVisibility(VISIBLE);
            img_good_status.setImageResource(R.drawable.sell_out_icon);
        }else if (data.saleStatus == 0){
            img_good_status.setVisibility(VISIBLE);
            img_good_status.setImageResource(R.drawable.stop_sale_icon);
        }else {
            img_good_status.setVisibility(GONE);
        }

        // The bottom spacing comes from the item's marginBottom, converted from dp to pixels.
        setPadding(0,0,0,DeviceUtils.dp2px(data.marginBottom));
    }


    public void setParentView(RelativeLayout parentView1) {
        parentView = parentView1;
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener1) {
        selectionListener = selectionListener1;
    }

    public void setTv_cartNum(TextView textView) {
        cartNumView = textView;
    }

    protected HomeGoodsInfo() {
        super(null);
    }
}
