/*
 * A list row for one goods item. It shows a thumbnail, a description, the sales count, a red
 * price, a struck-out old price, up to two sale tags, and the name prefixed by a coloured source
 * label; tapping routes to jumpUrl. populate stores the item for the click listener and binds it,
 * and null is ignored. The label comes from the item's own title and colour when a title is given.
 * Otherwise one of three known source codes picks a built-in label and colour, and if none matches
 * there is no label.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.trade.view.TextTagSpan;
import com.solvino.market.appcommon.model.ModelGoodsDO;
import com.solvino.market.appcommon.model.ProdSourceEnum;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.BorderRadiusTextView;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.platform.ui.widget.custom.FlowLayout;

/**
 * Description:列表商品Item
 */
public class LineGoodsItemView extends RelativeLayout implements Populator<ModelGoodsDO> {
    private ImageView mGoodsThumb;
    private TextView mGoodsName;
    private TextView mGoodsContent;
    private TextView mGoodsPrice;
    private TextView mGoodsOldPrice;
    private TextView mGoodsSaleNum;
    private FlowLayout mTagFlow;

    /**
     * Null until the first non-null populate, so taps before then do nothing.
     */
    private ModelGoodsDO modelGoodsDO;


    public LineGoodsItemView(Context context) {
        super(context);
        initView();
    }


    public LineGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public LineGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_market_line_goodsitem, this);
        mGoodsThumb = findViewById(R.id.iv_goods_thumb);
        mGoodsName = findViewById(R.id.tv_goods_name);
        mGoodsContent = findViewById(R.id.tv_goods_content);
        mGoodsPrice = findViewById(R.id.tv_price);
        mGoodsOldPrice = findViewById(R.id.tv_old_price);
        mGoodsSaleNum = findViewById(R.id.tv_sale_num);
        mTagFlow = findViewById(R.id.fl_tag);
        mTagFlow.setHorizontalSpacing(DeviceUtils.dp2px(3));
        mTagFlow.setVerticalSpacing(DeviceUtils.dp2px(5));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modelGoodsDO != null) {
                    Router.execute(getContext(), modelGoodsDO.jumpUrl, new RouterUrlHandler());
                }

            }
        });

    }


    @Override
    public void populate(ModelGoodsDO modelGoodsDO) {
        if (modelGoodsDO != null) {
            this.modelGoodsDO = modelGoodsDO;
            setData(modelGoodsDO);
        }
    }

    private void setData(ModelGoodsDO modelGoodsDO) {
        // The image is bound outside the try, so it loads even if a text step fails.
        GlideUtil.showWithDefaultImg(getContext(), mGoodsThumb, modelGoodsDO.thumbUrl, R.drawable.ls_default_img_400);
        // Any exception skips the rest of this block; tags are bound last. The
        // name below is still set.
        try {
            TextViewUtil.setText(mGoodsContent, modelGoodsDO.suggestTip);
            TextViewUtil.setText(mGoodsSaleNum, "销量：" + modelGoodsDO.saleNum);
            TextViewUtil.setSpannable(mGoodsPrice, StringUtil.priceString(modelGoodsDO.price, getContext(), 12, 17, R.color.ls_font_color_red));
            TextViewUtil.setStrikeText(mGoodsOldPrice, "¥" + modelGoodsDO.rawPrice);
            initTag(modelGoodsDO.saleTags);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These defaults stay when no label applies. The span then covers zero characters and the
        // name shows unprefixed.
        String title = "";
        String color = "#ffffff";

        // A title sent with the item takes priority over the prodSource code.
        if (!TextUtils.isEmpty(modelGoodsDO.prodSourceTitle)) {
            title = modelGoodsDO.prodSourceTitle;
            // prodSourceColor should be a string Color.parseColor accepts; otherwise the default
            // colour is used.
            color = modelGoodsDO.prodSourceColor;
        } else {

            // The enum code is turned into a string before comparing, so a null or unknown
            // prodSource matches no branch.
            if ((ProdSourceEnum.YAN_XUAN.code + "").equals(modelGoodsDO.prodSource)) {
                title = ProdSourceEnum.YAN_XUAN.msg;
                color = "#FEC665";
            } else if ((ProdSourceEnum.JING_DONG.code + "").equals(modelGoodsDO.prodSource)) {
                title = ProdSourceEnum.JING_DONG.msg;
                color = "#FE7C65";
            } else if ((ProdSourceEnum.KAO_LA.code + "").equals(modelGoodsDO.prodSource)) {
                title = ProdSourceEnum.KAO_LA.msg;
                color = "#F8527A";
            }
        }
        // The label is placed right before the name with no separator; with title "T" and name
        // "Rice", the text is "TRice" and the span covers index 0 to 1.
        SpannableString spannableString = new SpannableString(title + modelGoodsDO.prodName);
        int tagBgColor;
        try {
            // If the colour cannot be parsed, the label falls back to white.
            tagBgColor = Color.parseColor(color);
        } catch (Exception e) {
            tagBgColor = Color.parseColor("#ffffff");
        }
        spannableString.setSpan(new TextTagSpan(tagBgColor, Color.WHITE), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextViewUtil.setSpannable(mGoodsName, spannableString);

    }

    private void initTag(String saleTags) {
        // Clears tags from an earlier bind so they do not pile up when the row is reused.
        if (mTagFlow.getChildCount() > 0)
            mTagFlow.removeAllViews();
        if (TextUtils.isEmpty(saleTags)) {
            return;
        }

        String[] tags = saleTags.split(",");
        if (tags == null || tags.length == 0) {
            return;
        }
        // At most the first two entries are examined. For example, "A#F00,B#0F0,C#00F" shows A and
        // B.
        int limit = tags.length > 2 ? 2 : tags.length;
        for (int i = 0; i < limit; i++) {
            String item = tags[i];
            if (TextUtils.isEmpty(item)) {
                // Skipped entries still use up the limit. With "A#F00,,C#00F", only A is shown,
                // because the empty second entry takes the second slot.
                continue;
            }
            String[] itemTag = item.split("#");
            if (itemTag == null || itemTag.length != 2) {
                continue;
            }
            String tagTitle = itemTag[0];
            // The '#' that split removed is added back before parsing.
            String tagColor = "#" + itemTag[1];
            BorderRadiusTextView textView = new BorderRadiusTextView(getContext());
            textView.setTextSize(9);
            textView.setGravity(13);
            textView.setPadding(DeviceUtils.dp2px(8), 2, DeviceUtils.dp2px(8), 2);
            // When Color.parseColor rejects a colour it throws here, and the exception reaches
            // setData's catch; tags already added stay and the later ones are dropped.
            textView.setTextColor(Color.parseColor(tagColor));
            textView.setBorderTextColor(Color.parseColor(tagColor));
            TextViewUtil.setText(textView, tagTitle);
            mTagFlow.addView(textView);
        }

    }
}
