/*
 * Renders a text view whose visual size follows a single scale factor, so an animator can drive
 * that one property and the view grows or shrinks both its drawn scale and its font size together.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GBAnimatorTextView extends AppCompatTextView{
    public GBAnimatorTextView(Context context) {
        super(context);
        init();
    }

    public GBAnimatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GBAnimatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Base font size in sp that setCurentScale multiplies; it is fixed at 15 by init, so any XML
     * text size is replaced once a scale is set.
     */
    private float textSize;
    private void init(){
        textSize = 15;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private float curentScale;

    public float getCurentScale() {
        return curentScale;
    }

    /**
     * Scales the view and its font at once; for example 1.2 sets the text to 15 × 1.2 = 18 sp and
     * also draws the whole view at 1.2×.
     */
    public void setCurentScale(float curentScale) {
        this.curentScale = curentScale;
        setScaleX(curentScale);
        setScaleY(curentScale);
        setTextSize(textSize * curentScale);
    }
}
