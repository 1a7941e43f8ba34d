/*
 * Card for one recommended goods item: thumbnail, name, description and price on a white
 * background. populate sizes the thumbnail to about half the screen width at the item's aspect
 * ratio. It then fills the texts and image, and only after that stores the item as the card's
 * click target. A tap routes to that item's jumpUrl through Router with no URL handler.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.RecommendGoodDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;

public class RecommendCommonView extends RelativeLayout implements Populator<RecommendGoodDO> {
    private ImageView mThumb;
    private TextView mTitle,mContent,mPrice;
    private RecommendGoodDO recommendGoodDO;

    public RecommendCommonView(Context context) {
        super(context);
        initView();
    }

    public RecommendCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_recommendcommonview, this);

        mThumb = (ImageView) findViewById(R.id.iv_good_thum);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mPrice = (TextView) findViewById(R.id.tv_price);
        setBackgroundResource(R.color.ls_white);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any item is populated do nothing.
                if(recommendGoodDO == null)return;
                Router.execute(getContext(),recommendGoodDO.jumpUrl,null);
            }
        });

    }
    /**
     * Width is half of the device width minus a 5dp gap, and height keeps the item's
     * width-to-height ratio. E.g. on a 1080-pixel screen with dp2px(5) at 15, width is (1080-15)/2
     * = 532, and a 400x300 item gets height 532*300/400 = 399.
     */
    private void setImgWidth(RecommendGoodDO goodsDO){
        int padding = DeviceUtils.dp2px(5);
        int wight = (DeviceUtils.deviceWidth() -padding)/2;
        int hight = (int)((float)(wight *goodsDO.height)/goodsDO.width);
        ViewGroup.LayoutParams params = mThumb.getLayoutParams();
        params.height = hight;
        params.width = wight;
        mThumb.setLayoutParams(params);
    }

    @Override
    public void populate(RecommendGoodDO recommendGoodDO) {
        if(recommendGoodDO != null){
            setData(recommendGoodDO);
            this.recommendGoodDO = recommendGoodDO;
        }
    }

    /**
     * Calling setData directly redraws the card but leaves the stored click target unchanged; only
     * populate updates it.
     */
    public void setData(RecommendGoodDO goodsDO){
        setImgWidth(goodsDO);
        TextViewUtil.setTextOrEmpty(mTitle, goodsDO.name);
        TextViewUtil.setTextOrEmpty(mContent, goodsDO.desc);
        TextViewUtil.setTextOrEmpty(mPrice, "¥" + getShowPrice(goodsDO));
        GlideUtil.showWithDefaultImg(getContext(), mThumb, goodsDO.picUrl, this.getResources().getDrawable(R.drawable.ls_default_img_100x100));
    }

    /**
     * strLingPrice is shown when numLingPrice is positive, otherwise strRealPrice; e.g.
     * numLingPrice 0 shows the real price.
     */
    private String getShowPrice(RecommendGoodDO goodsDO){
        String price = goodsDO.strRealPrice;
        if(goodsDO.numLingPrice > 0){
            price = goodsDO.strLingPrice;
        }
        return price;
    }
}
