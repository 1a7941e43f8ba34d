package com.lanmevio.entry.view;

import com.lanmevio.entry.selection.Populator;

/**
 * A list row view filled from its entry.
 */
public interface ItemEntryView<E> extends Populator<E> {
}
