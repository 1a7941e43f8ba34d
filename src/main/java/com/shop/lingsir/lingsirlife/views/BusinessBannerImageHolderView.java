/*
 * Banner page holder for the business detail carousel that shows each item's mediaUrl image,
 * center-cropped.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solvino.market.appcommon.model.BannerItemDO;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.shop.lingsir.lingsirlife.R;

public class BusinessBannerImageHolderView implements Holder<BannerItemDO> {
    /**
     * Kept between the two calls, so UpdateUI relies on createView having run on the same
     * instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.ls_pinmoney_banner_item, null);
        imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerItemDO data) {
        GlideUtil.show(context, imageView, data.mediaUrl);
    }

}
