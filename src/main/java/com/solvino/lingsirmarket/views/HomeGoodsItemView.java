/*
 * Shows one recommended product card on the home page. populate stores the model and fills the
 * thumbnail, title, sale tags and a price area whose layout depends on instalment support and
 * currency. A click reports the stored model to the selection listener with an EntryIntent for
 * "LS.ACTION_LIST_ITEM". The click does nothing until populate has received a non-null entry and a
 * listener has been set.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.HomeRecommGoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.platform.helper.EntryIntent;
import com.platform.ui.widget.custom.FlowLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class HomeGoodsItemView extends FrameLayout implements Populator<HomeRecommGoodsDO>, SelectionSource<Entry> {


    private ImageView mThumb;
    private TextView mGoodsTitle;
    private TextView mSalePrice;
    private FlowLayout mTags;
    /**
     * The last populated model, which the click handler reads.
     */
    private HomeRecommGoodsDO homeRecommGoodsDO;

    private TextView mStages;


    public HomeGoodsItemView(Context context) {
        super(context);
        initView();
    }

    public HomeGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_home_goods_item, this);
        mThumb = (ImageView) findViewById(R.id.iv_goods_thumb);
        mGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        mSalePrice = (TextView) findViewById(R.id.tv_goods_price_insale);
        mStages = (TextView) findViewById(R.id.tv_stages);

        mTags = (FlowLayout) findViewById(R.id.fl_tags);

        mTags.setHorizontalSpacing(DeviceUtils.dp2px(5));

        setBackgroundResource(R.drawable.ls_market_border_16px_e);
        // A 1 px inset on every side keeps the children off the edge of the border background, so
        // the border stays visible.
        setPadding(1, 1, 1, 1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeRecommGoodsDO != null && selectionListener != null) {
                    selectionListener.onSelectionChanged(homeRecommGoodsDO, true, new EntryIntent("LS.ACTION_LIST_ITEM"));

                }
            }
        });
    }

    @Override
    public void populate(HomeRecommGoodsDO entry) {
        // Null entries are ignored, so the card keeps its previous content and model.
        if (entry != null) {
            setData(entry);
        }
    }

    private void setData(HomeRecommGoodsDO homeRecommGoodsDO) {
        this.homeRecommGoodsDO = homeRecommGoodsDO;
        GlideUtil.showWithDefaultImg(getContext(), mThumb, homeRecommGoodsDO.thumbUrl, R.drawable.ls_default_img_400);
        TextViewUtil.setTextOrEmpty(mGoodsTitle, homeRecommGoodsDO.prodName);
        addTags(homeRecommGoodsDO.saleTags);

        //判断是否有分期信息
        if ("1".equals(homeRecommGoodsDO.supportStage) || "true".equals(homeRecommGoodsDO.supportStage)) {
            // When supportStage is "1" or "true", mStages shows the per-instalment amount and
            // count, so stageAmount 99 and stageNum 12 give "¥99" and "x12期" in two styles (sizes
            // 14 and 11), while mSalePrice shows the full lingPrice.
            mStages.setText(StringUtil.getStageText(getContext(), "¥" + homeRecommGoodsDO.stageAmount, "x" + homeRecommGoodsDO.stageNum + "期", R.color.ls_color_ff0c3d, R.color.ls_font_color_20, 14, 11));
            TextViewUtil.setTextOrEmpty(mSalePrice, "¥" + homeRecommGoodsDO.lingPrice);

            mSalePrice.setVisibility(View.VISIBLE);
        } else {
            // For yuan or an unnamed currency, mSalePrice is left visible but empty and the main
            // price moves into mStages, so mStages carries the headline price in every
            // non-instalment case.
            if (TextUtils.isEmpty(homeRecommGoodsDO.currencyName) || "人民币".equals(homeRecommGoodsDO.currencyName)) {
                mSalePrice.setText("");
                mSalePrice.setVisibility(View.VISIBLE);

                TextViewUtil.setTextOrEmpty(mStages, "¥" + homeRecommGoodsDO.lingPrice);
            } else {
                // For another currency with no conversion, the conversion text is cleared but the
                // visibility of mSalePrice is left as an earlier bind set it.
                if (TextUtils.isEmpty(homeRecommGoodsDO.convertedRmb) || "0".equals(homeRecommGoodsDO.convertedRmb)) {
                    mSalePrice.setText("");
                } else {
                    // The same hundredths conversion is used here, so "2550" shows 约合25.50元.
                    BigDecimal bigDecimal = new BigDecimal(100);
                    BigDecimal decimal = new BigDecimal(homeRecommGoodsDO.convertedRmb);
                    mSalePrice.setText("约合" + decimal.divide(bigDecimal, 2, RoundingMode.HALF_UP) + "元");
                    mSalePrice.setVisibility(View.VISIBLE);
                }
                // The price and currency name are joined with no separator, such as lingPrice
                // "300" followed directly by the name.
                TextViewUtil.setTextOrEmpty(mStages, homeRecommGoodsDO.lingPrice + homeRecommGoodsDO.currencyName);
            }

        }
    }

    /**
     * 添加优惠标签
     */
    private void addTags(String saleTags) {
        // An empty tag string still clears the old tags, so a reused card does not show the
        // previous item's tags.
        if (TextUtils.isEmpty(saleTags)) {
            mTags.removeAllViews();
            return;
        }
        if (mTags.getChildCount() > 0) {
            mTags.removeAllViews();
        }
        // Tags are comma-separated and only the part before any "#" is shown, so "A,B#C" gives two
        // tags, "A" and "B".
        String[] tags = saleTags.split(",");
        for (String tag : tags) {
            TextView textView = createTag(tag);
            if (textView != null) {
                mTags.addView(textView);
            }
        }
    }

    /**
     * 创建标签
     */
    private TextView createTag(String tag) {
        // A tag that is just "#" splits into an empty array, so no view is made for it and addTags
        // skips it.
        String[] split = tag.split("#");
        if (split == null || split.length == 0) {
            return null;
        }

        TextView tagView = new TextView(getContext());
        int dp2px = DeviceUtils.dp2px(13);
        // Each tag is a fixed 13 dp tall and as wide as its text, with 5 dp of side padding and 9
        // sp white text on red.
        tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px));
        tagView.setBackgroundColor(getResources().getColor(R.color.ls_market_home_color_red));
        tagView.setGravity(Gravity.CENTER);
        int paddingDp = DeviceUtils.dp2px(5);
        tagView.setPadding(paddingDp, 0, paddingDp, 0);
        tagView.setTextSize(9);
        tagView.setTextColor(getResources().getColor(R.color.ls_white));
        TextViewUtil.setTextOrEmpty(tagView, split[0]);
        return tagView;
    }

    /**
     * Set by the host through SelectionSource; clicks are ignored while it is null.
     */
    private SelectionListener<Entry> selectionListener;

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.selectionListener = listener;
    }
}
