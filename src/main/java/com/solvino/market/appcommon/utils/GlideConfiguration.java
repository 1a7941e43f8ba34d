/*
 * Glide module that changes only decoding: applyOptions makes bitmaps decode preferring ARGB_8888,
 * four bytes per pixel with alpha, and registerComponents adds nothing.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }


}
