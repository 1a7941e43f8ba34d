/*
 * Stand-in for the ConvenientBanner library (not served here): a banner that pages through a
 * list in a support ViewPager, builds each page from the Holder a CBViewHolderCreator makes,
 * shows a row of indicator dots, turns the pages on a timer and reports taps on a page.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConvenientBanner extends RelativeLayout {

    /**
     * The library also offers ALIGN_PARENT_LEFT, which is missing here.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT
    }

    /**
     * A looping banner offers its pages this many times over and starts in the middle, so it can
     * be turned either way for as long as anyone scrolls.
     */
    private static final int LOOP_ROUNDS = 1000;

    private final BannerPager viewPager;
    private final LinearLayout indicatorView;
    private final PageAdapter adapter = new PageAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CBViewHolderCreator<?> holderCreator;
    private List<?> datas = Collections.emptyList();
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null && !datas.isEmpty()) {
                    onPageChangeListener.onPageScrolled(position % datas.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (datas.isEmpty()) {
                    return;
                }
                updateIndicator(position % datas.size());
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position % datas.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorView = new LinearLayout(context);
        indicatorView.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorView, lp);
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Shows datas, one page each, built by holders from holderCreator, starting at the first.
     * The banner keeps a copy: later changes to datas show after the next setPages.
     */
    public <T> ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The library keeps the caller's list and shows changes to it after its
        // notifyDataSetChanged, a method this stub lacks.
        this.datas = datas == null ? Collections.<T>emptyList() : new ArrayList<T>(datas);
        showPages(0);
        return this;
    }

    /**
     * With looping on, a banner of two or more pages turns from the last back to the first.
     */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        int index = datas.isEmpty() ? 0 : viewPager.getCurrentItem() % datas.size();
        this.canLoop = canLoop;
        if (holderCreator != null) {
            showPages(index);
        }
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Turns to the next page every turningTime milliseconds until stopTurning.
     */
    public void startTurning(long turningTime) {
        // Unlike the library's startTurning, which returns the banner for chaining, this one
        // returns nothing.
        handler.removeCallbacks(turnPage);
        this.turningTime = turningTime;
        turning = true;
        handler.postDelayed(turnPage, turningTime);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnPage);
    }

    /**
     * ids[0] is the dot of a page not shown, ids[1] the dot of the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorView.setLayoutParams(lp);
        return this;
    }

    /**
     * Whether the user may swipe the pages; the timer turns them either way.
     */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        viewPager.manualPageable = manualPageable;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The listener is told positions in the list, not in the looping pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * A finger on the banner holds the timer; lifting it starts a full period again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnPage);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, turningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private boolean loops() {
        return canLoop && datas.size() > 1;
    }

    private void showPages(int index) {
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(loops() ? datas.size() * (LOOP_ROUNDS / 2) + index : index, false);
        buildIndicator();
    }

    private void buildIndicator() {
        indicatorView.removeAllViews();
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int padding = dp(3);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            indicatorView.addView(dot);
        }
        updateIndicator(datas.isEmpty() ? 0 : viewPager.getCurrentItem() % datas.size());
    }

    private void updateIndicator(int index) {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorView.getChildCount(); i++) {
            ((ImageView) indicatorView.getChildAt(i)).setImageResource(indicatorIds[i == index ? 1 : 0]);
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return loops() ? datas.size() * LOOP_ROUNDS : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * New pages or a new loop setting build every page again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % datas.size();
            Holder<Object> holder = (Holder<Object>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            // Set before UpdateUI, so a holder that handles its own taps keeps them.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index);
                    }
                }
            });
            holder.UpdateUI(getContext(), index, datas.get(index));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private static class BannerPager extends ViewPager {
        boolean manualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
