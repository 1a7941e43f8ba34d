/*
 * Draws one column of a logistics timeline: a point icon centred at the top and, unless switched
 * off, a vertical dashed line running from just below the icon to the bottom edge. Sizes given in
 * dp are converted once in init. onMeasure may shrink the icon height, and onSizeChanged records
 * the width and height that the drawing methods centre against. setSelectPoint swaps between the
 * dot icon (9dp wide) and the cycle icon (7dp wide) and schedules a redraw, while setLineShow only
 * stores its flag.
 */
package com.solvino.market.trade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.trade.R;

/**
 *  物流位置点和虚线线view
 */

public class LogisticsPointLineView extends View {

    /**
     * These are set in onSizeChanged. Every drawn rectangle and the line are centred on mWidth /
     * 2.
     */
    private float mWidth;
    private float mHeight;
    private int arrowWidth;
    private int arrowHeight;

    private int selectIconWidth;
    private int unSelectIconWidth;

    /**
     * This flag chooses both the icon drawable and the drawn size of the icon.
     */
    private boolean isSelectPoint = false;

    private int pointIconWidth;
    private int pointIconHeight;
    private Paint mPaint;

    /**
     * These values form the dash pattern: lineHeight px drawn, then spaceHeight px of gap, with
     * lineWidth as the stroke width.
     */
    private int lineWidth;
    private int lineHeight;
    private int spaceHeight;
    private int lineColor;

    //是否显示线
    private boolean isLineShow = true;

    public LogisticsPointLineView(Context context) {
        super(context);
        init();
    }

    public LogisticsPointLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsPointLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//消除锯齿
        pointIconWidth = DeviceUtils.dp2px(9);
        pointIconHeight = DeviceUtils.dp2px(9);
        selectIconWidth = DeviceUtils.dp2px(9);
        unSelectIconWidth = DeviceUtils.dp2px(7);
        arrowWidth = DeviceUtils.dp2px(5.5f);
        arrowHeight = DeviceUtils.dp2px(5.5f);
        lineWidth = DeviceUtils.dp2px(0.5f);
        lineHeight = DeviceUtils.dp2px(3.5f);
        spaceHeight = DeviceUtils.dp2px(2.5f);
        lineColor = ContextCompat.getColor(getContext(), R.color.ls_color_cb);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLocationIcon(canvas);
        // The icon is drawn first, and the line starts below it, so the two do not overlap.
        if(isLineShow) {
            drawLine(canvas);
        }
    }

    private void drawLocationIcon(Canvas canvas){
        int resId = isSelectPoint ? R.drawable.ls_trade_icon_dot_logistics : R.drawable.ls_trade_icon_cycle_logistics;
        // The bitmap is decoded from resources on each draw and scaled from its full bounds into
        // the target rectangle, so its pixel size need not match the icon width.
        Bitmap selectIcon = BitmapFactory.decodeResource(getResources(), resId);
        canvas.drawBitmap(selectIcon,
                new Rect(0,0,selectIcon.getWidth(),selectIcon.getHeight()),calculatePointLocation(isSelectPoint),mPaint);
    }

    private void drawArrow(Canvas canvas){
        Bitmap arrowImage = BitmapFactory.decodeResource(getResources(), R.drawable.ls_trade_arrow_up);
        canvas.drawBitmap(arrowImage,
                new Rect(0,0,arrowImage.getWidth(),arrowImage.getHeight()),calculateArrowLocation(),mPaint);
    }


    private void drawLine(Canvas canvas) {
        // mPaint is shared with the icon draw, and these stroke settings stay on it after this
        // call.
        mPaint.setPathEffect(new DashPathEffect(new float[]{lineHeight,spaceHeight}, 0));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(lineColor);
        // The line starts one dash length below the icon height. With pointIconHeight 18 and
        // lineHeight 7, it runs from y 25 to mHeight.
        canvas.drawLine(mWidth / 2, pointIconHeight + lineHeight, mWidth / 2, mHeight, mPaint);
    }


    /**
     * Returns a square of the chosen icon width at the top, centred horizontally. With mWidth 40
     * and an icon width of 14, left is 13, right is 27, top is 0 and bottom is 14. The square's
     * height is the icon width, not pointIconHeight.
     */
    private Rect calculatePointLocation(boolean isSelect){
        int selectIconWidth = isSelect ? this.selectIconWidth : unSelectIconWidth;
        float rectLeft = (mWidth - selectIconWidth) / 2;
        int rectTop = 0;
        float rectRight = (mWidth + selectIconWidth) / 2;
        int rectBottom = selectIconWidth;
        return new Rect((int)rectLeft, rectTop, (int)rectRight, rectBottom);
    }

    /**
     * Centres the arrow midway between the bottom of the icon and the bottom of the view. With
     * mHeight 100, pointIconHeight 18 and arrowHeight 11, the centre is 59, and the integer half
     * of 5 gives top 54 and bottom 64.
     */
    private Rect calculateArrowLocation(){
        int rectCenterY = (int) ((mHeight+pointIconHeight) / 2);
        int rectTop = rectCenterY-arrowHeight/2;
        int rectBottom = rectCenterY+arrowHeight/2;
        int rectLeft = (int)((mWidth-arrowWidth)/2);
        int rectRight = (int)((mWidth+arrowWidth)/2);
        return new Rect(rectLeft,rectTop,rectRight,rectBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        // Without an exact width, the view takes exactly the icon width. With an exact width, it
        // takes the larger of that width and the icon width, so the icon always fits.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = pointIconWidth;
        } else {
            width = Math.max(widthSize, pointIconWidth);
            pointIconWidth = Math.min(pointIconWidth, width);
        }

        // Height follows the spec size in both branches. Only an exact height also clamps
        // pointIconHeight: for example, an exact height of 12 px cuts an 18 px value to 12, which
        // moves where drawLine starts.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = heightSize;
            pointIconHeight = Math.min(pointIconHeight, height);
        }

        this.setMeasuredDimension(width, height);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.mWidth = w;
        this.mHeight = h;
    }

    public boolean isSelectPoint() {
        return isSelectPoint;
    }

    public void setSelectPoint(boolean selectPoint) {
        isSelectPoint = selectPoint;
        // postInvalidate allows this to be called off the UI thread; the redraw happens later.
        postInvalidate();
    }

    public boolean isLineShow() {
        return isLineShow;
    }

    /**
     * No redraw is requested here, so the flag is read at the next onDraw.
     */
    public void setLineShow(boolean lineShow) {
        isLineShow = lineShow;
    }
}
