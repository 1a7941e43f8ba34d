/*
 * Header for the refreshview library's pull-to-refresh view: it inflates a layout holding an
 * arrow, a progress bar, a hint text and a time text, and the library's state callbacks switch
 * which of them are visible. The normal state shows the arrow in its resting orientation, the
 * ready state turns it over 180 ms, refreshing swaps the arrow for the progress bar, and
 * onStateFinish hides both and sets a completion hint. hide, show, onHeaderMove and setRefreshTime
 * leave the view unchanged.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.solvino.market.appcommon.R;

public class HeaderView extends RelativeLayout implements IHeaderCallBack {

    /**
     * Milliseconds for the arrow's upward turn; the reverse turn runs with duration 0.
     */
    private final int ROTATE_ANIM_DURATION = 180;

    private RelativeLayout mHeaderLayout;
    private ImageView mArrowImageView;

    private TextView mHintTextView;

    private TextView mHeaderTimeTextView;

    private Animation mRotateUpAnim;

    private Animation mRotateDownAnim;

    private ProgressBar mProgressBar;
    private RelativeLayout mContent;
    /**
     * Left at 0, a fully transparent color, by every constructor except the one taking bgColor.
     */
    private int bgColor;

    public HeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderView(Context context, int bgColor) {
        super(context);
        this.bgColor = bgColor;
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, then added as the only child; the findViewById calls below
        // search inside it.
        mContent = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.headerview, null);
        mContent.setBackgroundColor(bgColor);
        addView(mContent);
        // Pins the content to the bottom edge when the header is taller than its content.
        setGravity(Gravity.BOTTOM);

        mHeaderLayout = (RelativeLayout) findViewById(R.id.xrefreshview_header);
        mArrowImageView = (ImageView) findViewById(R.id.xrefreshview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xrefreshview_header_hint_textview);
        mHeaderTimeTextView = (TextView) findViewById(R.id.xrefreshview_header_time);
        mProgressBar = (ProgressBar) findViewById(R.id.xrefreshview_header_progressbar);

        // Turns the arrow from 0 to -180 degrees around its own center; fillAfter keeps it turned
        // after the animation ends.
        mRotateUpAnim = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);

        // Snaps back from -180 to 0 in a single frame, undoing the up rotation.
        mRotateDownAnim = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateDownAnim.setDuration(0);
        mRotateDownAnim.setFillAfter(true);
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public int getHeaderHeight() {
        // Measured height of the inner header layout, which is 0 until a measure pass has run.
        return (mHeaderLayout).getMeasuredHeight();
    }

    public void onStateFinish(boolean hideHeader) {
        mArrowImageView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mHintTextView.setText("加载完成");
        mHeaderTimeTextView.setVisibility(GONE);
    }

    @Override
    public void onStateNormal() {
        mProgressBar.setVisibility(GONE);
        mArrowImageView.setVisibility(VISIBLE);
        // Restores the arrow's orientation after a ready state left it turned.
        mArrowImageView.startAnimation(mRotateDownAnim);
        mHintTextView.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(GONE);
        mArrowImageView.setVisibility(VISIBLE);
        // Drops the kept down rotation so the up turn starts cleanly from 0.
        mArrowImageView.clearAnimation();
        mArrowImageView.startAnimation(mRotateUpAnim);
        mHintTextView.setText("释放刷新");
        mHeaderTimeTextView.setVisibility(GONE);

    }

    @Override
    public void onStateRefreshing() {
        // The arrow's kept rotation is cleared before hiding it, so the next normal state starts
        // from a fresh animation.
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mHintTextView.setText("正在刷新");
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {

    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

}
