/*
 * Five-picture template: decodes JSON into PicModelData and lays out exactly five images from the
 * inflated view_fivegrid layout, scaled to the screen width. updateView sets the container's
 * height from the template size. initView then sizes each image from its own entry and routes each
 * click to that entry's jump link. createView must run first because it inflates the container
 * that both steps write to.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.appcontainer.modelview.model.PicData;
import com.solvino.market.appcontainer.modelview.model.PicModelData;

import java.util.ArrayList;

/**
 * 5图模板
 */
public class FiveGridModelView extends BaseModelView<RelativeLayout, PicModelData> {

    public FiveGridModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        mView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_fivegrid,null);
        mView.setTag(this);
    }

    @Override
    public PicModelData decodeData(JsonElement jsonElement) {
        return GsonUtil.GsonToBean(jsonElement, PicModelData.class);
    }

    @Override
    public void updateView(PicModelData data, int screenWidth) {
        // Anything other than exactly five entries leaves the view untouched, since initView reads
        // indexes 0 to 4.
        if (data == null || data.dataModule == null || data.dataModule.size() != 5) {
            return;
        }
        mView.setPadding(0,DeviceUtils.dp2px( data.topMargin/2 ),0,0);
        // Integer math with the multiplication first: topMargin 20, height 300, width 750 and a
        // 1080-pixel screen give 320*1080/750 = 460. data.width must be nonzero.
        int imgHeight = (data.topMargin + data.height) * screenWidth / data.width;
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
        // The template height without margin is passed alongside the full grid height, so item
        // heights scale by gridHeight/height.
        initView(mView, data.dataModule, data.height, imgHeight,screenWidth);
    }

    private void initView(View view, final ArrayList<PicData> list, int height, int gridHeight, int screenWidth) {
        ImageView iv1 = (ImageView) view.findViewById(R.id.iv_1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.iv_2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.iv_3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.iv_4);
        ImageView iv5 = (ImageView) view.findViewById(R.id.iv_5);

        //只设置第一个的宽度
        iv1.getLayoutParams().width = list.get(0).width * screenWidth / 750;
        GlideUtil.showWithDefaultImg(mContext, iv1, list.get(0).picUrl,R.drawable.ls_default_img_100);
        // Each listener reads the captured list when clicked, so each image opens the link of its
        // own entry.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.execute(mContext, list.get(0).jumpUrl, new RouterUrlHandler());
            }
        });

        //第2~5的宽高都要设置
        ViewGroup.LayoutParams iv2Params = iv2.getLayoutParams();
        iv2Params.width = list.get(1).width * screenWidth / 750;
        // Entry height 150 with gridHeight 460 and template height 300 gives 150*460/300 = 230;
        // the template height must be nonzero.
        iv2Params.height = list.get(1).height * gridHeight / height;
        GlideUtil.showWithDefaultImg(mContext, iv2, list.get(1).picUrl,R.drawable.ls_default_img_100);
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.execute(mContext, list.get(1).jumpUrl, new RouterUrlHandler());
            }
        });

        ViewGroup.LayoutParams iv3Params = iv3.getLayoutParams();
        iv3Params.width = list.get(2).width * screenWidth / 750;
        iv3Params.height = list.get(2).height * gridHeight / height;
        GlideUtil.showWithDefaultImg(mContext, iv3, list.get(2).picUrl,R.drawable.ls_default_img_100);
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.execute(mContext, list.get(2).jumpUrl, new RouterUrlHandler());
            }
        });

        ViewGroup.LayoutParams iv4Params = iv4.getLayoutParams();
        iv4Params.width = list.get(3).width * screenWidth / 750;
        iv4Params.height = list.get(3).height * gridHeight / height;
        GlideUtil.showWithDefaultImg(mContext, iv4, list.get(3).picUrl,R.drawable.ls_default_img_100);
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.execute(mContext, list.get(3).jumpUrl, new RouterUrlHandler());
            }
        });

        ViewGroup.LayoutParams iv5Params = iv5.getLayoutParams();
        iv5Params.width = list.get(4).width * screenWidth / 750;
        iv5Params.height = list.get(4).height * gridHeight / height;
        GlideUtil.showWithDefaultImg(mContext, iv5, list.get(4).picUrl,R.drawable.ls_default_img_100);
        iv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.execute(mContext, list.get(4).jumpUrl, new RouterUrlHandler());
            }
        });
    }
}
