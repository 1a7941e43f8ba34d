/*
 * Draws one good in the home special-price strip: image, current price, a struck-through old price
 * when discounted, title, a sale-status badge and an add-to-cart button. Taps do not navigate
 * directly; they hand a product RouterDO to the SelectionListener set by the host. The add-to-cart
 * button is wired through a new CartController on each populate, which also receives the parent
 * view and cart-count label. The host must call setParentView and setTv_cartNum before populate,
 * because their values are read only at that moment.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.cart.CartController;
import com.solvino.lingsirmarket.data.model.GoodDO;
import com.solvino.lingsirmarket.data.model.RouterDO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.ImageUtil;
import com.solvino.market.appcommon.utils.MTJUtil;

public class SpecialItemView extends RelativeLayout implements Populator<GoodDO>, SelectionSource<Entry> {

    private ImageView special_goods_img;
    private TextView  special_goods_price;
    private TextView  special_goods_old_price;
    private TextView  special_goods_title;

    /**
     * Not part of this view's layout: supplied by the host through setParentView and used by the
     * cart animation.
     */
    private RelativeLayout parentView;
    /**
     * Cart count label owned by the host, passed in through setTv_cartNum and handed to the
     * CartController.
     */
    private TextView tv_cartNum;

    private ImageView iv_add_cart;
    private ImageView img_good_status;
    private TextView  tv_right_status;

    public SpecialItemView(Context context) {
        super(context);
        initView();
    }

    public SpecialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpecialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Last non-null good from populate; the click handler builds its route from this good's
     * innerCode.
     */
    private GoodDO data;

    private SelectionListener listener;

    private void initView(){
        inflate(getContext(), R.layout.ls_market_view_home_special_item, this);
        special_goods_img = (ImageView) findViewById(R.id.special_goods_img);
        special_goods_price = (TextView) findViewById(R.id.special_goods_price);
        special_goods_title = (TextView) findViewById(R.id.special_goods_title);
        special_goods_old_price = (TextView) findViewById(R.id.tv_old_price);

        iv_add_cart = (ImageView) findViewById(R.id.iv_add_cart);

        img_good_status = (ImageView) findViewById(R.id.img_good_status);
        tv_right_status = (TextView) findViewById(R.id.tv_right_status);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until both a listener is set and a good has been populated;
                // only then is the click event logged.
                if(listener!=null && data!=null){
                    MTJUtil.onEvent(getContext(),"HOME_SPECIAL_ITEM_CLICK",data.innerCode);
                    if(listener!=null){
                        // The route is a product page URL carrying innerCode as its itemId.
                        RouterDO rdo = new RouterDO("solvino://page/product?itemId="+data.innerCode);
                        listener.onSelectionChanged(rdo, true, null);
                    }
                }
            }
        });
    }



    @Override
    public void populate(GoodDO data) {
        if(data!=null){
            this.data = data;

            ImageUtil.displayImage(data.thumbUrl, special_goods_img, 0);
            GlideUtil.showWithDefaultImg(getContext(), special_goods_img, data.thumbUrl, R.drawable.ls_img_default);
            TextViewUtil.setTextOrEmpty(special_goods_price, "¥" + data.price);
            // Name and unit description are joined with no separator between them.
            TextViewUtil.setTextOrEmpty(special_goods_title, data.prodName + data.unitDesc);

            // The struck-through old price is set only when the current price is lower than the
            // raw price; otherwise it is cleared.
            if(data.numPrice < data.numRawPrice) {
                TextViewUtil.setStrikeThroughText(special_goods_old_price,"¥"+data.rawPrice);
            } else {
                special_goods_old_price.setText("");
            }
            // saleStatus 2 and 0 each show their own badge and hide the add-to-cart button; any
            // other value hides the badge and shows the button.
            if (data.saleStatus == 2) {
                img_good_status.setVisibility(VISIBLE);
                img_good_status.setImageResource(R.drawable.ls_market_good_sell_out);
                iv_add_cart.setVisibility(GONE);
            } else if (data.saleStatus == 0) {
                img_good_status.setVisibility(VISIBLE);
                img_good_status.setImageResource(R.drawable.ls_market_good_out_sell);
                iv_add_cart.setVisibility(GONE);
            } else {
                img_good_status.setVisibility(GONE);
                iv_add_cart.setVisibility(VISIBLE);
            }

            // Describes what one tap adds: one unit of this good, ordered by the current time in
            // milliseconds.
            ShopCartItem item =   new ShopCartItem();
            item.count= 1;
            item.itemId = data.innerCode;
            item.shopId = ""+data.shopId;
            item.order = System.currentTimeMillis();
            // availableNum is cast to int, dropping any fraction; limitNum and saleStatus go in
            // unchanged so the controller can apply them.
            CartController cartController = new CartController(getContext(), item, null, null, iv_add_cart, data.limitNum, data.saleStatus, (int) data.availableNum);
            // parentView and tv_cartNum are read here, so if their setters run after populate the
            // controller gets whatever they held before.
            cartController.setAnimViewsWithText(parentView,tv_cartNum,special_goods_img);
            cartController.bindClickListeners();
        }

    }

    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }

    public void setTv_cartNum(TextView tv_cartNum){
        this.tv_cartNum = tv_cartNum;
    }
}
