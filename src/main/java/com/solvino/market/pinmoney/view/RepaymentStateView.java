/*
 * Shows a countdown on a CycleView that ends in a success image. initView looks up the count text,
 * the success image and the CycleView. startAnim runs a ValueAnimator from 100 to 0 that feeds
 * both the CycleView and the count text, and endCountDown stops it, sets the CycleView to 100,
 * hides the count and plays the success GIF once. endCountDown uses the animator created by
 * startAnim, so startAnim has to run first.
 */
package com.solvino.market.pinmoney.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.R;

public class RepaymentStateView extends RelativeLayout {
    public RepaymentStateView(Context context) {
        super(context);
        initView();
    }

    public RepaymentStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RepaymentStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_success, this);
        textView = findViewById(R.id.tv_count);
        imageView = findViewById(R.id.iv_success);
        cycleView = findViewById(R.id.cycle_view);


    }

    TextView textView;
    ImageView imageView;
    CycleView cycleView;


    public static final int STATE_COUNT_DOWN = 1;
    public static final int STATE_SUCCESS = 2;
    public int state = STATE_COUNT_DOWN;


    public int view_width;


    public void drawCycle(float percent, Canvas canvas) {
        // The text is a truncated tenth of percent, so 75 draws "7"; it sits half the text size
        // left of and below the view center.
        String text = (int) (percent / 10) + "";
        int cy = getHeight() / 2;
        int cx = getWidth() / 2;
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.ls_color_line_yellow));

        int textSize = DeviceUtils.dp2px(30);
        paint.setTextSize(textSize);
        canvas.drawText(text, cx - textSize / 2, cy + textSize / 2, paint);
    }

    public void success() {
    }


    ValueAnimator animator;

    public void startAnim() {
        // Each run lasts 10000 ms and counts 100 down to 0; a repeat count of 3 restarts it from
        // 100 three times, four runs in all.
        animator = ValueAnimator.ofFloat(100, 0);
        animator.setDuration(10000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                cycleView.setPercent(value);
                // Truncated value / 10: 100 shows "10", 55 shows "5", anything below 10 shows "0".
                textView.setText((int) (value / 10) + "");
            }
        });
        animator.setRepeatCount(3);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();

    }


    public void endCountDown() {
        // end() jumps to the final value 0 and fires one last update, so setPercent(100) has to
        // follow it or that update would overwrite the 100.
        animator.end();
        animator.cancel();
        cycleView.setPercent(100);
        textView.setVisibility(GONE);
        GlideUtil.loadGifOneTime(getContext(), imageView, R.drawable.ls_pinmoney_success);
    }


    public void drawSuccess() {

    }
}
