/*
 * Shows one product card in a topic list. populate stores the model and fills the image, title,
 * tip text, formatted price, struck-through original price, coloured tags and a sale-status badge.
 * A click starts MallGoodsDetailActivity with the model's spuId as the "itemId" extra.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.activity.MallGoodsDetailActivity;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.lingsirmarket.views.TagFlow;

public class MallGoodsTopicItemView extends RelativeLayout implements Populator<GoodsDO>, SelectionSource<Entry> {

    private ImageView goodsImg;//商品图片
    private TextView goodsTitle;//商品标题
    private TextView goodsContent;//商品内容
    private TextView goodsPrice;//商品价格
    private TextView goodsoldPrice;//原始价格
    private ImageView img_good_status;//商品状态
    private TagFlow taglayout;

    /**
     * The click handler reads data.spuId, so populate must have received a non-null entry before
     * the card can be clicked.
     */
    private GoodsDO data;

    public MallGoodsTopicItemView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsTopicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.ls_view_mallgoods_topic_item, this);
        goodsImg = (ImageView) findViewById(R.id.topic_goods_img);
        goodsTitle = (TextView) findViewById(R.id.topic_goods_title);
        goodsContent = (TextView) findViewById(R.id.topic_goods_content);
        goodsPrice = (TextView) findViewById(R.id.topic_goods_price);
        goodsoldPrice = (TextView) findViewById(R.id.topic_old_price);
        img_good_status = (ImageView) findViewById(R.id.img_good_status);
        taglayout = (TagFlow) findViewById(R.id.layout_tag);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MallGoodsDetailActivity.class);
                intent.putExtra("itemId", data.spuId);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void populate(GoodsDO entry) {
        if (entry != null) {
            data = entry;
            setData(entry);
        }
    }

    public void setData(GoodsDO gdo) {
        GlideUtil.showWithDefaultImg(getContext(), goodsImg, gdo.thumbUrl, R.drawable.ls_default_img_100);
        TextViewUtil.setTextOrEmpty(goodsTitle, gdo.prodName);
        TextViewUtil.setTextOrEmpty(goodsContent, gdo.suggestTip);
        // The current price goes through StringUtil.priceString into styled text, while the
        // original price gets a plain ¥ prefix and is struck through.
        TextViewUtil.setSpannableText(goodsPrice, StringUtil.priceString(gdo.strPrice, getContext()));
        TextViewUtil.setStrikeThroughText(goodsoldPrice, "¥" + gdo.strRawPrice);
        // TagFlow builds the coloured sale tags from colorSaleTags.
        taglayout.setTagLayout(gdo.colorSaleTags);

        //售罄
        if (gdo.saleStatus == 2) {
            img_good_status.setVisibility(View.VISIBLE);
            img_good_status.setImageResource(R.drawable.ls_market_good_sell_out);
        } else if (gdo.saleStatus == 0) {//即将售卖
            img_good_status.setVisibility(View.VISIBLE);
            img_good_status.setImageResource(R.drawable.ls_market_good_out_sell);
        } else {
            // Any other status, such as 1, hides the badge, so a reused card does not keep an
            // earlier item's badge.
            img_good_status.setVisibility(View.GONE);
        }
    }

    private SelectionListener listener;


    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
