/*
 * Shows one purchased product in the order confirmation goods list: a thumbnail, name, price,
 * optional tip and quantity. init inflates the layout and caches the views, and populate fills
 * them from a GoodsDO. The center card creates one of these per product and populates it right
 * away.
 */
package com.solvino.lingsirmarket.views.orderconfirm;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.utils.GlideUtil;

public class OrderConfirmGoodItemView extends ConstraintLayout implements Populator<GoodsDO> {
    private ImageView mGoodIv;
    private TextView mNameTv;
    private TextView mMoneyTv;
    private TextView mDescTv;
    private TextView mNumTv;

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

    private void init() {
        inflate(getContext(), R.layout.ls_market_view_confirm_order_good_item, this);
        mGoodIv = (ImageView) findViewById(R.id.iv_good);
        mNameTv = (TextView) findViewById(R.id.tv_good_name);
        mMoneyTv = (TextView) findViewById(R.id.tv_good_money);
        mDescTv = (TextView) findViewById(R.id.tv_good_desc);
        mNumTv = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    public void populate(GoodsDO gdo) {
        // A null product removes the inflated children, leaving an empty row.
        if (gdo == null) {
            removeAllViewsInLayout();
            return;
        }

        // Loads the thumbnail through GlideUtil, with a default 100x100 image passed in.
        GlideUtil.showWithDefaultImg(getContext(), mGoodIv, gdo.thumbUrl, R.drawable.ls_default_img_100x100);
        TextViewUtil.setTextOrEmpty(mNameTv, gdo.prodName);
        TextViewUtil.setTextOrEmpty(mMoneyTv, "¥" + gdo.price);
        // An empty or null tip leaves the description view as it was inflated rather than clearing
        // it.
        if(!TextUtils.isEmpty(gdo.suggestTip)) {
            TextViewUtil.setTextOrEmpty(mDescTv, gdo.suggestTip);
        }
        // The quantity is shown with an "x" prefix, so a buy count of 2 shows "x2".
        TextViewUtil.setTextOrEmpty(mNumTv, "x" + gdo.getBuyNum());
    }
}
