/*
 * Glide transformation that centre-crops a bitmap into a square whose side is the larger of the
 * requested width and height. For example, a 200x120 request gives a 200x200 result. The side is
 * kept in a field because getId, which Glide uses in its cache key, reports it.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CropSquareTransformation extends BitmapTransformation {

    private int size;

    public CropSquareTransformation(Context context) {
        super(context);
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                                         int outHeight) {
        size = Math.max(outWidth, outHeight);
        Bitmap bitmap =
                pool.get(size, size, Bitmap.Config.ARGB_8888);
        return TransformationUtils.centerCrop(bitmap, toTransform, size, size);

    }

    @Override
    public String getId() {
        // Reports the side from the most recent transform, or 0 before any transform has run.
        return "CropSquareTransformation(width=" + size + ", height=" + size + ")";
    }
}
