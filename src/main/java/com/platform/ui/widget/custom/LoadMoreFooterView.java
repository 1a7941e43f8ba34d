/*
 * Footer row for a list that shows either a loading message with a spinner or a no-more message
 * without one, depending on the canLoadMore flag set by setFooterState. setLoadError shows a given
 * message with the spinner hidden but leaves the flag alone, so a later showFooterState call
 * brings back the message that matches the flag.
 */
package com.platform.ui.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;

public class LoadMoreFooterView extends LinearLayout {

    private ProgressBar footer_progress;
    private TextView tv_footer;
    private boolean canLoadMore;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Text and spinner visibility are applied together, so they change as a pair.
     */
    private void setLoadState(int textId, int viewVisibity) {
        tv_footer.setText(textId);
        footer_progress.setVisibility(viewVisibity);
    }

    public void initView() {
        inflate(getContext(), R.layout.xg_recyclerview_footer, this);
        tv_footer = (TextView) findViewById(R.id.tv_footer);
        footer_progress = (ProgressBar) findViewById(R.id.footer_progress);
        // Full width and a fixed height of DeviceUtils.dp2px(62) pixels, with the content centred.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(62.0F)));
        setGravity(Gravity.CENTER);
    }

    public void setFooterState(boolean state) {
        canLoadMore = state;
        showFooterState();
    }

    public void setLoadError(int errorMsgId) {
        setLoadState(errorMsgId, View.GONE);
    }

    public void showFooterState() {
        if (canLoadMore) {
            // 有更多彈出正在加載文字
            setLoadState(R.string.x_cap_is_loading, View.VISIBLE);
        } else {
            // 沒有更多彈出文字不顯示轉圈
            setLoadState(R.string.x_cap_no_more, View.GONE);
        }
    }
}
