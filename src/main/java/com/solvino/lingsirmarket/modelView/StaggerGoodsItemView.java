/*
 * Shows one goods cell in a staggered grid: a thumbnail, a name with a coloured source tag in
 * front, a price area, a sales count and up to two coloured sale-tag chips. Each constructor calls
 * initView, which inflates the layout, sets the chip spacing and routes taps to the stored item's
 * jumpUrl. populate skips null and otherwise stores the item before setData fills the views.
 * setData picks one of three price layouts in a fixed order: instalment, then a currency other
 * than 人民币, then a plain ¥ price.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.view.ItemEntryView;
import com.lanmevio.util.ViewUtil;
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

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StaggerGoodsItemView extends RelativeLayout implements ItemEntryView<ModelGoodsDO> {

    private ImageView mGoodsThumb;
    private TextView mGoodsName;
    private TextView mGoodsPrice;
    private TextView mGoodsOldPrice;
    private TextView mGoodsSaleNum;
    private FlowLayout mTagFlow;

    /**
     * Set by populate and read by the click listener, so a tap before any populate does nothing.
     */
    private ModelGoodsDO modelGoodsDO;

    public StaggerGoodsItemView(Context context) {
        super(context);
        initView();
    }

    public StaggerGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StaggerGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_market_stagger_goodsitem, this);
        mGoodsThumb = (ImageView) findViewById(R.id.iv_goods_thumb);
        mGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mGoodsPrice = (TextView) findViewById(R.id.tv_price);
        mGoodsOldPrice = (TextView) findViewById(R.id.tv_old_price);
        mGoodsSaleNum = (TextView) findViewById(R.id.tv_sale_num);
        mTagFlow = (FlowLayout) findViewById(R.id.fl_tag);
        // Chips are kept 3dp apart across a row and 5dp apart between rows.
        mTagFlow.setHorizontalSpacing(DeviceUtils.dp2px(3));
        mTagFlow.setVerticalSpacing(DeviceUtils.dp2px(5));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != modelGoodsDO) {
                    Router.execute(getContext(), modelGoodsDO.jumpUrl, new RouterUrlHandler());
                }
            }
        });
    }

    @Override
    public void populate(ModelGoodsDO data) {
        if (null != data) {
            this.modelGoodsDO = data;
            setData(data);
        }
    }

    private void setData(final ModelGoodsDO modelGoodsDO) {
        GlideUtil.showWithDefaultImg(getContext(), mGoodsThumb, modelGoodsDO.thumbUrl, R.drawable.ls_default_img_400);
        // initTag removes the chips from any earlier populate before adding new ones.
        initTag(modelGoodsDO.saleTags);
        try {
            // isCanPay picks the "已售" prefix, otherwise "已预约". With saleNum 12 and unit "件", the
            // first gives "已售12件". Any exception here is printed and the rest of setData still
            // runs.
            if (modelGoodsDO.isCanPay) {
                ViewUtil.setText(mGoodsSaleNum, "已售" + modelGoodsDO.saleNum + modelGoodsDO.unit);
            } else {
                ViewUtil.setText(mGoodsSaleNum, "已预约" + modelGoodsDO.saleNum + modelGoodsDO.unit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The instalment case wins even when a currency name is present. mGoodsPrice shows
        // "¥"+stageAmount and "x"+stageNum+"期" at sizes 14 and 11, and mGoodsOldPrice shows the
        // full price.
        if (modelGoodsDO.supportStage == 1) {
            mGoodsPrice.setText(StringUtil.getStageText(
                    getContext(),
                    "¥" + modelGoodsDO.stageAmount, "x" + modelGoodsDO.stageNum + "期",
                    R.color.ls_color_ff0c3d,
                    R.color.ls_font_color_20,
                    14, 11
            ));
            ViewUtil.setText(mGoodsOldPrice, "¥" + modelGoodsDO.price);
            mGoodsOldPrice.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(modelGoodsDO.currencyName)
                && !"人民币".equals(modelGoodsDO.currencyName)) {
            // convertedRmb is divided by 100 and rounded to 2 decimals, half up. "12345" gives
            // "约合123.45元". An empty value leaves the line blank but still visible.
            if (!TextUtils.isEmpty(modelGoodsDO.convertedRmb)) {
                BigDecimal bigDecimal = new BigDecimal(100);
                BigDecimal convertedAmount = new BigDecimal(modelGoodsDO.convertedRmb);
                mGoodsOldPrice.setText("约合" + convertedAmount.divide(bigDecimal, 2, RoundingMode.HALF_UP) + "元");
            } else {
                mGoodsOldPrice.setText("");
            }
            mGoodsOldPrice.setVisibility(VISIBLE);
            // In this case the currency name follows the amount, with no ¥ sign.
            ViewUtil.setText(mGoodsPrice, modelGoodsDO.price + modelGoodsDO.currencyName);
        } else {
            // INVISIBLE keeps the view's space in the layout, so this cell's height matches cells
            // that do show a second price line.
            mGoodsOldPrice.setVisibility(INVISIBLE);
            ViewUtil.setText(mGoodsOldPrice, "");
            ViewUtil.setText(mGoodsPrice, "¥" + modelGoodsDO.price);
        }

        // Order of choice: a non-empty prodSourceTitle wins with its own colour. Otherwise
        // prodSource is compared with the text of three enum codes, each with a fixed colour. If
        // nothing matches, the title is empty and the colour is white.
        String title = "";
        String color = "";
        if (!TextUtils.isEmpty(modelGoodsDO.prodSourceTitle)) {
            title = modelGoodsDO.prodSourceTitle;
            // prodSourceColor should be a colour Color.parseColor accepts; otherwise white is used.
            color = modelGoodsDO.prodSourceColor;
        } else if (("" + ProdSourceEnum.YAN_XUAN.code).equals(modelGoodsDO.prodSource)) {
            // prodSource is held as text, so the enum code is turned into a string first: "" +
            // code.
            title = ProdSourceEnum.YAN_XUAN.msg;
            color = "#FEC665";
        } else if (("" + ProdSourceEnum.JING_DONG.code).equals(modelGoodsDO.prodSource)) {
            title = ProdSourceEnum.JING_DONG.msg;
            color = "#FE7C65";
        } else if (("" + ProdSourceEnum.KAO_LA.code).equals(modelGoodsDO.prodSource)) {
            title = ProdSourceEnum.KAO_LA.msg;
            color = "#F8527A";
        } else {
            title = "";
            color = "#ffffff";
        }

        // The source title comes first, so the span covers indexes 0 to title.length(). An empty
        // title gives a zero-length span.
        SpannableString spannableString = new SpannableString(title + modelGoodsDO.prodName);
        int tagColor;
        try {
            tagColor = Color.parseColor(color);
        } catch (Exception e) {
            tagColor = Color.WHITE;
        }
        TextTagSpan span = new TextTagSpan(
                tagColor,
                Color.WHITE
        );
        spannableString.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ViewUtil.setSpannableText(mGoodsName, spannableString);
    }

    private void initTag(String tag) {
        // Removing the children stops a repeated populate from stacking chips on top of the old
        // ones.
        if (mTagFlow.getChildCount() > 0) {
            mTagFlow.removeAllViews();
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The tag string holds comma-separated "text#hex" entries, with the hex written without a
        // '#'. For example, "包邮#FF0000,新品#00AA00" gives two chips.
        String[] tags = tag.split(",");
        if (null == tags || tags.length == 0) {
            return;
        }
        // Only the first two entries are looked at. Invalid entries are skipped, not replaced by a
        // later one, so "bad,包邮#FF0000,新品#00AA00" gives one chip.
        int max = tags.length > 2 ? 2 : tags.length;
        for (int i = 0; i < max; i++) {
            String saleTag = tags[i];
            if (TextUtils.isEmpty(saleTag)) {
                continue;
            }
            String[] tagArr = saleTag.split("#");
            // Each entry must split into exactly two parts. "a#b#c" gives three parts and is
            // skipped. "a#" gives one part, because split drops trailing empty strings, and is
            // skipped too.
            if (null == tagArr || tagArr.length != 2) {
                continue;
            }
            String text = tagArr[0];
            String textColor = "#" + tagArr[1];
            int color;
            try {
                // parseColor rejects an unknown colour string, and the catch below then skips only
                // this entry.
                color = Color.parseColor(textColor);
            } catch (IllegalArgumentException e) {
                continue;
            }
            BorderRadiusTextView borderRadiusTextView = new BorderRadiusTextView(getContext());
            borderRadiusTextView.setTextSize(9);
            borderRadiusTextView.setGravity(13);
            // The left and right padding is 8dp, but the top and bottom padding of 2 is raw
            // pixels, not dp.
            borderRadiusTextView.setPadding(DeviceUtils.dp2px(8), 2, DeviceUtils.dp2px(8), 2);
            // The chip's text and its border share the colour that was parsed for the entry.
            borderRadiusTextView.setTextColor(color);
            borderRadiusTextView.setBorderTextColor(color);
            ViewUtil.setText(borderRadiusTextView, text);
            mTagFlow.addView(borderRadiusTextView);

        }
    }
}
