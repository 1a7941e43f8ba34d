/*
 * Abstract subclass of BaseRecyclerAdapter that adds no members and inherits all its list
 * handling.
 */
package com.lanmevio.ui.adapter;

public abstract class BasicRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
}
