/*
 * Shows a list of BannerItemDO images in a ConvenientBanner carousel, sized to a given width and a
 * height ratio. Looping, auto-turning every 5000 ms and dot indicators are turned on whenever the
 * list does not hold exactly one banner; a single banner gets neither looping nor dots. The two
 * shorter overloads supply the device width, and for the three-argument one also a 0.32 ratio and
 * CENTER_CROP, before delegating to the full overload. Pages are built by ImageBannerHolder, which
 * loads each image through GlideUtil with a default placeholder.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.model.BannerItemDO;

import java.util.ArrayList;

public class ConvenientBannerUtil {

    public static void showWithBottomDot(ConvenientBanner mFlipper, ArrayList<BannerItemDO> banners, float heightRatio, OnItemClickListener onItemClickListener, ImageView.ScaleType scaleType) {
        showWithBottomDot(mFlipper, banners, DeviceUtils.deviceWidth(), heightRatio, onItemClickListener, scaleType);
    }

    /**
     * Full variant that the other overloads call. Layout params must already exist on the banner,
     * since they are read and changed in place rather than created.
     */
    public static void showWithBottomDot(ConvenientBanner mFlipper, ArrayList<BannerItemDO> banners, int maxWidth, float heightRatio, OnItemClickListener onItemClickListener, final ImageView.ScaleType scaleType) {
        if (banners.size() == 1) {
            mFlipper.setCanLoop(false);
        } else {
            mFlipper.setCanLoop(true);
            // Checking isTurning avoids calling startTurning again on a banner that is already
            // turning when this method runs a second time.
            if (!mFlipper.isTurning()) {
                mFlipper.startTurning(5000L);
            }
            mFlipper.setPageIndicator(new int[]{R.drawable.ls_banner_dot_def,R.drawable.ls_banner_dot_select});
        }
        ViewGroup.LayoutParams params = mFlipper.getLayoutParams();
        params.width = maxWidth;
        // The product is truncated by the int cast, e.g. width 1080 with ratio 0.32 gives 345.6,
        // so the height is 345.
        params.height = (int) (maxWidth * heightRatio);
        mFlipper.setLayoutParams(params);
        mFlipper.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<ImageBannerHolder>() {
            @Override
            public ImageBannerHolder createHolder() {
                return new ImageBannerHolder(scaleType);
            }
        },banners);
        mFlipper.setOnItemClickListener(onItemClickListener);
    }

    public static void showWithBottomDot(ConvenientBanner mFlipper, ArrayList<BannerItemDO> banners, OnItemClickListener onItemClickListener) {
        showWithBottomDot(mFlipper, banners, DeviceUtils.deviceWidth(), 320f/1000, onItemClickListener, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * createView stores the ImageView in a field that UpdateUI later fills. Each holder instance
     * therefore drives exactly one view, and createView must run before UpdateUI.
     */
    public static class ImageBannerHolder implements Holder<BannerItemDO> {
        private ImageView imageView;
        private ImageView.ScaleType scaleType;
        public ImageBannerHolder(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerItemDO data) {
            // Prefers picUrl and falls back to mediaUrl only when picUrl is null or empty.
            if(TextUtils.isEmpty(data.picUrl)) {
                GlideUtil.showWithDefaultImg(context, imageView, data.mediaUrl, R.drawable.ls_img_default);
            } else {
                GlideUtil.showWithDefaultImg(context, imageView, data.picUrl, R.drawable.ls_img_default);
            }
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(scaleType);
            return imageView;
        }
    }
}
