/*
 * Builds a RecyclerView around RecyclerEntryAdapter, lays it out at a fixed size and reads its
 * children back from top to bottom. This checks the row order, which extra rows are present and
 * the position each data row was given. The adapter creates its rows from the Row class. Row's
 * populate and setPosition record what the adapter hands them, and shown reads those values back.
 */
package com.lanmevio.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.PositionAware;
import com.lanmevio.entry.selection.Populator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * RecyclerEntryAdapter, the list adapter the screens use, with header, footer and load-more rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderRecyclerAdapterTest {

    /** A list row as the screens write them: it fills itself from its entry. */
    public static class Row extends TextView implements Populator<String>, PositionAware {
        /**
         * Stays -1 until setPosition is called, so a row that was never given a position shows as
         * @-1.
         */
        int position = -1;

        public Row(Context context) {
            super(context);
        }

        @Override
        public void populate(String entry) {
            setText(entry);
        }

        @Override
        public void setPosition(int position) {
            this.position = position;
        }
    }

    /** What the list shows, top to bottom: the row texts, "H"/"F"/"M" for header, footer, load-more. */
    private static List<String> shown(RecyclerView list, View header, View footer, View more) {
        // An exact 4000-pixel height fits every row, so the children counted cover the whole list
        // and none are recycled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child == header) {
                shown.add("H");
            } else if (child == footer) {
                shown.add("F");
            } else if (child == more) {
                shown.add("M");
            } else {
                Row row = (Row) child;
                // Data rows print as text@position, for example a@0. Positions count data rows
                // only, so the header does not shift them.
                shown.add(row.getText() + "@" + row.position);
            }
        }
        return shown;
    }

    @Test
    public void rowsSitBetweenHeaderFooterAndLoadMore() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        View header = new TextView(page);
        View footer = new TextView(page);
        View more = new TextView(page);
        RecyclerEntryAdapter<String> adapter = new RecyclerEntryAdapter<>(Row.class);
        adapter.setHeaderView(header);
        adapter.setFooterView(footer);
        adapter.setLoadMoreView(more);
        list.setAdapter(adapter);

        adapter.setItems(Arrays.asList("a", "b", "c"));
        assertEquals(Arrays.asList("H", "a@0", "b@1", "c@2", "F"), shown(list, header, footer, more));
        adapter.setLoadMoreVisible(true);
        // The load-more row comes after the footer, not before it.
        assertEquals(Arrays.asList("H", "a@0", "b@1", "c@2", "F", "M"), shown(list, header, footer, more));

        // a refresh: cleared, then the new page set
        adapter.clearItems();
        adapter.setItems(Arrays.asList("d"));
        adapter.refresh();
        // The expected list has no M, so after this refresh the load-more row made visible above
        // is no longer shown.
        assertEquals(Arrays.asList("H", "d@0", "F"), shown(list, header, footer, more));

        // without header and footer, load-more follows the last row
        RecyclerEntryAdapter<String> plain = new RecyclerEntryAdapter<>(Row.class);
        View plainMore = new TextView(page);
        plain.setLoadMoreView(plainMore);
        plain.setItems(Arrays.asList("x", "y"));
        plain.setLoadMoreVisible(true);
        // This adapter is filled before it is attached, and its rows still start at position 0.
        list.setAdapter(plain);
        assertEquals(Arrays.asList("x@0", "y@1", "M"), shown(list, null, null, plainMore));
    }
}
