/*
 * Shows one recommended good as a full-screen-wide card with image, title, description and price.
 * populate keeps the good and fills the views through setData, and a tap routes to the kept good's
 * jumpUrl. The image height is scaled from the good's own width and height so the picture keeps
 * its proportions. The price shows the ling price when it is positive and the real price
 * otherwise.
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

public class RecommendHoriView extends RelativeLayout implements Populator<RecommendGoodDO> {


    private TextView mContent;


    public RecommendHoriView(Context context) {
        super(context);
        initView();
    }

    public RecommendHoriView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendHoriView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Last good passed to populate; read by the click listener, and null until populate gets a
     * non-null good.
     */
    private RecommendGoodDO recommendGoodDO;
    private ImageView mThumb;
    private TextView mTitle;
    private TextView mPrice;


    /**
     * Chooses by the numeric field but returns the string field: numLingPrice 0 or below gives
     * strRealPrice, any positive value gives strLingPrice.
     */
    private String getShowPrice(RecommendGoodDO rgdo) {
        if (rgdo.numLingPrice > 0) {
            return rgdo.strLingPrice;
        }
        return rgdo.strRealPrice;

    }


    private void initView(){
        inflate(getContext(), R.layout.ls_view_recommendhoriview, this);

        mThumb = (ImageView) findViewById(R.id.iv_good_thum) ;
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mPrice = (TextView) findViewById(R.id.tv_price);

        setBackgroundResource(R.color.ls_white);

        // Taps before the first non-null populate do nothing, as no good is stored yet.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recommendGoodDO!=null){
                    Router.execute(getContext(),recommendGoodDO.jumpUrl,null);
                }
            }
        });
    }


    /**
     * The image fills the device width and its height follows the ratio, e.g. a 400x300 good on a
     * 1080px-wide screen gives 300*1080/400 = 810px high.
     */
    private void setImgWidth(RecommendGoodDO rgdo){
        int wid = DeviceUtils.deviceWidth();
        int height = (int) ((float) (rgdo.height*wid)/rgdo.width);

        ViewGroup.LayoutParams layoutParams=mThumb.getLayoutParams();
        layoutParams.height=height;
        layoutParams.width=wid;
        mThumb.setLayoutParams(layoutParams);
    }


    @Override
    public void populate(RecommendGoodDO recommendGoodDO) {
        if(recommendGoodDO!=null){
            // Calling setData directly redraws the card but does not change the good the click
            // listener routes to; only populate updates it.
            setData(recommendGoodDO);
            this.recommendGoodDO = recommendGoodDO;
        }
    }

    public void setData(RecommendGoodDO rgdo){

        setImgWidth(rgdo);

        TextViewUtil.setTextOrEmpty(mTitle, rgdo.name);
        TextViewUtil.setTextOrEmpty(mContent,rgdo.desc);
        // The chosen price string gets a yuan sign in front, e.g. "12.80" becomes "¥12.80".
        TextViewUtil.setTextOrEmpty(mPrice,"¥"+getShowPrice(rgdo));

        // A 100x100 default drawable is handed to the loader along with the picture URL.
        GlideUtil.showWithDefaultImg(getContext(), mThumb, rgdo.picUrl, getResources().getDrawable(R.drawable.ls_default_img_100x100));

    }



}
