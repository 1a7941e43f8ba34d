/*
 * Abstract base for the displays that SelectorGroupView puts in its container. Each constructor
 * calls initView, which subclasses implement to inflate their layout. Because initView runs inside
 * the superclass constructor, fields it assigns must not also have initializers, or those would
 * overwrite the values. The listener is stored in mListener for subclasses to notify.
 */
package com.solvino.market.appcommon.view.selector.display;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.model.SelectorItemDO;

import java.util.ArrayList;

public abstract class BaseSelectorDisplay extends RelativeLayout implements Populator<Entry>, SelectionSource<Entry> {
    protected SelectionListener mListener;

    public BaseSelectorDisplay(Context context) {
        super(context);
        initView();
    }

    public BaseSelectorDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseSelectorDisplay(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract void initView();

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    /***展示主目录***/
    public abstract void showMainDirectory(ArrayList<SelectorItemDO> mainDirectoryList);

    /***展示主目录下的二级目录***/
    public abstract void showSecondDirectory(ArrayList<SelectorItemDO> secondDirectoryList);
}
