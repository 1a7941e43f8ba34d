/*
 * Draws a yellow ring segment whose length follows percent on a 0–100 scale, where 100 sweeps a
 * full circle; setPercent() stores the value and asks for a redraw.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.pinmoney.R;

public class CycleView extends View{

    public  float percent;

    public CycleView(Context context) {
        super(context);
    }

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getPercent() {
        return percent;
    }

    /**
     * Writing the public field directly skips invalidate(), so the arc does not change until
     * something else redraws the view.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        int paintWidth = DeviceUtils.dp2px(7);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(getResources().getColor(R.color.ls_color_line_yellow));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The bounds are inset by half the stroke so the stroke stays inside the view. The arc
        // starts at 30 degrees, measured clockwise from 3 o'clock, and sweeps 3.6 degrees per
        // unit, so percent 50 gives 180 degrees.
        canvas.drawArc(new RectF(paintWidth / 2, paintWidth / 2, getWidth() - paintWidth / 2, getHeight() - paintWidth / 2), 30, 3.6f * percent, false, paint);
    }
}
