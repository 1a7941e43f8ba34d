/*
 * Glide transformation that keeps the bitmap's size and redraws it as a rounded rectangle. The
 * constructor converts the radius from dp to pixels once. transform paints a pooled or new
 * ARGB_8888 bitmap through a shader over the source, and getId folds the radius into the cache
 * key.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.solvino.market.appcommon.utils.DeviceUtils;

/**
 * Draws the image with rounded corners; the radius is given in dp (4dp by default).
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, taken from dp2px at construction.
     */
    private final float radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        this.radius = DeviceUtils.dp2px(radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The shader maps the source one to one, so a rounded rect covering the whole bitmap
        // reproduces the image with its corners cut away.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the radius means that, for example, a 4dp transform and an 8dp transform cache
        // separate results for the same image.
        return getClass().getName() + radius;
    }
}
