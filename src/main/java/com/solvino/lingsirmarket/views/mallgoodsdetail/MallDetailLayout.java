/*
 * Vertical container that holds a product head section above a detail section and switches between
 * them by scrolling itself. The head scroll view reports its offset to mHeadScrollListener, which
 * stores the wanted part in mNextShowPart. When a touch ends, dispatchTouchEvent calls doAnimate,
 * which moves to that part through showHeadView or showDetailView. Those methods update mShowPart,
 * start a Scroller animation that computeScroll applies frame by frame, and notify the registered
 * listener. onSizeChanged sizes the detail section once so it fills the height below the top
 * margin.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lanmevio.ui.custom.HScrollView;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.LogUtil;

public class MallDetailLayout extends LinearLayout {
    private MallTopScrollView mHeadScrollView;
    private MallGoodsBottomView mDetailScrollView;

    /**
     * Height left visible above the detail section when it is shown. It must be set before the
     * first size change, since the detail height is computed only once.
     */
    private int mMarginTop = 0;
    /**
     * Zero until the first size change; after that it guards against resizing the detail section
     * again.
     */
    private int mDetailHeight = 0;
    private int BUFFER_HEIGHT = DeviceUtils.dp2px(30);
    private int DURATION = 250;

    /**
     * Part currently scrolled into view. mNextShowPart is the part the last scroll event asked
     * for; the two differ only until the next finger lift.
     */
    private ShowPart mShowPart = ShowPart.HEAD;
    private ShowPart mNextShowPart = ShowPart.HEAD;

    private Scroller mScroller;
    private OnMallDetailScrollListener mOnMallDetailScrollListener;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init registers it.
     */
    private HScrollView.OnScrollChangedListener mHeadScrollListener = new HScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Asks for the detail part once the head content is scrolled past its bottom by more
            // than the buffer. With a 2000px head view, an 800px layout and a 90px buffer, the
            // threshold is 1290, so t of 1300 switches and t of 1200 keeps the current part.
            if (t > mHeadScrollView.getmHeadView().getHeight() - getHeight() + BUFFER_HEIGHT) {
                mNextShowPart = ShowPart.DETAIL;
            } else {
                mNextShowPart = mShowPart;
            }
        }
    };

    private HScrollView.OnScrollChangedListener mDetailScrollListener = new HScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (t < -BUFFER_HEIGHT) {
                mNextShowPart = ShowPart.HEAD;
            } else {
                mNextShowPart = mShowPart;
            }
        }
    };

    public MallDetailLayout(Context context) {
        super(context);
        init(context);
    }

    public MallDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MallDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        mMarginTop = DeviceUtils.dp2px(45);
        mHeadScrollView = new MallTopScrollView(getContext());
        mHeadScrollView.setScrollChangedListener(mHeadScrollListener);
        mDetailScrollView = new MallGoodsBottomView(getContext());

        addView(mHeadScrollView);
        addView(mDetailScrollView);

        mScroller = new Scroller(context);
    }

    private HScrollView createScrollView() {
        HScrollView sv = new HScrollView(getContext());
        sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sv.setVerticalScrollBarEnabled(false);
        sv.setCanOverScroll(true);
        return sv;
    }

    public void addHeadView(View view){

    }

    public MallGoodsBottomView getBottomView(){
        return mDetailScrollView;
    }

    public MallGoodsDetailHeadView getHeadView() {
        return mHeadScrollView.getmHeadView();
    }

    private LinearLayout createLinearLayout(HScrollView parentScrollView) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        parentScrollView.addView(layout);
        return layout;
    }

    private FrameLayout createFrameLayout(HScrollView parentScrollView) {
        FrameLayout layout = new FrameLayout(getContext());
        parentScrollView.addView(layout);
        return layout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the end of a gesture triggers the switch, and the event is still passed on so
        // children scroll normally.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                doAnimate();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void doAnimate() {
        // No animation runs when the last scroll did not ask for a different part.
        if (mShowPart == mNextShowPart) {
            return;
        }

        if (mNextShowPart == ShowPart.DETAIL) {
            showDetailView();
        } else if (mNextShowPart == ShowPart.HEAD) {
            showHeadView();
        }

    }

    public void showHeadView() {
        LogUtil.d("显示头部view");
        if (mShowPart == ShowPart.HEAD) {
            return;
        }

        mShowPart = ShowPart.HEAD;
        smoothScrollTo(0, 0);
        if (mOnMallDetailScrollListener != null) {
            mOnMallDetailScrollListener.showPart(mShowPart);
        }
    }

    public void showDetailView() {
        LogUtil.d("显示详情页面");
        if (mShowPart == ShowPart.DETAIL) {
            return;
        }

        mShowPart = ShowPart.DETAIL;
        // Scrolls so the head leaves exactly mMarginTop visible: a 2400px head with a 135px margin
        // ends at scrollY 2265.
        smoothScrollTo(0, mHeadScrollView.getHeight() - mMarginTop);
        if (mOnMallDetailScrollListener != null) {
            mOnMallDetailScrollListener.showPart(mShowPart);
        }
    }

    public void smoothScrollTo(int destX, int destY) {
        // Deltas are measured from the Scroller's last destination, and smoothScrollBy starts from
        // that same point, so each animation begins where the previous target was.
        int deltaX = destX - mScroller.getFinalX();
        int deltaY = destY - mScroller.getFinalY();
        smoothScrollBy(deltaX, deltaY);
    }

    public void smoothScrollBy(int deltaX, int deltaY) {
        // invalidate causes a redraw, which calls computeScroll and drives the animation.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), deltaX, deltaY, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is still running, this applies its current position and requests
        // another frame; the loop stops when it returns false.
        if (mScroller.computeScrollOffset()) {//判断动画是否结束。
            scrollTo(mScroller.getCurrX( ), mScroller.getCurrY( ));//滚动过去
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs once. The measured height of this layout minus the top margin, for example 2000 -
        // 135 = 1865px, becomes the detail section height, so the section fills the screen below
        // the margin when shown.
        if (mDetailHeight == 0 && mDetailScrollView != null) {
            mDetailHeight = getMeasuredHeight();

            ViewGroup.LayoutParams layoutParams = mDetailScrollView.getLayoutParams();
            layoutParams.height = mDetailHeight - mMarginTop;
            mDetailScrollView.setLayoutParams(layoutParams);
        }
    }

    public enum ShowPart {
        HEAD, DETAIL
    }

    public interface OnMallDetailScrollListener {
        /**
         * Called after mShowPart changes, at the start of the scroll animation rather than at its
         * end.
         */
        void showPart(ShowPart showPart);
    }

    public void setMarginTop(int mMarginTop) {
        this.mMarginTop = mMarginTop;
    }

    public void setOnMallDetailScrollListener(OnMallDetailScrollListener mOnMallDetailScrollListener) {
        this.mOnMallDetailScrollListener = mOnMallDetailScrollListener;
    }
}
