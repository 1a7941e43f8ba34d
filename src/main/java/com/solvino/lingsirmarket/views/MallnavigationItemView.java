/*
 * Single navigation tile showing an image over a title, sized to a quarter of the device width.
 * populate records the MallNaviDO and loads its picture and title. A tap then routes to the stored
 * jumpUrl through Router with a RouterUrlHandler.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallNaviDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

public class MallnavigationItemView extends LinearLayout implements Populator<MallNaviDO> {

    private ImageView navigation_img;
    private TextView title;
    private MallNaviDO data;

    public MallnavigationItemView(Context context) {
        super(context);
        initView();
    }

    public MallnavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallnavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        // Inflating into this view first is what lets the findViewById lookups below find the
        // image and title.
        inflate(getContext(), R.layout.ls_view_navigation_item,this);
        navigation_img = (ImageView) findViewById(R.id.navigatio_img);
        title = (TextView) findViewById(R.id.navigation_title);
        setOrientation(LinearLayout.VERTICAL);
        int width = DeviceUtils.deviceWidth();
        // Width is a quarter of the device width, e.g. 270 pixels on a 1080-pixel-wide screen;
        // height follows the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width/4, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first non-null populate are ignored because no item is stored
                // yet.
                if(data!=null){
                    Router.execute(getContext(), data.jumpUrl, new RouterUrlHandler());
                }
            }
        });

    }
    @Override
    public void populate(MallNaviDO data) {
        // A null item is ignored, keeping the previous image, title and jump target.
        if(data!=null){
            this.data = data;
            GlideUtil.show(getContext(), navigation_img, data.picUrl);
            TextViewUtil.setTextOrEmpty(title, data.title);
        }
    }
}
