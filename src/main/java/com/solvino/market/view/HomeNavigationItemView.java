/*
 * One navigation tile showing an icon over a title, a quarter of the screen wide, that opens its
 * item's link when tapped. initView inflates the layout, binds the two views with ButterKnife,
 * fixes the width and installs a click listener that reads the item stored by populate. populate
 * ignores null, so the tile keeps its previous item and contents. setSelectionListener only stores
 * the listener.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.navigationview.NavigationDO;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

public class HomeNavigationItemView extends LinearLayout implements Populator<NavigationDO>,SelectionSource<Entry> {

    /**
     * Assigned by ButterKnife.bind through the binding class; null before bind and after unbind.
     */
    @BindView(R.id.navigatio_img)
    ImageView navigation_img;
    @BindView(R.id.navigation_title)
    TextView title;

    private NavigationDO data;
    private SelectionListener listener;

    public HomeNavigationItemView(Context context) {
        super(context);
        initView();
    }

    public HomeNavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        inflate(getContext(), R.layout.ls_view_home_navigation_item, this);
        setOrientation(VERTICAL);
        // Must follow inflate, since binding looks up the IDs among the children just added.
        ButterKnife.bind(this);
        // A quarter of the screen width, so four tiles fit across. On a 1080 px screen each tile
        // is 270 px wide.
        int width = DeviceUtils.deviceWidth()/4;
        setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards taps that arrive before any item has been populated.
                if (data != null)
                Router.execute(getContext(),data.linkedUrl,new RouterUrlHandler());
            }
        });
    }

    @Override
    public void populate(NavigationDO data) {
        if (data != null)
        {
            // Stored so the click listener, created earlier in initView, routes to the latest
            // item's link.
            this.data = data;
            GlideUtil.show(getContext(),navigation_img,data.picUrl);
            TextViewUtil.setTextOrEmpty(title,data.itemTitle);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
