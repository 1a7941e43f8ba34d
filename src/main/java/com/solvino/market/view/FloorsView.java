/*
 * Vertical container for home page sections built from a HomeTopDTO. populate clears the old
 * children, adds a shortcut view when banner data is present, and fixes its own width to the
 * screen width read in init. setSelectionListener only stores the listener.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.data.model.HomeInitDTO;
import com.solvino.market.data.model.HomeTopDTO;

import java.util.ArrayList;
import java.util.List;

public class FloorsView extends LinearLayout implements Populator<HomeTopDTO>, SelectionSource {
    /**
     * Section views indexed by each section's orderNum. List.add(index, view) shifts later entries
     * and throws IndexOutOfBoundsException when the index exceeds the current size. populate does
     * not clear this list.
     */
    private List<View> viewList = new ArrayList<>();
    FrameLayout tagView;
    LinearLayout tagContentView;
    SelectionListener mListener;
    private static final int TAG_DEFAULT_SPAN = 5;

    int curScreenWidth;

    int spanCount;
    int tagCellHeight;

    public FloorsView(Context context) {
        super(context);
        init();
    }

    public FloorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloorsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // In layout-editor preview, orientation and sizes stay at their defaults.
        if (!isInEditMode()) {
            setOrientation(VERTICAL);

            curScreenWidth = DeviceUtils.deviceWidth();
            // One fifth of the screen width; on a 1080 px screen that is 216 px.
            tagCellHeight = curScreenWidth / TAG_DEFAULT_SPAN;
        }
    }

    private void setDefaultImg(SimpleDraweeView draweeView) {
    }

    @Override
    public void populate(HomeTopDTO data) {
        // Removing earlier children stops repeated calls from stacking sections. data must be
        // non-null because its field is read directly.
        removeAllViews();
        if (data.App_Banner != null) {
            HomeShortcutView shortcutView = new HomeShortcutView(getContext());
            shortcutView.populate(data.App_Banner);
            viewList.add(data.App_Banner.orderNum, shortcutView);
            addView(shortcutView);
        }


        // Width is pinned to the screen width captured in init, and height wraps the sections.
        LayoutParams layoutParams = new LayoutParams(curScreenWidth, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }



    public void populateTag(HomeInitDTO initDTO) {
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }

}
