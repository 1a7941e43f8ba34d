/*
 * Shows one goods entry in a topic list and lets the user add it to the cart from the entry
 * itself. initView inflates the layout and sets a click handler that opens the goods detail page.
 * populate stores the GoodsDO and fills in the image, title, tip, price and tags. It also builds a
 * CartController for the add-to-cart button and shows a badge for some sale states. The cart icon
 * and parent view are handed to the controller while binding, so setTv_cartnum and setParentView
 * must be called before populate.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.content.Intent;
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
import com.solvino.lingsirmarket.activity.GoodDetailActivity;
import com.solvino.lingsirmarket.cart.CartController;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;

/**
 * 专题商品item
 */
public class TopicItemView extends RelativeLayout implements Populator<GoodsDO>, SelectionSource<Entry> {

    ImageView goodsImg;
    ImageView topic_add_tocart;

    ImageView img_good_status;

    TagFlow taglayout;

    TextView goodsTitle;

    TextView goodsContent;

    TextView goodsPrice;

    private SelectionListener<Entry> listener;
    public ImageView img_shopcart;
    private GoodsDO data;

    public RelativeLayout parentView;

    public TopicItemView(Context context) {
        super(context);
        initView();
    }

    public TopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View view = inflate(getContext(), R.layout.ls_view_topic_item, this);
        goodsImg = (ImageView) view.findViewById(R.id.topic_goods_img);

        goodsTitle = (TextView) view.findViewById(R.id.topic_goods_title);

        goodsContent = (TextView) view.findViewById(R.id.topic_goods_content);

        goodsPrice = (TextView) view.findViewById(R.id.topic_goods_price);

        img_good_status = (ImageView) view.findViewById(R.id.img_good_status);

        topic_add_tocart = (ImageView) view.findViewById(R.id.topic_add_tocart);

        taglayout = (TagFlow) view.findViewById(R.id.layout_tag);
        // The handler reads data when it is clicked, so it always opens the goods most recently
        // passed to populate.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GoodDetailActivity.class);
                intent.putExtra("itemId", data.innerCode);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void populate(GoodsDO good) {
        // Null goods are ignored, and the view keeps showing the previous item.
        if (good != null) {
            this.data = good;
            setData(data);
        }
    }

    public void setData(GoodsDO data) {
        GlideUtil.showWithDefaultImg(getContext(), goodsImg, data.thumbUrl, R.drawable.ls_img_default);
        // The title is the product name followed directly by its unit description.
        TextViewUtil.setTextOrEmpty(goodsTitle, data.prodName + data.unitDesc);
        TextViewUtil.setTextOrEmpty(goodsContent, data.suggestTip);
        TextViewUtil.setTextOrEmpty(goodsPrice, StringUtil.priceString(data.price,getContext()));
        taglayout.setTagLayout(data.saleTags);

        // Builds a single-unit cart entry for this goods item, stamped with the current time as
        // its order value.
        ShopCartItem cartItem = new ShopCartItem();
        cartItem.count = 1;
        cartItem.itemId = data.innerCode;
        cartItem.shopId = data.shopId + "";
        cartItem.order = System.currentTimeMillis();
        // A new controller is made on every bind, carrying the purchase limit, sale status and
        // available count, so reused views act on the item they currently show.
        CartController controller = new CartController(getContext(), cartItem, img_shopcart, null,topic_add_tocart,data.limitNum,data.saleStatus,data.getAvailableNum());
        controller.setAnimViews(parentView, img_shopcart, goodsImg);
        controller.bindClickListeners();

        if (data.saleStatus == 2) {//售罄
            img_good_status.setVisibility(VISIBLE);
            img_good_status.setImageResource(R.drawable.ls_market_good_sell_out);
        } else if (data.saleStatus == 0) {//已下架
            img_good_status.setVisibility(VISIBLE);
            img_good_status.setImageResource(R.drawable.ls_market_good_out_sell);
        } else {
            // Any other saleStatus hides the badge, so a reused view does not keep the previous
            // item's badge.
            img_good_status.setVisibility(GONE);
        }
    }

    /**
     * Must be set before populate, because setData passes parentView to the controller at bind
     * time.
     */
    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }

    /**
     * Stores the cart icon used as img_shopcart; like parentView, it must be set before populate.
     */
    public void setTv_cartnum(ImageView tv_cartnum) {
        this.img_shopcart = tv_cartnum;
    }
}
