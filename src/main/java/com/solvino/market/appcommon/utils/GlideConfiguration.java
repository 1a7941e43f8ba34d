package com.solvino.market.appcommon.utils;

import android.content.Context;

import com.bumptech.glide.d.a;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {
    @Override
    public void applyOptions(Context context, j builder) {
        // Decoded bitmaps prefer ARGB_8888, four bytes per pixel, over lower-memory formats.
        builder.a(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, i glide) {

    }


}
