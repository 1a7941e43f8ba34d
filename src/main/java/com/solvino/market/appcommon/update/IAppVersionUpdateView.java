/*
 * Flat horizontal progress bar for the update dialog. onDraw fills the full width with the
 * background colour, then fills the left part with the line colour in proportion to progress. The
 * size comes from onSizeChanged, and each setter calls postInvalidate, so the setters work from
 * any thread.
 */
package com.solvino.market.appcommon.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.market.appcommon.R;

public class IAppVersionUpdateView extends View {

    private Paint paint;
    private int viewWidth;
    private int viewHeight;

    private int bgColor;
    private int lineColor;

    private float progress = 0.0f;

    public IAppVersionUpdateView(Context context) {
        super(context);
        initPaint();
    }

    public IAppVersionUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public IAppVersionUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        bgColor = Color.TRANSPARENT;
        // The orange line colour comes from resources. The background starts transparent, so only
        // the filled part shows until setBgColor is called.
        lineColor = getResources().getColor(R.color.ls_font_color_orange);
    }

    private void drawBar(Canvas canvas, float value, int color) {
        // The width scales with the value. For example, a 400 px wide view at progress 0.25 draws
        // a 100 px bar. Values above 1 are not clamped and can draw past the edge.
        RectF rectF = new RectF(0, 0, viewWidth * value, viewHeight);
        paint.setColor(color);
        canvas.drawRect(rectF, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas, 1.0f, bgColor);
        // Drawn second so that it covers the background. Before the first layout both sizes are 0
        // and nothing shows.
        drawBar(canvas, progress, lineColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        postInvalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        postInvalidate();
    }

    /**
     * Takes a fraction from 0 to 1, as AppVersionDialog.updateProgress passes it on.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
