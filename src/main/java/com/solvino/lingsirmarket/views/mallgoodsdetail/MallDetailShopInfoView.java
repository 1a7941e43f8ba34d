/*
 * Header card showing the shop behind a mall product; clicking it records a tracking event and
 * opens the shop page. populate hides the card when there is no shop info; otherwise it stores the
 * item in mData and binds the shop name, description and icon. The card-wide click listener reads
 * mData, so it does nothing until a successful populate. It routes to the shop page only for
 * non-medical goods, matching populate hiding the visit label for them.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;
import com.solvino.market.appcommon.utils.GlideUtil;

/**
 * ClassName: MallDetailShopInfoView
 * Describe: 头部商户信息页面
 *
 */

public class MallDetailShopInfoView extends CoordinatorLayout implements Populator<MallGoodsDetailDTO> {
    private ImageView mShopIconIv;
    private TextView tv_see_all;
    private TextView mShopNameTv;
    private TextView mShopDetailTv;

    /**
     * Last item that had shop info, read by the click handler. A later populate with null data
     * hides the card but leaves this value unchanged.
     */
    private MallGoodsDetailDTO mData;

    public MallDetailShopInfoView(Context context) {
        super(context);
        init();
    }

    public MallDetailShopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MallDetailShopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        inflate(getContext(), R.layout.ls_market_view_mall_goods_detail_shop, this);
        mShopIconIv = (ImageView) findViewById(R.id.iv_shop);
        tv_see_all = (TextView) findViewById(R.id.tv_see_all);
        mShopNameTv = (TextView) findViewById(R.id.tv_name);
        mShopDetailTv = (TextView) findViewById(R.id.tv_desc);
        // clickListener is a field initializer, which runs before the constructor body, so it is
        // already set here.
        setOnClickListener(clickListener);
    }

    @Override
    public void populate(MallGoodsDetailDTO item) {
        if (item == null || item.shopInfo == null) {
            setVisibility(GONE);
            return;
        }
        this.mData = item;
        setVisibility(VISIBLE);

        ViewUtil.bindText(mShopNameTv, mData.shopInfo.shopName);
        ViewUtil.bindText(mShopDetailTv, mData.shopInfo.shopDesc);
        GlideUtil.showWithSolvino(getContext(), mShopIconIv, mData.shopInfo.iconUrl);

        // Medical goods get no visit label, and the click handler skips navigation for them too.
        if(item.isMedicalGoods){
            tv_see_all.setVisibility(GONE);
        }else {
            tv_see_all.setVisibility(VISIBLE);
            tv_see_all.setText("进店逛逛");
        }

    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before any successful populate are ignored.
            if(mData != null && mData.shopInfo != null){
                // Tracking needs the goods item fields, so the event is sent only when the item
                // exists; navigation below does not depend on it.
                if(mData.mallShopGoodsItem != null){
                    EventTracker.onEvent(getContext(), TrackEventId.SHOP_INFO_CLICK,
                            TrackParams.of("skuID",mData.mallShopGoodsItem.skuId),
                            TrackParams.of("spuID",mData.mallShopGoodsItem.spuId),
                            TrackParams.of("商品名称",mData.mallShopGoodsItem.prodName),
                            TrackParams.of("售价",mData.mallShopGoodsItem.strPrice),
                            TrackParams.of("店铺ID",mData.shopInfo.shopId));
                }

                // Builds the shop route by appending the shop id as the shopId query value.
                if(!mData.isMedicalGoods) Router.execute(getContext(), "demoshop://page/shop?shopId="+mData.shopInfo.shopId,null);
            }
        }
    };

}
