/*
 * Glide transformation that crops a bitmap to its centred square and paints it as a circle, with
 * an optional ring of a given width and colour around it. A shader over the source is offset so
 * the centre of the source lands in the circle. It is drawn onto a bitmap taken from Glide's pool
 * when one is available. The result is wrapped with the pool so Glide can recycle it.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CircleTransformation implements Transformation<Bitmap> {

    /**
     * Supplies the output bitmap and is the pool the returned resource is released to.
     */
    private BitmapPool mBitmapPool;
    private int mRingWidth; //空心边线宽度
    /**
     * Used only when mRingWidth is positive.
     */
    private int mCircleColor;

    public CircleTransformation(Context context, int ringWidth , int circleColor) {
        // The pool-only constructor leaves ring width and colour at 0, so no ring is drawn.
        this(Glide.get(context).getBitmapPool());
        mRingWidth = ringWidth;
        mCircleColor = circleColor;
    }

    public CircleTransformation(BitmapPool pool) {
        mBitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Side of the largest centred square; a 300x200 source gives size 200, x = 50 and y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifts the shader by the crop offset so that, for the 300x200 case, source column 50
        // maps to output column 0. Skipped when the source is already square.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Half the square side, so the filled circle touches all four edges.
        float r = size / 2f;
        //填充颜色
        canvas.drawCircle(r, r, r, paint);

        if (mRingWidth > 0) {

            //画空心效果
            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(mRingWidth);

            // A stroke is centred on its path, so the radius is pulled in by half the width
            // (integer division). Width 6 on size 200 gives radius 97, with the stroke spanning 94
            // to 100. Width 1 would give 1/2 = 0, hence its own case.
            circlePaint.setColor(mCircleColor);
            //画圆  半径 = mRingWidth/2 . 因为空心的圆  边线是从图片的最边庄画的
            //所以当画线宽度为1的时候, 你的半径减一点, 否则不够渲染
            canvas.drawCircle(r, r, mRingWidth == 1 ? r - 1 :r - mRingWidth/2, circlePaint);
        }

        // Wraps the bitmap with the pool so Glide can recycle it when the resource is released.
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        // Glide uses this in its cache key, so it includes the ring width and colour.
        return "YYCircleTransformation(" + mRingWidth + "," + mCircleColor + ")";
    }
}
