/*
 * Renders one shop's group in the shopping cart: a shop name, one row per cart item, a notice
 * showing how far the total is from the minimum or free-delivery amount, and a bottom settle bar.
 * populate stores the CartDataDTO and rebuilds every section from it. The three clickable controls
 * report back through the single SelectionListener as an EntryIntent action carrying the stored
 * data. Item rows receive the listener only when they are built, so setSelectionListener must be
 * called before populate for row events to reach it.
 */
package com.solvino.lingsirmarket.views.cart;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.solvino.market.appcommon.utils.StringUtil;
import com.platform.helper.EntryIntent;

public class ShopCartItemView extends LinearLayout implements View.OnClickListener, Populator<CartDataDTO>, SelectionSource<Entry> {

    /**
     * Shared with every CartGoodItemView built in createGoodItemView; replacing it later does not
     * update rows that already exist.
     */
    private SelectionListener mListener;
    /**
     * Last entry passed to populate; it stays null until the first non-null populate, so clicks
     * before that send a null entry.
     */
    private CartDataDTO mData;
    private TextView mShopNameTv;
    private ImageView mDeleteIv;
    private LinearLayout mGoodsLayout;
    private LinearLayout mNoticeLayout;
    private TextView mNoticeTv;
    private TextView mAddOnTv;

    private TextView mTotalAmountTv;
    private TextView mMoneyNoticeTv;
    private TextView mSettleTv;

    private View mBottomLayout;

    public ShopCartItemView(Context context) {
        super(context);
        init();
    }

    public ShopCartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopCartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each click method sends the stored cart entry with its own action string. The listener
     * decides what to do, and with no listener the click does nothing.
     */
    private void clickAddOn(){
        if(mListener != null){
            mListener.onSelectionChanged(mData,true,new EntryIntent("LS.ACTION_CART_ADD_ON"));
        }
    }

    private void clickDelete(){
        if(mListener != null){
            mListener.onSelectionChanged(mData,true,new EntryIntent("LS.ACTION_CART_DELETE"));
        }
    }

    private void clickSettle(){
        if(mListener != null){
            mListener.onSelectionChanged(mData,true,new EntryIntent("LS.ACTION_CART_SETTLE"));
        }
    }

    /**
     * showLine controls only the row's divider; INVISIBLE keeps the divider's space, so every row
     * keeps the same height.
     */
    private View createGoodItemView(CartDataDTO.CartGoodItem item,boolean showLine){
        CartGoodItemView goodItemView = new CartGoodItemView(getContext());
        goodItemView.populate(item);
        goodItemView.setSelectionListener(mListener);
        if(showLine){
            goodItemView.findViewById(R.id.line).setVisibility(VISIBLE);
        }else{
            goodItemView.findViewById(R.id.line).setVisibility(INVISIBLE);
        }
        return goodItemView;
    }

    private void init(){
        inflate(getContext(), R.layout.ls_market_view_shop_cart_item,this);
        // Fills the parent's width and wraps its content height, so the view stretches across the
        // cart list and grows with the number of goods rows.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mShopNameTv = (TextView) findViewById(R.id.tv_shop_name);
        mDeleteIv = (ImageView) findViewById(R.id.iv_delete);
        mGoodsLayout = (LinearLayout) findViewById(R.id.layout_goods);
        mNoticeLayout = (LinearLayout) findViewById(R.id.layout_notice);
        mNoticeTv = (TextView) findViewById(R.id.tv_notice);
        mAddOnTv = (TextView) findViewById(R.id.tv_add_on);
        mTotalAmountTv = (TextView) findViewById(R.id.tv_total_amount);
        mMoneyNoticeTv = (TextView) findViewById(R.id.tv_money_notice);
        mSettleTv = (TextView) findViewById(R.id.tv_settle);
        mBottomLayout = findViewById(R.id.layout_bottom);

        mDeleteIv.setOnClickListener(this);
        mSettleTv.setOnClickListener(this);
        mAddOnTv.setOnClickListener(this);
    }

    /**
     * Builds text such as pre + "¥5.00" + end and colours only the currency sign and amount.
     * Example: with pre "还差" (length 2) and money "5.00" (length 4), the span runs from 2 to
     * 2+1+4=7, covering exactly "¥5.00".
     */
    private void showNoticeText(String pre,String money,String end) {
        String text = pre + "¥"+money+end;
        SpannableString sp = new SpannableString(text);
        // highlight the currency sign and the amount
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(com.solvino.market.appcommon.R.color.ls_bg_shopcart_num)),pre.length(),pre.length()+1+money.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNoticeTv.setText(sp);
    }

    /**
     * The minimum-order gap is checked first and the free-delivery gap only if the minimum is met.
     * Example: transMinAmount 2000 and total 1500 give diff 500, shown with the "起送" suffix. With
     * total 2500 and transFreeAmount 3000, the "免配送费" notice is shown. With total 3000 or more,
     * the notice is hidden.
     */
    private void updateNoticeLayout(CartDataDTO data){
        try {
            long diff = data.shop.transMinAmount - data.getTotalPriceNum();
            if (diff > 0) {
                mNoticeLayout.setVisibility(VISIBLE);
                showNoticeText("还差", StringUtil.changeF2Y(diff), "起送");
            } else {
                diff = data.shop.transFreeAmount - data.getTotalPriceNum();
                if (diff > 0) {
                    mNoticeLayout.setVisibility(VISIBLE);
                    showNoticeText("还差", StringUtil.changeF2Y(diff), "免配送费");
                } else {
                    mNoticeLayout.setVisibility(GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateSettleLayout(CartDataDTO data){
        // With no selected items, the whole bottom bar is hidden and the price checks below are
        // skipped.
        if(data.getSelectedNum() == 0){
            mBottomLayout.setVisibility(GONE);
        }else{
            mBottomLayout.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mTotalAmountTv,"¥"+data.getTotalPrice());
            try {
                // Below the shop's minimum amount the settle button is greyed and disabled, and
                // the note shows the minimum amount instead of a freight message.
                if(data.getTotalPriceNum() < data.shop.transMinAmount){
                    mSettleTv.setBackgroundResource(R.drawable.ls_btn_radius_gray);
                    mSettleTv.setTextColor(getResources().getColor(R.color.ls_white));
                    mSettleTv.setEnabled(false);
                    TextViewUtil.setTextOrEmpty(mMoneyNoticeTv,"满¥"+StringUtil.changeF2Y(data.shop.transMinAmount)+"起送");
                }else{
                    mSettleTv.setBackgroundResource(R.drawable.ls_btn_radius_yellow);
                    mSettleTv.setTextColor(getResources().getColor(R.color.ls_font_color_dark));
                    mSettleTv.setEnabled(true);
                    // A freight of zero hides the note. Otherwise the note shows the freight until
                    // the total reaches transFreeAmount, and after that it says freight is waived.
                    if(data.shop.freight == 0){
                        mMoneyNoticeTv.setVisibility(GONE);
                    }else{
                        mMoneyNoticeTv.setVisibility(VISIBLE);
                        if(data.getTotalPriceNum() < data.shop.transFreeAmount) {
                            TextViewUtil.setTextOrEmpty(mMoneyNoticeTv, "另需配送费¥" + StringUtil.changeF2Y(data.shop.freight));
                        }else{
                            TextViewUtil.setTextOrEmpty(mMoneyNoticeTv,"已免配送费");
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_delete) {
            clickDelete();
        }else if(id == R.id.tv_settle) {
            clickSettle();
        }else if(id == R.id.tv_add_on) {
            clickAddOn();
        }
    }

    @Override
    public void populate(CartDataDTO entry) {
        // A null entry is ignored, and the view keeps its previous content.
        if(entry != null){
            mData = entry;

            TextViewUtil.setTextOrEmpty(mShopNameTv,entry.shop.shopName);
            // The old rows are removed before rebuilding, so repeated populate calls do not stack
            // duplicate goods rows.
            mGoodsLayout.removeAllViewsInLayout();
            for(int i=0;i<entry.items.size();i++){
                // Every row except the last shows a divider. Example: with 3 items, rows 0 and 1
                // show it and row 2 hides it.
                View item = createGoodItemView(entry.items.get(i),i<entry.items.size()-1?true:false);
                mGoodsLayout.addView(item);
            }

            // The notice and settle sections both read totals from the entry, so they are
            // refreshed after the rows whenever new data arrives.
            updateNoticeLayout(entry);
            updateSettleLayout(entry);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
