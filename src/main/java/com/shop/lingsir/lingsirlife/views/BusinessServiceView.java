/*
 * Shows one service entry of a business: an inflated item layout whose four child views are bound
 * by ButterKnife when the view is built, then filled by populate from a
 * BusinessDetailDO.ServiceDO. Every constructor runs initView, so the bound fields are set before
 * populate can be called.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.BusinessDetailDO;

public class BusinessServiceView extends RelativeLayout implements Populator<BusinessDetailDO.ServiceDO> {

    @BindView(R.id.tv_name)
    TextView mServiceName;
    @BindView(R.id.tv_cur_price)
    TextView mNewPriceTv;
    @BindView(R.id.tv_old_price)
    TextView mOldPriceTv;
    @BindView(R.id.iv_avatar)
    ImageView mPicIv;

    public BusinessServiceView(Context context) {
        super(context);
        initView();
    }

    public BusinessServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BusinessServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_business_service_item, this);
        ButterKnife.bind(this);
    }

    @Override
    public void populate(BusinessDetailDO.ServiceDO sdo) {

        // A null service leaves the views showing whatever they showed before, which matters when
        // this view is reused for another entry.
        if (sdo != null) {
            GlideUtil.showWithDefaultImg(getContext(), mPicIv, sdo.thumbUrl, R.drawable.ls_img_default);
            mServiceName.setText(sdo.prodName);//name
            mNewPriceTv.setText(sdo.price);//newprice
            // setFlags replaces every paint flag with strike-through alone, which drops
            // anti-aliasing, so the next line turns it back on.
            mOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            mOldPriceTv.getPaint().setAntiAlias(true);
            // The old price gets a ¥ prefix, while the new price above is shown exactly as given.
            mOldPriceTv.setText("¥" + sdo.rawPrice);
        }
    }
}
