/*
 * Text view that dims its own background while pressed, using an internal touch listener installed
 * through super in the constructor. Calls to setOnTouchListener are stored in userTouchListener
 * instead, and the internal listener calls it first on each event.
 */
package com.platform.ui.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XTextView extends AppCompatTextView {

    public XTextView(Context context) {
        this(context, null);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTouchListener(pressFeedbackListener);
    }

    private View.OnTouchListener userTouchListener;

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        userTouchListener = listener;
    }

    /**
     * 触摸监听，用于处理按下点击事件时 颜色变化
     */
    private View.OnTouchListener pressFeedbackListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (userTouchListener != null) {
                // The user listener's return value is ignored, and the event is still handled
                // below.
                userTouchListener.onTouch(view, motionEvent);
            }
            Drawable facBg = view.getBackground();
            if (facBg != null) {
                // Mutating first keeps the color filter off other drawables that share the same
                // state.
                facBg.mutate();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // DST_IN scales the background by the source alpha of 0xae out of 0xff,
                        // leaving about 68% opacity.
                        facBg.setColorFilter(Color.argb(0xae, 0x00, 0x00, 0x00), PorterDuff.Mode.DST_IN);
                        view.setBackgroundDrawable(facBg);
                        break;
                    case MotionEvent.ACTION_UP:
                        facBg.clearColorFilter();
                        view.setBackgroundDrawable(facBg);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        facBg.clearColorFilter();
                        view.setBackgroundDrawable(facBg);
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets the view's own touch handling, such as clicks, still run.
            return false;
        }
    };
}
