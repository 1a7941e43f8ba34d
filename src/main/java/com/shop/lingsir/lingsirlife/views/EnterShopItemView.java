/*
 * Renders one shop row in a list: logo, name, heat value, opening hours, distance, brand and
 * take-out badges, hot-level icon and the nested DiscountListView. populate keeps the model and
 * calls setData, which fills the views and then switches colours, badges and icons between the
 * open look (status 1) and a greyed closed look. setHotLevel picks the heat icon using the same
 * status. Tapping the row opens the business detail screen for the stored shop's mchId.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.activity.BusinessDetailActivity;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;

public class EnterShopItemView extends RelativeLayout implements Populator<EnterShopInfoDO> {

    /**
     * Nested tag list; it receives the same model, so its expand flag is stored on the
     * EnterShopInfoDO shown in this row.
     */
    private DiscountListView discountLisrView;
    private EnterShopInfoDO enterShopInfoDO;
    private TextView tv_brand, tv_shop_name, tv_hot_value, tv_business_time, tv_distance;
    private ImageView iv_shop_head, iv_shop_off, iv_hot_level, iv_take_out_tag;

    public EnterShopItemView(Context context) {
        super(context);
        initView();
    }

    public EnterShopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EnterShopItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_life_view_shop_item, this);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        iv_take_out_tag = (ImageView) findViewById(R.id.iv_take_out_tag);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_hot_value = (TextView) findViewById(R.id.tv_hot_value);
        tv_business_time = (TextView) findViewById(R.id.tv_business_time);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        iv_shop_head = (ImageView) findViewById(R.id.iv_shop_head);
        iv_hot_level = (ImageView) findViewById(R.id.iv_hot_level);
        iv_shop_off = (ImageView) findViewById(R.id.iv_shop_off);
        discountLisrView = (DiscountListView) findViewById(R.id.discount_list);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View position) {
                // Taps made before the first populate have no shop and are ignored.
                if (enterShopInfoDO != null) {
                    BusinessDetailActivity.start(getContext(), enterShopInfoDO.mchId);

                }
            }
        });
    }

    private void setData(EnterShopInfoDO esido) {
        GlideUtil.showWithDefaultImg(getContext(),iv_shop_head, esido.iconUrl, R.drawable.ls_img_default);
        TextViewUtil.setTextOrEmpty(tv_shop_name,esido.shopName);
        // The fixed label in front means this text is never empty, whatever hot holds.
        TextViewUtil.setTextOrEmpty(tv_hot_value,"热度" + esido.hot);
        TextViewUtil.setTextOrEmpty(tv_business_time,esido.saleTime);
        TextViewUtil.setTextOrEmpty(tv_distance,StringUtil.distanceFormat(esido.distance));
        // Any non-zero brandFlag shows the brand badge.
        if (esido.brandFlag == 0) {
            tv_brand.setVisibility(GONE);
        } else {
            tv_brand.setVisibility(VISIBLE);
        }
        // The tag list does its own active or grey colouring from the same status field.
        discountLisrView.populate(esido);
        // Any status other than 1 counts as closed: the closed badge shows, the text turns grey
        // and the logo fades to 30% opacity. Both branches set each of these properties, so a
        // reused row never keeps the previous shop's look.
        if (esido.status == 1) {
            iv_shop_off.setVisibility(GONE);//是否关店
            tv_shop_name.setTextColor(getResources().getColor(R.color.ls_font_color_dark));
            tv_hot_value.setTextColor(getResources().getColor(R.color.ls_color_red));
            tv_distance.setTextColor(getResources().getColor(R.color.ls_font_color_3));
            tv_business_time.setTextColor(getResources().getColor(R.color.ls_font_color_6));
            tv_brand.setBackgroundResource(R.drawable.ls_life_brand);
            iv_shop_head.setAlpha(1.0f);
        } else {
            iv_shop_off.setVisibility(VISIBLE);
            tv_shop_name.setTextColor(getResources().getColor(R.color.ls_font_color_9));
            tv_hot_value.setTextColor(getResources().getColor(R.color.ls_font_color_9));
            tv_distance.setTextColor(getResources().getColor(R.color.ls_font_color_9));
            tv_business_time.setTextColor(getResources().getColor(R.color.ls_font_color_9));
            tv_brand.setBackgroundResource(R.drawable.ls_life_brand_rest);
            iv_shop_head.setAlpha(0.3f);
        }
        setHotLevel(esido);
        // The take-out badge shows only when supportWm is 1, and uses the grey icon when the shop
        // is closed.
        if (esido.supportWm == 1) {
            iv_take_out_tag.setVisibility(VISIBLE);
            if (esido.status == 1) {
                iv_take_out_tag.setImageResource(R.drawable.ls_life_take_out_tag);
            } else {
                iv_take_out_tag.setImageResource(R.drawable.ls_life_take_out_tag_g);
            }
        } else {
            iv_take_out_tag.setVisibility(GONE);
        }
    }



    @Override
    public void populate(EnterShopInfoDO enterShopInfoDO) {
        // A null model leaves the row showing its previous shop, and a tap still opens that
        // previous shop.
        if(enterShopInfoDO == null){
            return;
        }
        this.enterShopInfoDO = enterShopInfoDO;
        setData(enterShopInfoDO);
    }

    /**
     * Levels 1 to 3 map to their own icons, and any other value, such as 0 or 5, falls back to the
     * level 1 icon. Each level has a rest variant used when status is not 1; for example, hotLevel
     * 2 with status 0 gives ls_life_hot_rest_2.
     */
    public void setHotLevel(EnterShopInfoDO esido) {
        int hotLevel;
        if (esido.hotLevel == 1) {
            if (esido.status == 1) {
                hotLevel = R.drawable.ls_life_hot_1;
            } else {
                hotLevel = R.drawable.ls_life_hot_rest_1;
            }
        } else if (esido.hotLevel == 2) {
            if (esido.status == 1) {
                hotLevel = R.drawable.ls_life_hot_2;
            } else {
                hotLevel = R.drawable.ls_life_hot_rest_2;
            }
        } else if (esido.hotLevel == 3) {
            if (esido.status == 1) {
                hotLevel = R.drawable.ls_life_hot_3;
            } else {
                hotLevel = R.drawable.ls_life_hot_rest_3;
            }
        } else {
            if (esido.status == 1) {
                hotLevel = R.drawable.ls_life_hot_1;
            } else {
                hotLevel = R.drawable.ls_life_hot_rest_1;
            }
        }
        iv_hot_level.setImageResource(hotLevel);
    }

}
