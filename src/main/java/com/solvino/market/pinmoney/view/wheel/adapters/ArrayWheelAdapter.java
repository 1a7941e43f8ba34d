/*
 * Serves a fixed array to the wheel as text, converting each element with toString unless it
 * already is text.
 */
package com.solvino.market.pinmoney.view.wheel.adapters;

import android.content.Context;

/**
 * The simple Array wheel adapter
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    // items
    private T items[];

    /**
     * Constructor
     *
     * @param context the current context
     * @param items   the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the array give null instead of throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items are returned unconverted, so styled text keeps its spans.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // items must be non-null.
        return items.length;
    }
}
