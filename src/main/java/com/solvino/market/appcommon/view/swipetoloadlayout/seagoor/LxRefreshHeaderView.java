/*
 * Pull-to-refresh header for the swipe layout that inflates its own layout at a fixed height. It
 * shows an arrow image while being dragged and swaps it for a progress bar once released. onMove
 * compares the drag distance with the header height to pick between two texts and two arrow icons.
 * onPrepare and onRelease toggle which of the image and the progress bar is visible, and the
 * remaining trigger callbacks do nothing.
 */
package com.solvino.market.appcommon.view.swipetoloadlayout.seagoor;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeRefreshTrigger;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeTrigger;

public class LxRefreshHeaderView extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {
    private TextView refresh_text;
    private ProgressBar progressBar;
    private ImageView v_refresh_frame;
    private int height;
    private AnimationDrawable animation;
    public int oldY=0;

    public LxRefreshHeaderView(Context context) {
        this(context, null);
    }

    public LxRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        // The header height is also the distance onMove measures the drag against, so changing it
        // moves the release threshold too.
        height= DeviceUtils.dp2px(70f);
        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        inflate(getContext(), R.layout.xg_swipe_refresh_header, this);
        refresh_text= (TextView) findViewById(R.id.refresh_text);
        progressBar= (ProgressBar) findViewById(R.id.progress);
        v_refresh_frame= (ImageView) findViewById(R.id.v_refresh_frame);
    }
    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrepare() {
        progressBar.setVisibility(GONE);
        v_refresh_frame.setVisibility(VISIBLE);

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Ratio of drag distance to header height. For a height of 200 px, y = 190 gives 0.95 and
        // shows the release text and up icon, while y = 189 gives 0.945 and keeps the pull text
        // and down icon.
        float resist = y*1.0f / height;
        oldY=y;
        if (resist<0.95f){
            refresh_text.setText("下拉刷新");
            v_refresh_frame.setImageResource(R.drawable.ls_refresh_icon_down);
        }else{
            refresh_text.setText("释放刷新");
            v_refresh_frame.setImageResource(R.drawable.ls_refresh_icon_up);
        }

    }
    @Override
    public void onRelease() {
        progressBar.setVisibility(VISIBLE);
        v_refresh_frame.setVisibility(GONE);


    }

    @Override
    public void onComplete() {


    }

    @Override
    public void onReset() {
    }

    private void startAnimation(){
    }
    private void stopAnimation(){
    }
}
