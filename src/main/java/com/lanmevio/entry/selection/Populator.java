package com.lanmevio.entry.selection;

/**
 * Knows how to populate itself from an entry
 */
public interface Populator<E> {
    /**
     * Populate from the given entry
     * @param entry entry
     */
    void populate(E entry);
}
