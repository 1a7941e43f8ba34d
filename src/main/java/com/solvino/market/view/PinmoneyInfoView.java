/*
 * Shows a single banner image from the first item of a HomeTopDTO.AppAdLhqBean and, when tapped,
 * opens that item's linkedUrl through the router. The whole view is hidden when there is nothing
 * to show.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.data.model.HomeTopDTO;

public class PinmoneyInfoView extends RelativeLayout implements Populator<HomeTopDTO.AppAdLhqBean> {
    private ImageView iv_pinmoneyinfo;

    public PinmoneyInfoView(Context context) {
        super(context);
        initView();
    }

    public PinmoneyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinmoneyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_home_view_pinmoneyinfo, this);
        iv_pinmoneyinfo = findViewById(R.id.iv_pinmoneyinfo);
    }

    @Override
    public void populate(final HomeTopDTO.AppAdLhqBean data) {
        // Null data, null items or an empty list all collapse the view with GONE. Only the first
        // item is used, even when more are present.
        if (data != null && data.items != null && !data.items.isEmpty()) {
            setVisibility(VISIBLE);
            GlideUtil.show(getContext(), iv_pinmoneyinfo, data.items.get(0).picUrl);
            // Each populate replaces the click listener, so taps always route with the most
            // recently populated data.
            iv_pinmoneyinfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.execute(getContext(), data.items.get(0).linkedUrl, new RouterUrlHandler());
                }
            });
        } else {
            setVisibility(GONE);
        }
    }
}
