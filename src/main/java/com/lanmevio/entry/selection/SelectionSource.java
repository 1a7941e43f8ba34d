package com.lanmevio.entry.selection;

/**
 * Source of selection change events
 */
public interface SelectionSource<E> {
    /**
     * Register with selection source
     * @param selectionListener selection listener
     */
    void setSelectionListener(SelectionListener<E> selectionListener);
}
