/*
 * Summary block on a goods detail page: name, suggestion text, sale price, struck-out raw price, a
 * separate price row and a sold count, plus a tag flow populated from the same MallGoodsDO.
 * populate skips null models. setData writes all texts from the model's preformatted string prices
 * and uses the numeric fields only to decide which rows to show.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDO;

public class MallGoodsBriefView extends RelativeLayout implements Populator<MallGoodsDO>{
    private TextView mGoodsName;
    private TextView mGoodsContent;
    private TextView mGoodsOldPrice;
    private TextView mGoodsPrice;
    private TextView mGoodsSaleNum;
    private TextView mGoodsSalePrice;
    private LinearLayout layoutLingPrice;
    private MallGoodsTagFlow tagFlow;

    public MallGoodsBriefView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsBriefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_mallgoods_brief, this);
        setBackgroundResource(R.color.ls_white);
        mGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mGoodsContent = (TextView) findViewById(R.id.tv_goods_content);
        mGoodsOldPrice = (TextView) findViewById(R.id.tv_goods_raw_price);
        mGoodsPrice = (TextView) findViewById(R.id.tv_goods_lingpay_price);
        mGoodsSaleNum = (TextView) findViewById(R.id.tv_sale_num);
        mGoodsSalePrice = (TextView) findViewById(R.id.tv_sale_price);
        layoutLingPrice = (LinearLayout) findViewById(R.id.layout_lingprice);
        tagFlow = (MallGoodsTagFlow) findViewById(R.id.tag_flow);
    }

    @Override
    public void populate(MallGoodsDO mallGoodsDO) {
        if (mallGoodsDO != null) {
            setData(mallGoodsDO);
        }
    }

    public void setData(MallGoodsDO model) {
        // The tag flow receives the whole model and reads its own fields from it.
        tagFlow.populate(model);
        TextViewUtil.setTextOrEmpty(mGoodsName, model.prodName);
        TextViewUtil.setTextOrEmpty(mGoodsContent, model.suggestTip);
        TextViewUtil.setTextOrEmpty(mGoodsSalePrice, "¥" + model.strPrice);
        TextViewUtil.setStrikeThroughText(mGoodsOldPrice, "¥" + model.strRawPrice);
        TextViewUtil.setTextOrEmpty(mGoodsPrice, "¥" + model.strLingPrice);
        // The (int) cast truncates saleNum, so 35.7 with unit "kg" gives "已售35kg".
        TextViewUtil.setTextOrEmpty(mGoodsSaleNum, "已售" + (int) model.saleNum + model.unit);

        // A numeric zero means no such price. These checks only ever set VISIBLE; no branch here
        // sets GONE.
        if(model.numLingPrice!=0){
            layoutLingPrice.setVisibility(VISIBLE);
        }

        if(model.numRawPrice!=0){
            mGoodsOldPrice.setVisibility(VISIBLE);
        }
    }
}
