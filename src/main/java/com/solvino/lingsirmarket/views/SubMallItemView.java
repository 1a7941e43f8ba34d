/*
 * Shows one good in a two-column sub-mall grid: a square thumbnail, title, suggestion tip, two
 * prices, a "new" flag, a sale-status badge and an optional ling price row. populate keeps the
 * good, and a tap opens MallGoodsDetailActivity for the good's innerCode. The thumbnail size is
 * fixed once in initView from the screen width.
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
import com.solvino.lingsirmarket.activity.MallGoodsDetailActivity;
import com.solvino.lingsirmarket.data.model.MallGoodsDO;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;

public class SubMallItemView extends RelativeLayout implements Populator<MallGoodsDO> {

    private ImageView iv_thumb;
    private ImageView mGoodStatusIv;
    private TextView tv_title;
    private TextView tv_isnew;
    private TextView tv_desc;
    private TextView tv_saleprice;
    private TextView tv_lingsirprice;


    public SubMallItemView(Context context) {
        super(context);
        initView();
    }

    public SubMallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Only this constructor also sets a white background; the other two leave the default.
     */
    public SubMallItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setBackgroundColor(getContext().getResources().getColor(R.color.ls_white));
    }

    private void initView(){
        inflate(getContext(), R.layout.ls_view_submall_item, this);
        iv_thumb = (ImageView) findViewById(R.id.iv_good_thum);
        mGoodStatusIv = (ImageView) findViewById(R.id.iv_good_status);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_isnew = (TextView) findViewById(R.id.tv_isnew);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_saleprice = (TextView) findViewById(R.id.tv_old_price);
        tv_lingsirprice = (TextView) findViewById(R.id.tv_solvino_price);

        // Square side is half the screen less 35dp of margins, e.g. 1080px at 3x density: (1080 -
        // 105) / 2 = 487px, integer-divided.
        int wid = (DeviceUtils.deviceWidth()-DeviceUtils.dp2px(35))/2;

        ViewGroup.LayoutParams layoutParams=iv_thumb.getLayoutParams();
        layoutParams.height=wid;
        layoutParams.width=wid;
        iv_thumb.setLayoutParams(layoutParams);

        // 20dp of bottom padding separates this tile from the row below.
        setPadding(0,0,0,DeviceUtils.dp2px(20));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first non-null populate are ignored.
                if(goodsDO!=null)
                    MallGoodsDetailActivity.open(getContext(),goodsDO.innerCode);
            }
        });

    }

    /**
     * Holds the MallGoodsDO from populate under its GoodsDO type; only innerCode is read from it.
     */
    private GoodsDO goodsDO;
    @Override
    public void populate(MallGoodsDO goodsDO) {
        if(goodsDO!=null){
            setData(goodsDO);
            // setData can also be called directly, but only populate updates the good the tap
            // opens.
            this.goodsDO = goodsDO;
        }
    }

    public void setData(MallGoodsDO mgdo){

        TextViewUtil.setTextOrEmpty(tv_title, mgdo.prodName);
        TextViewUtil.setTextOrEmpty(tv_desc, mgdo.suggestTip);
        // The view found by the old-price id shows strPrice, while the ling price view shows
        // strLingPrice, each with a yuan sign.
        TextViewUtil.setTextOrEmpty(tv_saleprice, "¥" + mgdo.strPrice);
        TextViewUtil.setTextOrEmpty(tv_lingsirprice, "¥" + mgdo.strLingPrice);
        GlideUtil.show(getContext(), iv_thumb, mgdo.thumbUrl);
        tv_isnew.setVisibility(mgdo.isNew ? VISIBLE : GONE);

        // saleStatus 2 and 0 map to different badge images; any other value hides the badge.
        if (mgdo.saleStatus == 2) {
            mGoodStatusIv.setVisibility(VISIBLE);
            mGoodStatusIv.setImageResource(R.drawable.ls_market_good_sell_out);
        } else if (mgdo.saleStatus == 0) {
            mGoodStatusIv.setVisibility(VISIBLE);
            mGoodStatusIv.setImageResource(R.drawable.ls_market_good_out_sell);
        } else {
            mGoodStatusIv.setVisibility(GONE);
        }
        // Any non-zero numLingPrice, negative included, shows the ling price row; only exactly 0
        // hides it.
        if(mgdo.numLingPrice!=0){
            findViewById(R.id.layout_lingprice).setVisibility(VISIBLE);
        }else{
            findViewById(R.id.layout_lingprice).setVisibility(GONE);
        }

    }



}
