/*
 * Shows one navigation entry as an image above a title, one quarter of the device width wide, and
 * opens the entry's linked URL through Router when tapped. populate stores the NavigationDO that
 * both the display and the click handler read. Taps do nothing until a non-null entry has arrived.
 * LifeNavigationView creates these items and lays them out in rows.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.navigationview.NavigationDO;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.shop.lingsir.lingsirlife.R;

/**
 * @Desc: 生活导航栏item
 */
public class LifeNavigationItemView extends LinearLayout implements Populator<NavigationDO>, SelectionSource<Entry> {

    private ImageView navigation_img;
    private TextView title;
    private SelectionListener listener;
    private NavigationDO data;

    public LifeNavigationItemView(Context context) {
        super(context);
        initView();
    }

    public LifeNavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LifeNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.ls_life_view_navigation_item, this);
        navigation_img = (ImageView) findViewById(R.id.navigatio_img);
        title = (TextView) findViewById(R.id.navigation_title);

        // Vertical, so the image sits above the title. The width is fixed at deviceWidth / 4: for
        // example, 1080 px gives 270 px, so four items fit across one screen-wide row. The height
        // wraps the content.
        setOrientation(LinearLayout.VERTICAL);
        int width = DeviceUtils.deviceWidth() / 4;
        setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelSize(R.dimen.ls_padding_common);
        setPadding(0, padding, 0, padding);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check skips taps made before populate. Otherwise Router resolves
                // linkedUrl with a RouterUrlHandler.
                if (data != null) {
                    Router.execute(getContext(), data.linkedUrl, new RouterUrlHandler());
                }
            }
        });
    }

    @Override
    public void populate(NavigationDO entry) {
        // A null entry is ignored, so the earlier data, image and title stay in place.
        if (entry != null) {
            data = entry;
            GlideUtil.show(getContext(), navigation_img, data.picUrl);
            TextViewUtil.setTextOrEmpty(title, data.itemTitle);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
