/*
 * Supplies one banner page for the convenientbanner Holder contract: a center-cropped ImageView
 * whose picture GlideUtil loads from the ad's url.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.data.model.ADImageDO;

/**
 * Banner page for one ad image. createView runs before UpdateUI, which reuses the image it made.
 */
public class ADImageView implements Holder<ADImageDO> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ADImageDO data) {
        // A null item leaves whatever image the reused view held before.
        if (data != null) {
            GlideUtil.show(context, imageView, data.adUrl);
        }
    }
}
