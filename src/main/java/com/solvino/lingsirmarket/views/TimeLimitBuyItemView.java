/*
 * Renders one goods row of a time-limited sale list and opens the product page when the row is
 * tapped. A parent binds it through populate, which keeps the item for onClick and fills the
 * image, name, both prices and the sale counter. It then sets a status badge from saleStatus and
 * the action button from status. The row itself is the click target, so whether a tap leads
 * anywhere follows the enabled state chosen during binding.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.TimeLimitBuyInitDO;
import com.solvino.lingsirmarket.data.model.TimeLimitBuyStatus;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;

public class TimeLimitBuyItemView extends ConstraintLayout
                implements View.OnClickListener, Populator<TimeLimitBuyInitDO.GoodItemDO>{
    private ImageView mGoodIv, mStatusIv;
    private TextView mNameTv, mLimitPriceTv, mNormalPriceTv, mGoBtn;
    private SaleNumTextView mSaleNumTextView;

    /**
     * Kept from the last non-null populate and stored through its GoodsDO type; onClick reads only
     * spuId and innerCode from it.
     */
    private GoodsDO mData;

    public TimeLimitBuyItemView(Context context) {
        super(context);
        init();
    }

    public TimeLimitBuyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeLimitBuyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.ls_view_time_limit_buy_item, this);
        // The default params give the row the parent's full width and the height of its content; a
        // parent that passes its own params when adding this view replaces them.
        setLayoutParams(new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGoodIv = (ImageView)findViewById(R.id.iv_good);
        mStatusIv = (ImageView)findViewById(R.id.iv_good_status);
        mNameTv = (TextView)findViewById(R.id.tv_name);
        mLimitPriceTv = (TextView)findViewById(R.id.tv_price);
        mNormalPriceTv = (TextView)findViewById(R.id.tv_old_price);
        mSaleNumTextView = (SaleNumTextView)findViewById(R.id.tv_sale_num);
        mGoBtn = (TextView)findViewById(R.id.tv_go);
        setOnClickListener(this);
    }

    @Override
    public void populate(TimeLimitBuyInitDO.GoodItemDO goodItemDO) {
        // A null item is ignored, leaving whatever the previous bind showed.
        if(goodItemDO == null) return;
        mData = goodItemDO;
        GlideUtil.showWithSolvino(getContext(), mGoodIv, goodItemDO.thumbUrl);
        TextViewUtil.setText(mNameTv, goodItemDO.prodName);
        // Both prices get a ¥ prefix, and the raw price is drawn struck through next to the limit
        // price.
        TextViewUtil.setText(mLimitPriceTv, "¥" + goodItemDO.strPrice);
        TextViewUtil.setStrikeText(mNormalPriceTv, "¥" + goodItemDO.strRawPrice);
        mSaleNumTextView.setAvailableNum(goodItemDO.getAvailableNum());
        mSaleNumTextView.setSaleNum(goodItemDO.getSaleNum());
        showGoodStatusIv(goodItemDO);
        showGoBtn(goodItemDO);
    }

    private void showGoodStatusIv(TimeLimitBuyInitDO.GoodItemDO goodItem){
        // The badge follows saleStatus: 1 hides it with INVISIBLE, which still keeps its space,
        // while 2 and 0 each show their own drawable.
        if(1 == goodItem.saleStatus){
            mStatusIv.setVisibility(View.INVISIBLE);
        }else if(2 == goodItem.saleStatus){
            mStatusIv.setVisibility(View.VISIBLE);
            mStatusIv.setImageResource(R.drawable.ls_market_good_sell_out);
        }else if(0 == goodItem.saleStatus){
            mStatusIv.setVisibility(View.VISIBLE);
            mStatusIv.setImageResource(R.drawable.ls_market_good_out_sell);
        }
    }

    private void showGoBtn(TimeLimitBuyInitDO.GoodItemDO goodItem){
        setEnabled(true);
        if(TimeLimitBuyStatus.NORMAL.code == goodItem.status){
            // The label depends on the stock left. Available 10 and sold 7 gives 3 > 0 and "马上抢
            // >"; available 10 and sold 10 gives 0 and "去看看 >". In both cases the button stays
            // enabled.
            if((goodItem.getAvailableNum() - goodItem.getSaleNum())>0){
                mGoBtn.setText("马上抢 >");
            }else{
                mGoBtn.setText("去看看 >");
            }
            mGoBtn.setEnabled(true);
        }else if(TimeLimitBuyStatus.EXPIRE.code == goodItem.status){
            mGoBtn.setText("已结束");
            mGoBtn.setEnabled(false);
            // Every bind first re-enables the row; only this branch disables it, not just the
            // button.
            setEnabled(false);
        }else if(TimeLimitBuyStatus.NOT_BEGIN.code == goodItem.status){
            // Not started uses the same label as an open sale but disables the button. The row
            // stays enabled, so tapping it still opens the product.
            mGoBtn.setText("马上抢 >");
            mGoBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A disabled View delivers no clicks, so expired rows never get here. The link passes
        // spuId as itemId and innerCode as skuId; for example, spuId 12 and innerCode 34 give
        // "...itemId=12&skuId=34".
        String uriPath = "solvino://page/mallproduct?itemId="+mData.spuId+"&skuId="+mData.innerCode;
        Router.execute(getContext(), uriPath, null);
    }
}
