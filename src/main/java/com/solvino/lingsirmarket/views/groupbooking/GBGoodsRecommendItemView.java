/*
 * Renders one recommended group-buy card and opens that product's group page when tapped. populate
 * keeps the bean in listBean and fills the views through setData. The click listener reads
 * listBean later, so a tap before any populate does nothing. The discount label depends on the
 * bean: a fixed zero-price opening text when zeroBuyStatus is 1. Otherwise the saving is worked
 * out in cents and shown either as an amount or as a percentage of the original price.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MoreGrouponGoodsListBean;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.SquareImageView;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;

public class GBGoodsRecommendItemView extends ConstraintLayout implements Populator<MoreGrouponGoodsListBean> {
    private SquareImageView mThumbPic;

    private TextView mDiscount;

    private TextView mGroupNum;

    private TextView mGoodsName;

    private TextView mGroupPrice;
    private MoreGrouponGoodsListBean listBean;

    public GBGoodsRecommendItemView(Context context) {
        super(context);
        initView();

    }

    public GBGoodsRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBGoodsRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_gbg_recommentitem,this);
        mThumbPic = (SquareImageView) findViewById(R.id.siv_goods_pic);
        mDiscount = (TextView) findViewById(R.id.tv_discount_info);
        mGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mGroupNum = (TextView) findViewById(R.id.tv_group_num);
        mGroupPrice = (TextView) findViewById(R.id.tv_goods_groupprice);
        // The route string carries the spuId and activeId of the most recently populated bean, so
        // the target page knows which product and activity to load.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if(listBean!=null) Router.execute(getContext(), "solvino://page/groupGoods?spuId="+listBean.spuId+"&activeId="+listBean.activeId, null);
            }
        });
    }

    @Override
    public void populate(MoreGrouponGoodsListBean moreGrouponGoodsListBean) {
        // Null beans are ignored, so the card and listBean keep showing the previous data.
        if(moreGrouponGoodsListBean!=null){
            listBean = moreGrouponGoodsListBean;
            setData(moreGrouponGoodsListBean);
        }
    }

    private void setData(MoreGrouponGoodsListBean moreGrouponGoodsListBean) {
        GlideUtil.showWithDefaultImg(getContext(), mThumbPic, moreGrouponGoodsListBean.thumbUrl, R.drawable.ls_default_img_400);
        TextViewUtil.setText(mGoodsName, moreGrouponGoodsListBean.activeName);
        // The group size is followed by a fixed suffix. The price goes through
        // StringUtil.priceString with sizes 10 and 13 and the red colour.
        TextViewUtil.setText(mGroupNum, moreGrouponGoodsListBean.fightGroupPeople + "人团");
        TextViewUtil.setSpannedText(mGroupPrice, StringUtil.priceString(moreGrouponGoodsListBean.strPrice, getContext(), 10, 13, R.color.ls_market_groupbooking_red));
        if(moreGrouponGoodsListBean.zeroBuyStatus == 1){
            TextViewUtil.setText(mDiscount, "0元开团");
        }else {

            // prices in cents
            long rawPrice = Math.round(Double.parseDouble(moreGrouponGoodsListBean.strRawPrice) * 100);
            // Both strings are parsed as decimals and rounded to whole cents before subtracting.
            // For example, 59.90 and 49.90 give a rawPrice of 5990 and a saving of 1000 cents. A
            // non-numeric string makes parseDouble throw here, outside the try block.
            long price = rawPrice - Math.round(Double.parseDouble(moreGrouponGoodsListBean.strPrice) * 100);

            // A saving of at least 1000 cents is shown as an amount, so the 1000 in the example
            // above takes this branch. Any exception while converting or formatting hides the
            // label instead.
            if(price >= 1000){
                try{
                    String reducePrice = StringUtil.changFToYCopy(price);
                    TextViewUtil.setText(mDiscount, "立省" + StringUtil.formatPrice(reducePrice) + "元");
                }catch (Exception e){
                    e.printStackTrace();
                    mDiscount.setVisibility(GONE);
                }

            }else{

                // Smaller savings become a whole percent of the original price using integer
                // division. For example, 19.90 against 17.90 gives 200 * 100 / 1990 = 20000 / 1990
                // = 10, so the label shows 10%.
                String reduceproportion = price * 100L / rawPrice + "";
                TextViewUtil.setText(mDiscount, "立省" + reduceproportion + "%");
            }
        }
    }
}
