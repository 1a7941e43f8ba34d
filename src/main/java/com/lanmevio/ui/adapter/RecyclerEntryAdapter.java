/*
 * Builds each data row by reflection from a given View class and wraps it in a holder; binding
 * then runs through HeaderRecyclerAdapter's bindItem for PositionAware and Populator views. Rows
 * that are SelectionSource instances receive the adapter's current selection listener when they
 * are created.
 */
package com.lanmevio.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevio.entry.selection.SelectionSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class RecyclerEntryAdapter<T> extends HeaderRecyclerAdapter<T> {
    private Class<?> viewClass;

    public RecyclerEntryAdapter(Class<?> perClass) {
        this.viewClass = perClass;
    }

    public RecyclerEntryAdapter(List<T> list, Class perClass) {
        super(list);
        this.viewClass = perClass;
    }

    /**
     * The class needs a public constructor taking a Context; if lookup or instantiation fails, the
     * stack trace is printed and null is returned.
     */
    private View createView(Context context) {
        View itemView = null;
        try {
            Constructor constructor = viewClass.getConstructor(
                    Context.class);
            itemView = (View) constructor.newInstance(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return itemView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = createView(parent.getContext());
        // The listener is passed only when the holder is created, so rows made before a later
        // setSelectionListener call keep the listener they got.
        if (view != null && view instanceof SelectionSource) {
            ((SelectionSource)view).setSelectionListener(selectionListener);
        }
        return new BaseHolder(view);
    }
}
