/*
 * Draws a vertical picker from an off-screen LinearLayout strip of adapter rows around
 * currentItem, painted shifted by scrollingOffset. Drags and Scroller steps all go through
 * doScroll, which turns whole rows of movement into setCurrentItem calls and keeps the rest as the
 * offset. When motion stops, settle scrolls to the nearest row, and scrollRunnable reposts itself
 * until the offset is zero. Adapter or item changes mark the strip dirty for the next measure or
 * draw.
 */
package com.solvino.market.pinmoney.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.solvino.market.pinmoney.view.wheel.adapters.AbstractWheelTextAdapter;
import com.solvino.market.pinmoney.view.wheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel picker. It shows visibleItems rows of the adapter with the current item in the
 * middle row, follows drags and flings, and always comes to rest on a whole row.
 */
public class WheelView extends View {

    /**
     * Defaults that apply until setVisibleItems, setItemHeight or a measured row say otherwise;
     * the height is in dp and scaled by density.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 32;
    private static final int SETTLE_DURATION = 200;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means no fixed height, so getItemHeight falls back to the first row or the default.
     */
    private int itemHeight = 0;

    /**
     * Pixels the rows are dragged away from rest; positive moves them down, towards smaller
     * indexes.
     */
    private int scrollingOffset = 0;

    // Rows from firstItem on, rebuilt whenever the current item or the data changes.
    private LinearLayout itemsLayout;
    private int firstItem;
    private boolean itemsDirty = true;
    private int itemsWidth = -1;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Last Scroller y seen, so each frame passes only the change since the previous one.
     */
    private int lastScrollY;
    private Paint linePaint;

    /**
     * Any adapter change rebuilds the strip on the next draw, since row views are not updated in
     * place.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(true);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    /**
     * Runs a fling or a settle step per frame, then settles on the nearest row.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                // Stop a fling that has run into either end of the list.
                if (isAtEnd() && !scroller.isFinished() && Math.abs(scrollingOffset) >= getItemHeight() / 2) {
                    scroller.forceFinished(true);
                }
                postFrame(this);
            } else {
                // settle returns at once when the offset is already zero, which is what ends the
                // loop.
                settle();
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or settle so the finger takes over from the
                // current offset.
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the last position minus the new one, so negating it makes a
                // downward drag positive, matching scrollingOffset.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling is bounded to one full list length each way, with at least one row so
                // an empty adapter still gets a range.
                int maxY = getItemHeight() * Math.max(getItemsCount(), 1);
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -maxY, maxY);
                postFrame(scrollRunnable);
                return true;
            }
        });
    }

    private void postFrame(Runnable runnable) {
        // The Scroller computes position from elapsed time, so the 16 ms delay only sets how often
        // a step runs.
        postDelayed(runnable, 16);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            // Text adapters style the current row apart from the others, so they need the wheel.
            if (viewAdapter instanceof AbstractWheelTextAdapter) {
                ((AbstractWheelTextAdapter) viewAdapter).setWheelView(this);
            }
        }
        invalidateWheel(true);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel(true);
        // Measured height depends on the row count, so a new layout pass is needed as well as new
        // rows.
        requestLayout();
    }

    /**
     * Height of one row in pixels; 0 lets the first row's own height decide.
     */
    public void setItemHeight(int height) {
        itemHeight = height;
        invalidateWheel(true);
        requestLayout();
    }

    public int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // With no fixed height, the first row's measured height is used, which needs the strip to
        // have been built and measured.
        if (itemsLayout != null && itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            return itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        return (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the adapter's range is ignored. Changing listeners hear every real change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // An empty adapter rejects every index, so currentItem is left as it was.
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        // Clearing the offset snaps the rows to rest; doScroll relies on this and writes its
        // leftover offset only afterwards.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidateWheel(true);
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        } else {
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Redraws the wheel; with clearCaches the rows are built again from the adapter.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemsDirty = true;
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isAtEnd() {
        // True when the first row is pulled down or the last row is pushed up past rest.
        return (currentItem == 0 && scrollingOffset > 0)
                || (currentItem == getItemsCount() - 1 && scrollingOffset < 0);
    }

    /**
     * Builds the visible rows plus one spare row at each end, so a drag never shows a gap.
     */
    private void buildItems(int width) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsLayout.removeAllViews();
        // Example: 5 visible rows give half 3, so the strip holds currentItem - 3 to currentItem +
        // 3, seven rows.
        int half = visibleItems / 2 + 1;
        int count = getItemsCount();
        firstItem = currentItem - half;
        for (int i = firstItem; i <= currentItem + half; i++) {
            View item = null;
            if (viewAdapter != null) {
                // Positions outside the data get the adapter's empty item, or a blank View when
                // that is null, so rows stay aligned with indexes.
                item = (i >= 0 && i < count) ? viewAdapter.getItem(i, null, itemsLayout) : viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (item == null) {
                item = new View(getContext());
            }
            int height = itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Exact width and unspecified height let wrapped rows take their natural height; the strip
        // is never attached, so it is measured and laid out here.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        itemsWidth = width;
        itemsDirty = false;
    }

    private void ensureItems(int width) {
        if (itemsDirty || width != itemsWidth) {
            buildItems(width);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Built before getItemHeight so a wrapped first row already has a measured height.
        ensureItems(width);
        // Example: 96 px rows and 5 visible items ask for 480 px plus padding; resolveSize then
        // applies the parent's limit.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || getItemsCount() == 0) {
            return;
        }
        ensureItems(getWidth());
        int rowHeight = getItemHeight();
        // Top of the middle row; example: a height of 480 with rows of 96 gives 192.
        int centerTop = (getHeight() - rowHeight) / 2;

        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Puts the current row, currentItem - firstItem rows into the strip, at centerTop: 3 rows
        // in gives 192 - 288 = -96, plus the drag offset.
        canvas.translate(0, centerTop - (currentItem - firstItem) * rowHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        // Lines above and below the middle row mark the selection.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + rowHeight, getWidth(), centerTop + rowHeight, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scroller.forceFinished(true);
        removeCallbacks(scrollRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Events are still consumed while disabled or without an adapter, so nothing behind
            // the wheel receives them.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // Lifting the finger without a fling settles at once; after a fling the runnable settles
        // when it ends.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels. Each whole row passed makes the next row current, and the
     * ends allow at most half a row of overscroll.
     */
    private void doScroll(int delta) {
        int rowHeight = getItemHeight();
        int count = getItemsCount();
        if (count == 0 || rowHeight == 0) {
            return;
        }
        int offset = scrollingOffset + delta;
        // Integer division truncates towards zero, so only whole rows change the item. Example:
        // rows of 96, offset 40 and delta 70 give 110, one step, so item 3 becomes 2 with 14 px
        // left.
        int steps = offset / rowHeight;
        int target = currentItem - steps;
        // Clamped at the ends: from item 0 an offset of 200 gives target -2, which is reset to 0
        // with no steps.
        if (target < 0) {
            steps = currentItem;
            target = 0;
        } else if (target >= count) {
            steps = currentItem - count + 1;
            target = count - 1;
        }
        offset -= steps * rowHeight;
        if (target != currentItem) {
            // Must run before scrollingOffset is set below, since it clears the offset and
            // rebuilds the rows.
            setCurrentItem(target);
        }
        if (target == 0) {
            // Caps overscroll at half a row: the 200 px above becomes 48 with rows of 96.
            offset = Math.min(offset, rowHeight / 2);
        }
        if (target == count - 1) {
            offset = Math.max(offset, -rowHeight / 2);
        }
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * Scrolls to the nearest whole row; past half a row the next row wins, except at the ends.
     */
    private void settle() {
        int rowHeight = getItemHeight();
        if (scrollingOffset == 0 || rowHeight == 0) {
            return;
        }
        int distance;
        // Example with rows of 96: offset 60 scrolls 36 more so doScroll moves to the previous
        // row; offset 30 scrolls -30 back to rest.
        if (scrollingOffset > rowHeight / 2 && currentItem > 0) {
            distance = rowHeight - scrollingOffset;
        } else if (scrollingOffset < -rowHeight / 2 && currentItem < getItemsCount() - 1) {
            distance = -rowHeight - scrollingOffset;
        } else {
            distance = -scrollingOffset;
        }
        if (distance == 0) {
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
        postFrame(scrollRunnable);
    }
}
