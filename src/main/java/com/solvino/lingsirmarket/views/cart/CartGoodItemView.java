/*
 * Shows one goods line in the shopping cart and turns its controls into cart actions. setData
 * stores the CartGoodItem and fills in the image, name, price, quantity, tip and special price. It
 * also uses saleStatus to choose between a normal row and a greyed-out sold-out or delisted row.
 * That choice writes isSelect back onto the item itself. The plus and minus buttons send an
 * add-one or remove-one EntryIntent to the SelectionListener. Tapping the image opens a product
 * page through Router, with the route chosen by saleLimit.
 */
package com.solvino.lingsirmarket.views.cart;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.views.TagFlow;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.platform.helper.EntryIntent;

public class CartGoodItemView extends RelativeLayout implements View.OnClickListener, Populator<CartDataDTO.CartGoodItem>, SelectionSource {

    private TagFlow mTagLayout;
    private TextView mLingMoneyTv;
    private ImageView mGoodIv;
    private TextView mNameTv;
    private TextView mDescTv;
    private TextView mMoneyTv;
    private TextView mGoodNumTv;
    private View mMinusBtn;
    private View mPlusBtn;
    private TextView mGoodStatusTv;
    private ImageView mGoodStatusIv;
    private View mLayoutPlusAndMinus;

    private CartDataDTO.CartGoodItem mData;

    /**
     * Until setSelectionListener is called, plus and minus taps do nothing.
     */
    private SelectionListener listener;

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
        View view = inflate(getContext(), R.layout.ls_market_view_shop_cart_good_item, this);
        // The row gives itself match-parent width and wrap-content height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        mGoodIv = (ImageView) view.findViewById(R.id.iv_good);
        mNameTv = (TextView) view.findViewById(R.id.tv_good_name);
        mDescTv = (TextView) view.findViewById(R.id.tv_good_desc);
        mMoneyTv = (TextView) view.findViewById(R.id.tv_good_money);
        mLingMoneyTv = (TextView) view.findViewById(R.id.tv_lingpay_price);
        mGoodNumTv = (TextView) view.findViewById(R.id.tv_good_num);
        mMinusBtn = view.findViewById(R.id.iv_minus);
        mPlusBtn = view.findViewById(R.id.iv_plus);
        mTagLayout = (TagFlow) view.findViewById(R.id.taglayout);
        mGoodStatusIv = (ImageView) view.findViewById(R.id.iv_good_status);
        mGoodStatusTv = (TextView) view.findViewById(R.id.tv_good_status);
        mLayoutPlusAndMinus = view.findViewById(R.id.layout_plus_minus);

        // Both stepper buttons share this view's onClick, which tells them apart by view id.
        mPlusBtn.setOnClickListener(this);
        mMinusBtn.setOnClickListener(this);
        mGoodIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toGoodDetail(mData);
            }
        });
    }

    private void showTags(String taglist) {
        mTagLayout.setTagLayout(taglist);

    }

    private void toGoodDetail(CartDataDTO.CartGoodItem item) {
        if (item != null) {
            // saleLimit 3 routes to the mall product page and any other value to the regular
            // product page; both pass innerCode as itemId.
            if (item.saleLimit == 3){
                Router.execute(getContext(), "solvino://page/mallproduct?itemId=" + mData.innerCode, null);
            } else {
                Router.execute(getContext(), "solvino://page/product?itemId=" + mData.innerCode, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions pass true and the current item; only the action string in the EntryIntent
        // tells add from remove.
        if (listener != null && mData != null) {
            int i = v.getId();
            if (i == R.id.iv_plus) {
                EntryIntent plusIntent = new EntryIntent("LS.ACTION_CART_ADD_ONE");
                listener.onSelectionChanged(mData, true, plusIntent);

            } else if (i == R.id.iv_minus) {
                EntryIntent minusIntent = new EntryIntent("LS.ACTION_CART_DEL_ONE");
                listener.onSelectionChanged(mData, true, minusIntent);
            }
        }
    }

    @Override
    public void populate(CartDataDTO.CartGoodItem good) {
        if (good != null) {
            setData(good);
        }
    }

    public void setData(CartDataDTO.CartGoodItem shopGoodItem) {
        // mData is stored before any view is filled in, so click handlers act on the item now
        // shown.
        mData = shopGoodItem;
        GlideUtil.showWithDefaultImg(getContext(), mGoodIv, shopGoodItem.thumbUrl, R.drawable.ls_default_img_100x100);
        TextViewUtil.setTextOrEmpty(mNameTv, shopGoodItem.prodName);
        // Prices are shown with a yen sign (U+00A5) in front.
        TextViewUtil.setTextOrEmpty(mMoneyTv, "\u00A5" + shopGoodItem.price);
        TextViewUtil.setTextOrEmpty(mGoodNumTv, shopGoodItem.getBuyNum() + "");

        if (TextUtils.isEmpty(shopGoodItem.suggestTip)) {
            mDescTv.setVisibility(GONE);
        } else {
            mDescTv.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mDescTv, shopGoodItem.suggestTip);
        }
        // The special price row shows only when numLingPrice is positive, but its text comes from
        // lingPrice. INVISIBLE keeps its space in the layout.
        if (shopGoodItem.numLingPrice > 0) {
            mLingMoneyTv.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mLingMoneyTv, "\u00A5" + shopGoodItem.lingPrice);
        } else {
            mLingMoneyTv.setVisibility(INVISIBLE);
        }

        // The sold-out and delisted branches hide the price, tags, tip and stepper, grey out the
        // name and clear isSelect on the data item. Code that later reads the item therefore sees
        // it as unselected.
        if (mData.saleStatus == 2) { //售罄
            mGoodStatusIv.setVisibility(VISIBLE);
            mGoodStatusIv.setImageResource(R.drawable.ls_market_good_sell_out);
            mMoneyTv.setVisibility(GONE);
            mTagLayout.setVisibility(GONE);
            mGoodStatusTv.setVisibility(VISIBLE);
            mLayoutPlusAndMinus.setVisibility(INVISIBLE);
            mDescTv.setVisibility(GONE);
            mLingMoneyTv.setVisibility(INVISIBLE);
            mNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
            shopGoodItem.isSelect = false;


        } else if (mData.saleStatus == 0){ //已下架
            mGoodStatusIv.setVisibility(VISIBLE);
            mGoodStatusIv.setImageResource(R.drawable.ls_market_good_out_sell);
            mGoodStatusTv.setVisibility(VISIBLE);
            mMoneyTv.setVisibility(GONE);
            mTagLayout.setVisibility(GONE);
            mDescTv.setVisibility(GONE);
            mLayoutPlusAndMinus.setVisibility(INVISIBLE);
            mLingMoneyTv.setVisibility(INVISIBLE);
            mNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_font_color_9));
            shopGoodItem.isSelect = false;
        } else {
            mGoodStatusIv.setVisibility(GONE);
            mGoodStatusTv.setVisibility(GONE);
            mMoneyTv.setVisibility(VISIBLE);
            mTagLayout.setVisibility(VISIBLE);
            showTags(shopGoodItem.saleTags);
            mLayoutPlusAndMinus.setVisibility(VISIBLE);
            mNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
            // Each bind marks an on-sale item as selected on the data item itself.
            shopGoodItem.isSelect = true;
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }
}
