/*
 * Shows one goods line on the order confirmation card: thumbnail, name, unit price, selected SKU
 * text, quantity and an optional stock notice. setGroupOrder must be called before populate,
 * because populate reads the stored group flags to decide whether the name gets a group-size
 * prefix.
 */
package com.solvino.market.trade.view.orderconfirm;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.trade.R;

public class OrderConfirmGoodItemView extends ConstraintLayout implements Populator<GoodsDO> {
    private ImageView mGoodIv;

    private TextView mNameTv;

    private TextView mMoneyTv;

    private TextView mDescTv;

    private TextView mNumTv;
    private TextView mNoticeTv;

    private boolean isGroupOrder;
    private int groupPeople;

    public OrderConfirmGoodItemView(Context context) {
        super(context);

        init();
    }

    public OrderConfirmGoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public OrderConfirmGoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Only stores the flags. The text changes only on the next populate.
     */
    public void setGroupOrder(boolean isGroupOrder,int groupPeople){
        this.isGroupOrder=isGroupOrder;
        this.groupPeople=groupPeople;
    }

    private void init() {
        inflate(getContext(), R.layout.ls_market_view_confirm_order_good_item, this);

        mGoodIv = (ImageView) findViewById(R.id.iv_good);
        mNameTv = (TextView) findViewById(R.id.tv_good_name);
        mMoneyTv = (TextView) findViewById(R.id.tv_good_money);
        mDescTv = (TextView) findViewById(R.id.tv_good_desc);
        mNumTv = (TextView) findViewById(R.id.tv_num);
        mNoticeTv = (TextView) findViewById(R.id.tv_good_notice);
    }

    @Override
    public void populate(GoodsDO goodsDO) {
        // A null item removes the inflated children. The cached view fields still point at those
        // detached children.
        if (goodsDO == null) {
            this.removeAllViewsInLayout();
            return;
        }
        GlideUtil.showWithDefaultImg(getContext(), mGoodIv, goodsDO.thumbUrl, R.drawable.ls_default_img_100);
        // For group orders the name becomes a tag plus the product name. Example: groupPeople 3
        // gives "[3人团]", and its length of 5 is passed with the combined text and a colour to
        // StringUtil.multSizeString.
        if (isGroupOrder){
            String gpTip="["+groupPeople+"人团]";
            SpannableString ss=StringUtil.multSizeString(getContext(),13,13,gpTip.length(),gpTip+goodsDO.prodName,getResources().getColor(R.color.ls_color_f95f6f));
            ViewUtil.setText(mNameTv,ss);
        }else{
            ViewUtil.setString(mNameTv, goodsDO.prodName);
        }

        // Prefers the price field and falls back to strPrice when price is null.
        if (goodsDO.price == null) {
            ViewUtil.setString(mMoneyTv, "¥" + goodsDO.strPrice);
        } else {
            ViewUtil.setString(mMoneyTv, "¥" + goodsDO.price);
        }

        // An empty SKU title leaves mDescTv untouched, so a reused row keeps its previous text. A
        // title that already contains "已选" is shown as is, otherwise that prefix is added.
        if (!TextUtils.isEmpty(goodsDO.skuTitle)) {
            ViewUtil.setString(mDescTv, goodsDO.skuTitle.contains("已选") ? goodsDO.skuTitle : "已选：" + goodsDO.skuTitle);
        }

        ViewUtil.setString(mNumTv, "x" + goodsDO.getBuyNum());

        // The stock notice is visible only while checkStock holds text.
        if (TextUtils.isEmpty(goodsDO.checkStock)) {
            mNoticeTv.setVisibility(GONE);
        } else {
            mNoticeTv.setVisibility(VISIBLE);
            ViewUtil.setString(mNoticeTv, goodsDO.checkStock);
        }

    }
}
