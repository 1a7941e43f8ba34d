/*
 * Shows a group-buy goods card with a picture, title, team size, group price, ordinary price and a
 * service list. initView inflates the layout and caches its children, and populate later fills
 * them from a detail DTO or hides the card when there is no data. The service row is delegated to
 * a nested GBGoodsServiceView.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBDetailDTO;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;

/**
 * 拼团商品信息
 */
public class GBDetailGoodsView extends ConstraintLayout implements Populator<GBDetailDTO>{
    public GBDetailGoodsView(Context context) {
        super(context);
        initView();
    }

    public GBDetailGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBDetailGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ImageView mPic;

    private TextView mTitle;

    private TextView mGBPrice;

    private TextView mGBNum;

    private TextView mCommonPrice;

    private GBGoodsServiceView mService;


    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_gbd_goods, this);
        mPic = (ImageView)findViewById(R.id.iv_goods_pic);
        mTitle = (TextView)findViewById(R.id.tv_goods_title);
        mGBPrice = (TextView) findViewById(R.id.tv_gb_price);
        mGBNum = (TextView)findViewById(R.id.tv_group_num);
        mCommonPrice= (TextView) findViewById(R.id.tv_common_price);
        mService = (GBGoodsServiceView)findViewById(R.id.gbg_service);
    }

    @Override
    public void populate(GBDetailDTO dtoData) {
        // With data the card is filled and made visible again, which undoes a hide from an earlier
        // null populate.
        if(dtoData!=null){
            setData(dtoData);
            this.setVisibility(VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so an empty card takes no space in its parent.
            this.setVisibility(GONE);
        }

    }

    private void setData(GBDetailDTO dtoData) {
        // Loads the thumbnail with a default drawable shown before it arrives or if loading fails.
        GlideUtil.showWithDefaultImg(getContext(),mPic,dtoData.mallShopGoodsItem.thumbUrl,R.drawable.ls_default_img_400);
        TextViewUtil.setTextOrEmpty(mTitle,dtoData.mallShopGoodsItem.prodName);
        TextViewUtil.setTextOrEmpty(mGBNum,dtoData.active.fightGroupPeople+"人团");
        // The group price uses the group-buy red color and the ordinary price uses a grey font
        // color, each formatted as a spannable price string.
        TextViewUtil.setSpannableText(mGBPrice, StringUtil.priceString(dtoData.mallShopGoodsItem.strPrice,getContext(),10,13, R.color.ls_market_groupbooking_red) );
        TextViewUtil.setSpannableText(mCommonPrice,StringUtil.priceString(dtoData.mallShopGoodsItem.strRawPrice,getContext(),10,12,R.color.ls_font_color_9));

        // The service list is handed as-is to the child view, which renders it on its own.
        mService.populate(dtoData.servicesList);
    }
}
