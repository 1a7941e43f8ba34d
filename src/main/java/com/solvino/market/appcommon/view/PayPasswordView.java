/*
 * Draws a password box for six characters as a rounded rectangle split into equal cells, with a
 * filled dot for each entered character. The text lives in mNewPassword; addText and setPassword
 * cut it to six characters, removeOne drops the last one, and each change asks for a redraw. Every
 * onDraw paints the background, the cell separators, then the characters, first bringing
 * mAnimatedTextList in step with the text so each cell can show its character before turning into
 * a dot. All positions come from the size saved in onSizeChanged.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 支付密码输入框
 * </pre>
 */
public class PayPasswordView extends View {
    private static final String TAG = "PayPasswordView";
    private Paint mPaint;
    private String mNewPassword = "";//密码
    private int mPasswordNum = 6;//密码个数
    private float mTextSize;
    /**
     * Limit for showing a character as text; each draw adds 10 to an entry's counter. At 0 the
     * check animatedTime < mEndTime fails for new entries, so every character appears as a dot at
     * once.
     */
    private int mEndTime = 0;
    private List<AnimatedText> mAnimatedTextList = new ArrayList();
    private int mWidth;//宽度

    private int mBgColor;//背景颜色
    private int mLineColor;//分割线颜色
    private int mTextColor;//text color
    /**
     * Pixel values converted from dp at creation; mHeight is replaced by the real height in
     * onSizeChanged.
     */
    private int mLineWidth = DeviceUtils.dp2px(0.5f);//分割线的宽度
    private int mHeight = DeviceUtils.dp2px(50);//高度
    private int mRoundSize = DeviceUtils.dp2px(4);//圆角大小
    private float mPointRadius;//小圆的半径


    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayPasswordView);
        if (a != null) {
            mBgColor = a.getColor(R.styleable.PayPasswordView_payBackgroundColor, getResources().getColor(R.color.ls_white));
            mLineColor = a.getColor(R.styleable.PayPasswordView_payLineColor, getResources().getColor(R.color.ls_color_line_default));
            mTextColor = a.getColor(R.styleable.PayPasswordView_payTextColor, Color.parseColor("#333333"));
            mPointRadius = a.getDimension(R.styleable.PayPasswordView_payPointRadius, DeviceUtils.dp2px(3));
            a.recycle();
        }
        mTextSize = getResources().getDimension(R.dimen.ls_font_16);
        mPaint = new Paint();
    }

    private void drawBg(Canvas canvas) {
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The rectangle is inset by the line width so the stroke drawn on it is not cut off at the
        // view edges.
        RectF rectF = new RectF(mLineWidth, mLineWidth, mWidth - mLineWidth, mHeight - mLineWidth);
        canvas.drawRoundRect(rectF, mRoundSize, mRoundSize, mPaint);

        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(DeviceUtils.dp2px(0.5f));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, mRoundSize, mRoundSize, mPaint);
    }


    /**
     * Draws mPasswordNum - 1 inner separators: for a 600-pixel width, lines at x = 100, 200, 300,
     * 400 and 500. It relies on the 0.5dp stroke width set in drawBg, so drawBg must run first.
     */
    private void drawLines(Canvas canvas) {
        float itemWidth = (float) mWidth / (float) mPasswordNum;
        mPaint.setColor(mLineColor);
        for (int i = 1; i < mPasswordNum; i++) {
            float startX = i * itemWidth;
            canvas.drawLine(startX, 0, startX, mHeight, mPaint);
        }
    }

    private void drawPassword(Canvas canvas) {
        if (TextUtils.isEmpty(mNewPassword)) {
            mAnimatedTextList.clear();
        } else {
            // Characters added since the last draw: the text length minus the entries already
            // tracked.
            int newNum = mNewPassword.length() - mAnimatedTextList.size();
            if (newNum > 0) {//当有新文字输入
                for (int i = newNum; i > 0; i --) {
                    // Takes the character at index length - i and uses that index as its cell;
                    // with 2 tracked entries and text 12345, i runs 3, 2, 1 and adds entries for
                    // indexes 2, 3 and 4.
                    AnimatedText newAnimatedText = new AnimatedText(0, mNewPassword.substring(mNewPassword.length() - i, mNewPassword.length() - i + 1), mNewPassword.length() - i);
                    if (!mAnimatedTextList.contains(newAnimatedText)) {
                        mAnimatedTextList.add(newAnimatedText);
                    }
                }
            } else {
                // The text shrank or kept its length: entries whose cell is at or past the new
                // length are dropped, so deleting one character removes the last entry.
                List<AnimatedText> removeList = new ArrayList<>();
                for (AnimatedText animatedText : mAnimatedTextList) {
                    if (animatedText.position >= mNewPassword.length()) {
                        removeList.add(animatedText);
                    }
                }
                mAnimatedTextList.removeAll(removeList);
            }
            Log.d(TAG, "drawPassword: ");
            int doneNum = 0;
            for (AnimatedText animatedText: mAnimatedTextList) {
                // Entries below mEndTime show their character and advance by 10; with mEndTime 30
                // a character would be drawn as text for three draws (0, 10, 20) and as a dot from
                // the fourth.
                if (animatedText.animatedTime < mEndTime) {
                    animatedText.animatedTime += 10;
                    drawText(canvas, animatedText.text, animatedText.position);
                } else {
                    drawPoint(canvas, animatedText.position);
                    doneNum ++;
                }
            }

            // Another frame is requested only while some entry still shows text, so redrawing
            // stops once all are dots.
            if (doneNum < mAnimatedTextList.size()) {
                postInvalidate();
            }
        }
    }

    private void drawPoint(Canvas canvas, int position) {
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        float itemWidth = (float) mWidth / mPasswordNum;
        // Centers the dot in its cell; with width 600 and six cells, position 2 is drawn at x =
        // 250, half the view height down.
        canvas.drawCircle(itemWidth * position + itemWidth / 2, mHeight / 2, mPointRadius, mPaint);
    }

    private void drawText(Canvas canvas, String text, int position) {
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
      float itemWidth = (float) mWidth / mPasswordNum;
        // Centers the text in its cell by its measured width; adding a third of the text size to
        // the middle lowers the baseline so the glyphs sit roughly centered.
        canvas.drawText(text,  itemWidth * position + itemWidth / 2 - mPaint.measureText(text) / 2, mHeight / 2 + mTextSize / 3, mPaint);
    }

    public void addText(String text) {
        mNewPassword = mNewPassword + text;
        // Extra characters are cut off: adding 78 to 12345 gives 1234578, kept as 123457.
        if (mNewPassword.length() > mPasswordNum) {
            mNewPassword = mNewPassword.substring(0, mPasswordNum);
        }
        postInvalidate();

    }

    public String getPassword() {
        if (mNewPassword.length() > mPasswordNum) {
            mNewPassword = mNewPassword.substring(0, mPasswordNum);
        }
        return mNewPassword;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        drawBg(canvas);
        drawLines(canvas);
        drawPassword(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // An exact height spec is used as given; otherwise the current height (50dp until first
        // laid out) applies.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = mHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    public void removeOne() {
        // Does nothing, not even a redraw, when the text is empty.
        if (mNewPassword.length() > 0) {
            mNewPassword = mNewPassword.substring(0, mNewPassword.length() - 1);
            postInvalidate();
        }
    }


    public void setPassword(String s) {
        // s must not be null, since its length is read next.
        mNewPassword = s;
        if (mNewPassword.length() > mPasswordNum) {
            mNewPassword = mNewPassword.substring(0, mPasswordNum);
        }
        Log.i(TAG, "setPassword: size:" + mNewPassword.length());
        postInvalidate();
    }

    private class AnimatedText {
        int animatedTime = 0;
        String text = "";
        int position = 0;

        public AnimatedText(int animatedTime, String text, int position) {
            this.animatedTime = animatedTime;
            this.text = text;
            this.position = position;
        }

        @Override
        public String toString() {
            return "text:" + text + ",animate:" + animatedTime + ",position:" + position;
        }
    }


}
