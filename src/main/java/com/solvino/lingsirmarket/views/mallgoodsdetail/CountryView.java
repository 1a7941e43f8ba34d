/*
 * Shows a delivery tip line with an optional country flag for a mall product. The view starts
 * hidden in initView and becomes visible only when populate receives a product with a non-empty
 * delivery tip. setData then shows the flag image if a flag URL exists and binds the tip text.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.market.appcommon.utils.GlideUtil;

public class CountryView extends ConstraintLayout implements Populator<MallGoodsDetailDTO.MallShopGoodsBean> {
    private ImageView mCountryFlag;
    private TextView mTag;

    public CountryView(Context context) {
        super(context);
        initView();
    }

    public CountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_countryview, this);

        setBackgroundResource(R.color.ls_white);

        // Hidden from the start so nothing appears before populate has data.
        setVisibility(GONE);

        mCountryFlag = (ImageView) findViewById(R.id.iv_country_flag);
        mTag = (TextView) findViewById(R.id.tv_country_tag);
    }

    @Override
    public void populate(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean) {
        // A product without a delivery tip hides the whole view, even if it has a flag URL.
        if (mallShopGoodsBean == null || TextUtils.isEmpty(mallShopGoodsBean.deliveryTip)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setData(mallShopGoodsBean);
    }

    private void setData(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean) {
        if (TextUtils.isEmpty(mallShopGoodsBean.flagUrl)) {
            // The flag is collapsed rather than left blank when no URL is given, so only the tip
            // text is shown.
            mCountryFlag.setVisibility(GONE);
        } else {
            mCountryFlag.setVisibility(VISIBLE);
            GlideUtil.showWithDefaultImg(getContext(), mCountryFlag, mallShopGoodsBean.flagUrl,R.drawable.ls_default_img_50);
        }

        ViewUtil.setText(mTag, mallShopGoodsBean.deliveryTip);
    }
}
