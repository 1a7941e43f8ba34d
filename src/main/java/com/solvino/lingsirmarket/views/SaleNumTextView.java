/*
 * Draws a pill-shaped stock indicator: a rounded border with a lighter fill whose width matches
 * the share of items still available, behind centred text that states the stock. setSaleNum and
 * setAvailableNum store the counts, rewrite the text through updateNum and request a redraw.
 * onDraw paints the fill, then the border, then the text through super.onDraw. Height defaults to
 * 18dp unless the parent gives an exact height.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.solvino.market.appcommon.utils.DeviceUtils;

/**
 * 销售数量
 *
 */
public class SaleNumTextView extends AppCompatTextView {


    /**
     * Zero means not yet computed; onDraw sets it to half the height on first draw, giving
     * semicircular ends, and keeps that value afterwards.
     */
    private float mRadius = 0;//圆角的半径
    private Paint mPaint;

    private int mSaleNum = 0;//已卖
    private int mAvailableNum = 0;//可售
    private int mBorderColor;//边框色
    private int mFillColor;//填充色
    private float mBorderWidth;//边框宽度

    public SaleNumTextView(Context context) {
        super(context);
        init();
    }

    public SaleNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SaleNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBorderWidth = DeviceUtils.dp2px(1);
        mBorderColor = Color.parseColor("#FF516A");
        mFillColor = Color.parseColor("#FFE7EB");

        setGravity(Gravity.CENTER);

        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setTextColor(mBorderColor);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadius == 0) {
            // Integer division: a 55px height gives 27, not 27.5.
            mRadius = getHeight() / 2;
        }
        // Order matters: the fill goes first so the border stroke and then the text are painted
        // over it.
        drawProgress(canvas);
        drawBorder(canvas);
        super.onDraw(canvas);
    }

    /**
     * 画边框
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(mBorderColor);

        // Inset by half the stroke width so the whole stroke stays inside the view bounds.
        canvas.drawRoundRect(new RectF(mBorderWidth / 2, mBorderWidth / 2, getWidth() - mBorderWidth / 2, getHeight() - mBorderWidth / 2), mRadius, mRadius, mPaint);
    }

    /**
     * 画可售部分的区域
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        // Nothing is filled when no items remain available, which also covers both counts being
        // zero.
        if (mSaleNum + mAvailableNum == 0 || mAvailableNum == 0) {
            return;
        }

        // save and restore confine the clip to this fill, so the border and text drawn later are
        // not clipped.
        canvas.save();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFillColor);
        // e.g. 3 available, 1 sold, width 201px, border 3px: 3 / 4 * 198 = 148.5px filled from the
        // left.
        float right = (float)mAvailableNum / (mAvailableNum + mSaleNum)  * (getWidth() - mBorderWidth);
        // At least the corner radius wide, so a tiny share still shows a rounded left cap.
        right = Math.max(mRadius, right);

        canvas.clipRect(new RectF(0, 0, right, getHeight()));// 设置画布裁减区域
        canvas.drawRoundRect(new RectF(mBorderWidth, mBorderWidth, getWidth() - mBorderWidth, getHeight() - mBorderWidth), mRadius, mRadius, mPaint);
        canvas.restore();
    }

    public void setAvailableNum(int num) {
        mAvailableNum = num;
        updateNum();
        postInvalidate();
    }

    public void setSaleNum(int saleNum) {
        mSaleNum = saleNum;
        updateNum();

        postInvalidate();
    }

    private void updateNum() {
        // Text priority: zero available gives the sold-out message, nothing sold yet gives the
        // limited-quantity message, and otherwise the remaining-count message.
        if (mAvailableNum == 0) {
            setText("特价已售完");
        } else if (mSaleNum == 0 && mAvailableNum != 0) {
            setText("限量" + mAvailableNum + "件");
        } else {
            setText("仅剩" + mAvailableNum + "件");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // super.onMeasure already ran, so this replaces the measured size with the width spec
        // size; with an AT_MOST or UNSPECIFIED height the view is fixed at 18dp.
        if(heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, DeviceUtils.dp2px(18));
        }
    }
}
