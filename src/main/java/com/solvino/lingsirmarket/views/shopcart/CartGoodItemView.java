/*
 * Shows one cart item as a row: setData binds the item's image, name, prices, quantity, spec text
 * and limit label, then applies sale-status and selection styling. The plus, minus and select
 * clicks change the bound item in place, redraw the affected views and report the item to the
 * SelectionListener with an EntryIntent action name. Clicking the image opens a product page.
 * populate must bind an item and setSelectionListener must supply a listener before those clicks
 * have any effect. numWatcher reports a typed quantity as a new item holding only shop, code and
 * buy count.
 */
package com.solvino.lingsirmarket.views.shopcart;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.solvino.market.appcommon.model.SalesTypeEnum;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.CustomTextWatcher;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.lingsirmarket.views.TagFlow;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.helper.EntryIntent;

/**
 * 购物车商品条目
 */
public class CartGoodItemView extends RelativeLayout implements View.OnClickListener, Populator<CartDataDTO.CartGoodItem>, SelectionSource {
    private ImageView mGoodIv;
    private TextView mNameTv;
    private TextView mDescTv;
    private TextView mOldMoneyTv;
    private TextView mMoneyTv;
    private TextView mGoodNumTv;
    private View mMinusBtn;
    private View mPlusBtn;
    private TagFlow mTagLayout;
    /**
     * The item last bound; onClick and showGoodStatus write shopCartNum and select straight into
     * this object, and the listener receives this same reference.
     */
    private CartDataDTO.CartGoodItem mData;
    private ImageView mGoodStatusIv;
    private View mLayoutPlusAndMinus;
    private View mSelectIv;
    /**
     * While null, onClick ignores every click.
     */
    private SelectionListener listener;
    private TextView tvLimitNum;

    public CartGoodItemView(Context context) {
        super(context);
        initView();
    }

    public CartGoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CartGoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates the row layout into this view, so every findViewById below must come after it.
        View.inflate(getContext(), R.layout.ls_market_view_shop_cart_good_item, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGoodIv = (ImageView) findViewById(R.id.iv_good);
        mNameTv = (TextView) findViewById(R.id.tv_good_name);
        mDescTv = (TextView) findViewById(R.id.tv_good_desc);
        mOldMoneyTv = (TextView) findViewById(R.id.tv_good_money);
        mMoneyTv = (TextView) findViewById(R.id.tv_lingpay_price);
        mGoodNumTv = (TextView) findViewById(R.id.tv_good_num);
        mMinusBtn = findViewById(R.id.iv_minus);
        mPlusBtn = findViewById(R.id.iv_plus);
        mTagLayout = (TagFlow) findViewById(R.id.taglayout);
        mGoodStatusIv = (ImageView) findViewById(R.id.iv_good_status);
        mLayoutPlusAndMinus = findViewById(R.id.layout_plus_minus);
        mSelectIv = findViewById(R.id.iv_select);
        tvLimitNum = (TextView) findViewById(R.id.tv_limit_num);
        mPlusBtn.setOnClickListener(this);
        mMinusBtn.setOnClickListener(this);
        mSelectIv.setOnClickListener(this);
        // Reads mData at click time, so the page opened always matches the most recent binding.
        mGoodIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toGoodDetail(mData);
            }
        });
    }

    private void toGoodDetail(CartDataDTO.CartGoodItem item) {
        if (item == null) return;
        // saleLimit 3 selects the mallproduct route keyed by spuId and skuId, with a null skuId
        // sent as empty: spuId 12 and skuId null give "...itemId=12&skuId=". Other values open the
        // product page keyed by innerCode.
        if (item.saleLimit == 3) {
            String skuId = mData.skuId == null ? "" : mData.skuId;
            Router.execute(getContext(), "solvino://page/mallproduct?itemId=" + mData.spuId + "&skuId=" + skuId, null);
        } else {
            Router.execute(getContext(), "solvino://page/product?itemId=" + mData.innerCode, null);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void populate(CartDataDTO.CartGoodItem data) {
        if (data != null) {
            setData(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null || mData == null) return;
        if (v.getId() == R.id.iv_plus) {
            // The count is parsed from the displayed text, not from shopCartNum, and limitNum 0 or
            // less means no limit. With limitNum 5 and "5" shown, it shows a toast, pins
            // shopCartNum to 5 and still reports an add-one action.
            if (mData.limitNum > 0 && Integer.valueOf(mGoodNumTv.getText().toString()) >= mData.limitNum) {
                ToastUtil.show(getContext(), "商品限购" + mData.limitNum + mData.unit + "，不能再加了哦");
                mData.shopCartNum = mData.limitNum;
                mGoodNumTv.setText(mData.shopCartNum + "");
                listener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CART_ADD_ONE"));
                return;
            }
            // The stock check comes after the limit check: with "3" shown and availableNum 3, a
            // toast appears and nothing is reported.
            if (Integer.valueOf(mGoodNumTv.getText().toString()) >= mData.availableNum) {
                ToastUtil.show(getContext(), "库存不足");
                return;
            }
            mData.shopCartNum++;
            mGoodNumTv.setText(mData.shopCartNum + "");
            listener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CART_ADD_ONE"));
        } else if (v.getId() == R.id.iv_minus) {
            // Only a shown count below 1 stops the decrement, so a count of 1 drops to 0 and is
            // still reported as delete-one.
            if (Integer.valueOf(mGoodNumTv.getText().toString()) < 1) return;
            mData.shopCartNum--;
            mGoodNumTv.setText(mData.shopCartNum + "");
            listener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_CART_DEL_ONE"));
        } else if (v.getId() == R.id.iv_select) {
            // Flips 0 and 1 (1 gives 0, 0 gives 1). The row is repainted before the listener is
            // told, and the new state is passed as the selected flag.
            mData.select = (mData.select + 1) % 2;
            showSelect(mData);
            listener.onSelectionChanged(mData, mData.select == 1, new EntryIntent("LS.ACTION_CART_SELECT_PRODUCT"));
        }
    }

    public void setData(CartDataDTO.CartGoodItem item) {
        mData = item;
        GlideUtil.showWithDefaultImg(getContext(), mGoodIv, mData.thumbUrl, R.drawable.ls_default_img_100);
        TextViewUtil.setText(mNameTv, mData.prodName);
        // The old price appears when the raw price is at least the sale price, equal included: raw
        // 1000 with price 800 shows "¥" plus strRawPrice. Otherwise the text is cleared.
        if (mData.numRawPrice >= mData.numPrice) {
            TextViewUtil.setOldPriceText(mOldMoneyTv, "¥" + mData.strRawPrice);
        } else {
            TextViewUtil.setOldPriceText(mOldMoneyTv, "");
        }
        // Only the limit-price sale type can show the limit label, and only when limitNum is
        // positive, as "限购" + limitNum + unit. Both branches show the same current price.
        if (SalesTypeEnum.LIMIT_PRICE.code == item.salesType) {
            TextViewUtil.setText(mMoneyTv, "¥" + mData.strPrice);
            if (mData.limitNum > 0) {
                tvLimitNum.setText("限购" + mData.limitNum + mData.unit);
                tvLimitNum.setVisibility(VISIBLE);
            } else {
                tvLimitNum.setVisibility(GONE);
            }
        } else {
            tvLimitNum.setVisibility(GONE);
            TextViewUtil.setText(mMoneyTv, "¥" + mData.strPrice);
        }
        TextViewUtil.setText(mGoodNumTv, "" + mData.shopCartNum);
        TextViewUtil.setText(mDescTv, "已选：" + mData.skuAttrs);
        // Status must come before selection: showGoodStatus resets select to 0 for statuses 0 and
        // 2, so showSelect then paints those rows unselected.
        showGoodStatus(mData);
        showSelect(mData);
    }

    private void showGoodStatus(CartDataDTO.CartGoodItem data) {
        // Statuses 2 and 0 differ only in the badge image. Both replace the old price with the
        // not-for-purchase text, hide the price, tags and select box, gray the name and
        // description, and clear the selection.
        if (data.saleStatus == 2) {
            mGoodStatusIv.setVisibility(VISIBLE);
            mGoodStatusIv.setImageResource(R.drawable.ls_market_good_sell_out);
            mOldMoneyTv.setText(R.string.ls_market_good_not_4_purchase);
            mTagLayout.setVisibility(GONE);
            mMoneyTv.setVisibility(INVISIBLE);
            mSelectIv.setVisibility(INVISIBLE);
            mDescTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
            mNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
            data.select = 0;
        } else if (data.saleStatus == 0) {
            mGoodStatusIv.setVisibility(VISIBLE);
            mGoodStatusIv.setImageResource(R.drawable.ls_market_good_out_sell);
            mOldMoneyTv.setText(R.string.ls_market_good_not_4_purchase);
            mTagLayout.setVisibility(GONE);
            mMoneyTv.setVisibility(INVISIBLE);
            mSelectIv.setVisibility(INVISIBLE);
            mDescTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
            mNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
            data.select = 0;
        } else {
            // Every other status restores the views and colors that the two branches above change,
            // so rebinding the same row after a status change undoes the grayed state.
            mGoodStatusIv.setVisibility(GONE);
            mOldMoneyTv.setVisibility(VISIBLE);
            mMoneyTv.setVisibility(VISIBLE);
            mTagLayout.setVisibility(VISIBLE);
            mLayoutPlusAndMinus.setVisibility(VISIBLE);
            mSelectIv.setVisibility(VISIBLE);
            mDescTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_6));
            mNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
        }
    }

    private void showSelect(CartDataDTO.CartGoodItem data) {
        // Any select value other than 1 counts as unselected and gets the white background.
        mSelectIv.setSelected(data.select == 1);
        if (data.select == 1) {
            setBackgroundColor(getResources().getColor(R.color.ls_color_f8));
        } else {
            setBackgroundColor(getResources().getColor(R.color.ls_color_white));
        }
    }

    /**
     * Reports a typed quantity through a new item that carries only shopId, innerCode and buyNum,
     * so mData itself is left unchanged. Text that is not an integer makes Integer.valueOf throw.
     */
    TextWatcher numWatcher = new CustomTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            LogUtil.d("onTextChanged:" + s);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            CartDataDTO.CartGoodItem resetFuncItem = new CartDataDTO.CartGoodItem();
            resetFuncItem.shopId = mData.shopId;
            resetFuncItem.innerCode = mData.innerCode;
            // Empty text sets buyNum to 0 and returns without notifying the listener.
            if (TextUtils.isEmpty(editable.toString())) {
                resetFuncItem.buyNum = 0;
                return;
            } else {
                resetFuncItem.buyNum = Integer.valueOf(editable.toString());
            }

            if (listener != null) {
                listener.onSelectionChanged(resetFuncItem, true, new EntryIntent("LS.ACTION_CART_EDIT_NUM"));
            }
        }
    };
}
