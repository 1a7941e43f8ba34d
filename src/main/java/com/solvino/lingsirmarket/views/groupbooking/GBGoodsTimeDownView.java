/*
 * Shows a countdown as hour, minute and second fields driven by a TimeDownUtil. populate starts
 * the timer from the given value and first cancels any countdown already running on this view.
 * Each tick posts the new text to the UI thread. When a tick is flagged refresh, the listener from
 * setSelectionListener also gets an LS.ACTION_TIME_DOWN event. cancel stops the current timer.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.utils.TimeDownUtil;
import com.platform.helper.EntryIntent;

/**
 * 拼团商品倒计时view
 */
public class GBGoodsTimeDownView extends LinearLayout implements Populator<Long>, SelectionSource {

    private TextView mHH;
    private TextView mMM;
    private TextView mSS;

    private SelectionListener mListener;

    public GBGoodsTimeDownView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsTimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBGoodsTimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_gbg_timedown, this);
        mHH = (TextView) findViewById(R.id.tv_hour);
        mMM = (TextView) findViewById(R.id.tv_minute);
        mSS = (TextView) findViewById(R.id.tv_second);
    }

    @Override
    public void populate(Long bean) {
        // The timer is created lazily and then reused. Cancelling it before each start means only
        // one countdown updates these fields. A null value throws a NullPointerException at the
        // longValue call below.
        if (timeDownUtil == null) {
            timeDownUtil = new TimeDownUtil();
        } else {
            timeDownUtil.cancel();
        }
        timeDownUtil.start(bean.longValue(), new TimeDownUtil.TimeDownListener() {
            @Override
            public void onprocess(String previous, String hour, String minute, String second, String day, boolean refresh) {
                // The refresh flag from TimeDownUtil decides whether the listener is notified. The
                // event carries a new empty Entry, so the intent is its only information.
                if (refresh && mListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSelectionChanged(new Entry(),true,new EntryIntent("LS.ACTION_TIME_DOWN"));
                        }
                    });
                }
                // post runs the text update on the view's UI thread, whichever thread TimeDownUtil
                // calls onprocess from. The previous and day values are not shown.
                post(new Runnable() {
                    @Override
                    public void run() {
                        TextViewUtil.setText(mHH, hour);
                        TextViewUtil.setText(mMM, minute);
                        TextViewUtil.setText(mSS, second);

                    }
                });

            }
        });
    }

    /**
     * Does nothing if populate was never called. A later populate restarts the same timer object.
     */
    public void cancel() {
        if (timeDownUtil != null) timeDownUtil.cancel();
    }

    private TimeDownUtil timeDownUtil;

    @Override
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }
}
