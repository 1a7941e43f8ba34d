/*
 * Draws a span of text as a rounded, filled tag with smaller, centered text. getSize reserves the
 * measured width plus four paddings, and draw paints the box and then the text with the shared
 * Paint, restoring its color afterwards.
 */
package com.solvino.market.trade.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.solvino.market.appcommon.utils.DeviceUtils;

/**
 * 文字标记Span
 */
public class TextTagSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;

    private int mRoundSize = DeviceUtils.dp2px(13);
    private int mTextPadding = DeviceUtils.dp2px(7);

    public TextTagSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i1, Paint.FontMetricsInt fontMetricsInt) {
        // Measured at the paint's full text size, while draw uses 70% of it, so the drawn box is
        // narrower than the reserved width; e.g. 100px of text with 14px padding reserves 156px.
        return (int) paint.measureText(charSequence, i, i1) + mTextPadding * 4;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i1, float x, int top, int y, int bottom, Paint paint) {

        int color = paint.getColor();

        paint.setColor(bgColor);//设置背景颜色
        paint.setTextSize(paint.getTextSize() * 0.7F);//设置字体大小
        float baseLine = paint.getTextSize();
        float measureText = paint.measureText(charSequence, i, i1);
        // The box runs from half a padding past x to three paddings past the shrunken text, inset
        // 2dp top and bottom. Placing the baseline baseLine/3 below centerY roughly centres the
        // glyphs vertically.
        RectF rectF = new RectF(x + mTextPadding / 2, top + DeviceUtils.dp2px(2), x + (measureText + mTextPadding * 3), bottom - DeviceUtils.dp2px(2));
        canvas.drawRoundRect(rectF, mRoundSize, mRoundSize, paint);
        paint.setColor(textColor);//设置文字颜色
        paint.setTextAlign(Paint.Align.CENTER);//设置文字居中
        canvas.drawText(charSequence, i, i1, rectF.centerX(), rectF.centerY() + baseLine / 3, paint);
        paint.setColor(color);
    }
}
