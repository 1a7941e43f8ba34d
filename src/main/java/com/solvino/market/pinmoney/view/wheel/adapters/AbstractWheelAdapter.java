/*
 * Gives wheel adapters observer bookkeeping and a null empty item, leaving item views and counts
 * to subclasses.
 */
package com.solvino.market.pinmoney.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract base adapter: keeps the registered observers and gives no empty items.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    /**
     * Created on the first registration and null until then.
     */
    private List<DataSetObserver> dataSetObservers;

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers == null) {
            dataSetObservers = new LinkedList<DataSetObserver>();
        }
        // No duplicate check: an observer registered twice is kept twice.
        dataSetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers != null) {
            // remove drops one occurrence; unregistering before any registration does nothing.
            dataSetObservers.remove(observer);
        }
    }
}
