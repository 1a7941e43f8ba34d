/*
 * RelativeLayout that reports a double click when a second click arrives within 500 ms of the
 * first. The first click sets ClickTimeout's flag and posts it to clear after the delay; any click
 * while the flag is set fires the listener. Nothing happens until setOnDoubleClickListener
 * installs the click handler.
 */
package com.lanmevio.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class DoubleClickRelativeLayout extends RelativeLayout {

    private ClickTimeout timeout;
    private OnDoubleClickListener listener;

    public DoubleClickRelativeLayout(Context context) {
        super(context);
        this.timeout = new ClickTimeout();
    }

    public DoubleClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.timeout = new ClickTimeout();
    }

    public DoubleClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.timeout = new ClickTimeout();
    }

    /**
     * 判断点击为单击还是双击类，控制双击操作时间
     *
     * @param time
     */
    private void handleClick(int time) {
        // The flag clears only 500 ms after the first click, so clicks at 0, 200 and 400 ms fire
        // the listener at both 200 and 400.
        if (!timeout.isClicked()) {
            timeout.setClicked(true);
            this.postDelayed(timeout, time);
        } else {
            if (listener != null) {
                listener.onDoubleClick(this);
            }
        }
    }

    /**
     * 设置双击监听
     *
     * @param listener
     */
    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.listener = listener;
        // Replaces any OnClickListener set earlier. Passing null leaves this handler installed,
        // but the check below then ignores clicks.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickRelativeLayout.this.listener != null) {
                    handleClick(500); // 500毫秒内算双击
                }
            }
        });
    }

    /**
     * 自定义双击事件监听接口
     */
    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }

    /**
     * 自定义点击超时实现
     */
    class ClickTimeout implements Runnable {

        /**
         * Read and written only from click handling and postDelayed, both on the view's UI thread,
         * so no locking is used.
         */
        private Boolean clicked = false;

        public Boolean isClicked() {
            return clicked;
        }

        public void setClicked(Boolean clicked) {
            this.clicked = clicked;
        }

        @Override
        public void run() {
            clicked = false;
        }
    }
}
