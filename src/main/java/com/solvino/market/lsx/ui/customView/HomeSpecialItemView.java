/*
 * Cell for one GoodsDO in the special goods row. It inflates its own layout, binds its views, and
 * shows image, price, title and a sale-status badge. Clicking the cell logs a statistics event and
 * sends the selection listener a HomeItemBean that holds only the goods' innerCode, with the
 * goods-detail action. bind also creates a CartController for the add-to-cart icon, using the
 * parent view and cart counter set beforehand for the add animation.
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
import com.solvino.market.R;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.ImageUtil;
import com.solvino.market.appcommon.utils.MTJUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.data.model.HomeListBO;
import com.platform.helper.EntryIntent;

public class HomeSpecialItemView extends RelativeLayout implements Populator, SelectionSource<Entry> {

    @BindView(R.id.special_goods_img)
    ImageView special_goods_img;

    @BindView(R.id.special_goods_price)
    TextView special_goods_price;

    @BindView(R.id.special_goods_title)
    TextView special_goods_title;

    @BindView(R.id.iv_add_cart)
    ImageView iv_add_cart;

    @BindView(R.id.img_good_status)
    ImageView img_good_status;

    private GoodsDO goods;

    private RelativeLayout parentView;
    private TextView cartNumView;

    private SelectionListener selectionListener;

    public HomeSpecialItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because the bound ids
     * are looked up among the inflated children.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_view_home_special_item,this);
        ButterKnife.bind(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first bind, or while no listener is set, are ignored.
                if (selectionListener != null && goods != null){
                    // The detail action needs only the goods code, so a bare HomeItemBean carries
                    // just innerCode.
                    HomeListBO.HomeItemBean homeItemBean = new HomeListBO.HomeItemBean();
                    homeItemBean.innerCode = goods.innerCode;
                    MTJUtil.onEvent(getContext(),"HOME_SPECIAL_ITEM_CLICK",goods.innerCode);
                    selectionListener.onSelectionChanged(homeItemBean,true, new EntryIntent("LS.ACTION_GOODS_DETAIL"));
                }
            }
        });
    }

    @Override
    public void populate(Object obj) {
        bind((GoodsDO) obj);
    }

    public void bind(GoodsDO goodsDO) {
        if (goodsDO != null) {
            goods = goodsDO;
            ImageUtil.displayImage(goods.thumbUrl,special_goods_img,0);
            GlideUtil.show(getContext(), special_goods_img, goods.thumbUrl);
            TextViewUtil.setTextOrEmpty(special_goods_price, StringUtil.priceString(goods.price, getContext()));
            // Name and unit are joined with no separator, e.g. "Milk" and "1L" give "Milk1L".
            TextViewUtil.setTextOrEmpty(special_goods_title,goods.prodName+goods.unitDesc);
            // saleStatus 2 shows the sold-out badge, 0 shows the stop-sale badge, and any other
            // value hides the badge.
            if (goods.saleStatus == 2){
                img_good_status.setVisibility(VISIBLE);
                img_good_status.setImageResource(R.drawable.sell_out_icon);
            }else if (goods.saleStatus == 0){
                img_good_status.setVisibility(VISIBLE);
                img_good_status.setImageResource(R.drawable.stop_sale_icon);
            }else {
                img_good_status.setVisibility(GONE);
            }
            // Cart item for one piece, with the current time as order; a new controller is made on
            // every bind and reads parentView and cartNumView as they are at that moment.
            ShopCartItem shopCartItem = new ShopCartItem();
            shopCartItem.count = 1;
            shopCartItem.itemId = goods.innerCode;
            shopCartItem.shopId = goods.shopId + "";
            shopCartItem.order = System.currentTimeMillis();
            CartController cartController = new CartController(getContext(), shopCartItem, null, null, iv_add_cart,
                    goods.limitNum,goods.saleStatus,goods.getAvailableNum());
            cartController.setAnimViewsWithText(parentView, cartNumView,special_goods_img);
            cartController.bindClickListeners();
        }
    }


    /**
     * Set the animation container and counter before bind, because bind passes their current
     * values to CartController.
     */
    public void setParentView(RelativeLayout parentView1) {
        parentView = parentView1;
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener1) {
        selectionListener = selectionListener1;
    }

    public void setTv_cartNum(TextView textView) {
        cartNumView = textView;
    }

}
