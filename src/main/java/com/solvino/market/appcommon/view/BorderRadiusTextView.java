/*
 * Draws a rounded outline over a TextView after the TextView has drawn its own text.
 * setBorderTextColor sets the colour, arms the border and forces a redraw; onDraw then strokes a
 * round rect just inside the view's bounds. The paint and the rect are reused on every draw.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvino.market.appcommon.utils.DeviceUtils;

/**
 * TextView with a 1px rounded border (2dp corners) in the colour set by setBorderTextColor; no
 * border until a colour is set.
 */
public class BorderRadiusTextView extends TextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean hasBorder;

    public BorderRadiusTextView(Context context) {
        super(context);
        init();
    }

    public BorderRadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width 1 is in pixels, not dp, so the line stays one pixel wide on every screen.
        borderPaint.setStrokeWidth(1);
    }

    public void setBorderTextColor(int color) {
        borderPaint.setColor(color);
        hasBorder = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasBorder) {
            float radius = DeviceUtils.dp2px(2);
            // The stroke is centred on the path, so the half-pixel inset keeps the whole 1px line
            // inside the view instead of half of it being clipped at the edges.
            rect.set(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }
}
