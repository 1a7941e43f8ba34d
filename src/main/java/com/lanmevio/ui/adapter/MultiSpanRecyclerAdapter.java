/*
 * Abstract subclass of BasicRecyclerAdapter that adds no members and inherits its list handling.
 */
package com.lanmevio.ui.adapter;

public abstract class MultiSpanRecyclerAdapter<T> extends BasicRecyclerAdapter<T> {
}
