/*
 * Groups RecyclerView rows into titled sections and draws a header above the first row of each
 * section, on top of the dividers from BaseLineDecoration. A callback gives each adapter
 * position's section title and header height and draws the header. getItemOffsets reserves header
 * space wherever the title differs from the previous position's, onDraw paints headers into that
 * space, and onDrawOver paints the header of the topmost visible section pinned at the top, pushed
 * upward as the next section's header arrives.
 */
package com.lanmevio.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseSectionDecoration extends BaseLineDecoration {
    /**
     * Supplies per-position section data; titles are compared with equals, so getSectionTitle must
     * not return null for any position it is asked about.
     */
    public interface SectionCallback {
        String getSectionTitle(int position);
        int getSectionHeight(int position);
        void drawSection(Canvas canvas, View child, int position, int top);
    }

    private SectionCallback callback;

    public BaseSectionDecoration(SectionCallback callback, int dividerHeight, int dividerColor) {
        super(dividerHeight, dividerColor, LinearLayoutManager.VERTICAL);
        this.callback = callback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            // Position 0 always starts a section, so it always gets header space.
            outRect.top = callback.getSectionHeight(pos);
        } else {
            String title = callback.getSectionTitle(pos);
            String preTitle = callback.getSectionTitle(pos - 1);
            // A new section starts where the title changes; for titles A, A, B only position 2
            // gets header space.
            if (!title.equals(preTitle)) {
                outRect.top = callback.getSectionHeight(pos);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            if (position == 0) {
                // The header is drawn in the space reserved above the child, so its top is the
                // child's top minus the header height.
                int top = child.getTop() - callback.getSectionHeight(0);
                callback.drawSection(c, child, position, top);
            } else if (position > 0) {
                String curTitle = callback.getSectionTitle(position);
                String preTitle = callback.getSectionTitle(position - 1);
                if (!curTitle.equals(preTitle)) {
                    int top = child.getTop() - callback.getSectionHeight(position);
                    callback.drawSection(c, child, position, top);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int drawCount = parent.getChildCount();
        if (drawCount == 0) {
            return;
        }

        int position;
        // With a single child, position 0 is drawn pinned at y 0.
        if (drawCount < 2) {
            position = 0;
            View child = parent.getChildAt(0);
            callback.drawSection(c, child, position, 0);
        } else {
            View first = parent.getChildAt(0);
            int index = 1;

            position = parent.getChildAdapterPosition(first);
            View second = parent.getChildAt(index);

            // Pinning only shifts when the first visible row is the last of its section, since the
            // next position's title differs.
            if (!callback.getSectionTitle(position + 1).equals(callback.getSectionTitle(position))) {
                int header1 = callback.getSectionHeight(position);
                int header2 = callback.getSectionHeight(position + 1);

                // While the second child's top lies within both headers' combined height, the
                // pinned header slides up; for heights 40 and 40 and a top of 60, y is 60 - 80 =
                // -20, so 20 pixels are off screen.
                if (second.getTop() > header1 && second.getTop() < header1 + header2) {
                    int y = second.getTop() - header2 - header1;
                    callback.drawSection(c, first, position, y);
                } else {
                    callback.drawSection(c, first, position, 0);
                }
            } else {
                callback.drawSection(c, first, position, 0);
            }

        }
    }
}
