/*
 * Header view for PtrFrameLayout that inflates its own layout, prepares two rotate animations for
 * the arrow, and updates the arrow, tips text and progress bar from the frame's PtrUIHandler
 * callbacks. Position changes flip the arrow and text only when the drag crosses the frame's
 * offset-to-refresh while under touch. The start of a refresh hides the arrow and shows the
 * progress bar, and a reset restores the pull state. The update-time key decides in resetViews
 * whether the last-time text is hidden.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.market.appcontainer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新头部View
 */
public class PtrHeaderView extends LinearLayout implements PtrUIHandler {

    private RelativeLayout contentLayout;
    private TextView tipsText;
    private TextView lastTimeText;
    private ImageView arrow;
    private ProgressBar progressBar;

    private RotateAnimation flipUp;
    private RotateAnimation flipDown;

    /**
     * Read only while the animations are built in initViews, so changing it later has no effect on
     * them.
     */
    private int flipDuration = 150; // 箭头翻转动画时长(ms)

    private String updateTimeKey;



    public PtrHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 重置视图
     */
    private void resetViews() {
        progressBar.setVisibility(View.INVISIBLE);
        arrow.clearAnimation();
        arrow.setVisibility(View.VISIBLE);

        tipsText.setText("下拉刷新");
        // 没设置updateTimeKey，则不显示上次更新时间
        if (TextUtils.isEmpty(updateTimeKey)) {
            lastTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ptr_refresh_header, this);
        contentLayout = (RelativeLayout) findViewById(R.id.head_contentLayout);
        tipsText = (TextView) findViewById(R.id.head_tips_tv);
        lastTimeText = (TextView) findViewById(R.id.head_last_time_tv);
        arrow = (ImageView) findViewById(R.id.head_arrow);
        progressBar = (ProgressBar) findViewById(R.id.head_progress_bar);

        flipUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipUp.setInterpolator(new LinearInterpolator());
        flipUp.setDuration(flipDuration);
        // Fill-after keeps the arrow at its end angle once the animation stops, until
        // clearAnimation resets it.
        flipUp.setFillAfter(true);

        flipDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipDown.setInterpolator(new LinearInterpolator());
        flipDown.setDuration(flipDuration);
        flipDown.setFillAfter(true);

        resetViews();

    }

    /**
     * 显示释放可刷新提示
     */
    private void showReleaseHint(PtrFrameLayout frame) {
        // Leaves the text unchanged when the frame is in pull-to-refresh mode.
        if (!frame.isPullToRefresh()) {
            tipsText.setText("释放立即刷新");
        }
    }

    /**
     * 显示下拉可刷新提示
     */
    private void showPullHint(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            tipsText.setText("下拉刷新");
        } else {
            tipsText.setText("下拉立即刷新");
        }
    }

    /**
     * 视图重置方法
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetViews();
    }

    /**
     * 视图改变时调用
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        // 处理箭头动画效果
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // 上拉
            if (isUnderTouch && status == 2) {
                showPullHint(frame);

                if (arrow != null) {
                    arrow.clearAnimation();
                    arrow.startAnimation(flipDown);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // 下拉
            if (isUnderTouch && status == 2) {
                showReleaseHint(frame);

                if (arrow != null) {
                    arrow.clearAnimation();
                    arrow.startAnimation(flipUp);
                }
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    /**
     * 正在刷新
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing the animation first drops any fill-after rotation before the arrow is hidden.
        arrow.clearAnimation();
        arrow.setVisibility(View.INVISIBLE);
        tipsText.setText("正在刷新");
    }

    /**
     * 刷新完成
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (!TextUtils.isEmpty(updateTimeKey)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String lastTimeStr = sdf.format(new Date());
        }
    }

    /**
     * 以对象的类名作为updateTimeKey
     */
    public void setUpdateTimeKey(Object object) {
        // An anonymous class has an empty simple name, which counts as no key and hides the
        // last-time text.
        updateTimeKey = object.getClass().getSimpleName();
        resetViews();
    }

    public void setUpdateTimeKey(String key) {
        updateTimeKey = key;
        resetViews();
    }
}
