/*
 * Floor carousel template: decodes JSON into PicModelData with Gson and shows one image page per
 * entry in a ConvenientBanner that is itself the root view. setData sizes the carousel to the
 * screen width using the template's aspect ratio. With more than one entry it also turns on
 * looping, auto-advance and the library's dot indicator. Each page loads its picture and, on
 * click, opens the entry's jump link through the router. The template's target name picks a home
 * or mall tracking event.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.JsonElement;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.appcontainer.modelview.model.PicData;
import com.solvino.market.appcontainer.modelview.model.PicModelData;

/**
 * Banner模板
 */
public class FloorBannerModelView extends BaseModelView<ConvenientBanner, PicModelData> {


    public FloorBannerModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        mView = new ConvenientBanner(mContext);
        mView.setTag(this);
    }

    @Override
    public PicModelData decodeData(JsonElement jsonElement) {
        return GsonUtil.GsonToBean(jsonElement, PicModelData.class);
    }

    @Override
    public void updateView(final PicModelData data, int screenWidth) {
        setData(data, screenWidth);
    }

    private void setData(PicModelData data, int screenWidth) {
        // Null data or an empty entry list leaves the view as it was.
        if (data == null || data.dataModule == null || data.dataModule.isEmpty()) {
            return;
        }

        mView.setPadding(0,DeviceUtils.dp2px( data.topMargin/2 ),0,0);
        int imgHeight = data.topMargin + data.height;
        // A single entry only turns looping off; no auto-advance or indicator is set. Several
        // entries turn looping on, start auto-advance every 5000 ms unless it is already running,
        // and set default and selected dot drawables.
        if(data.dataModule.size() == 1) {
            mView.setCanLoop(false);
        } else {
            mView.setCanLoop(true);
            if(!mView.isTurning()) {
                mView.startTurning(5000);
            }
            mView.setPageIndicator(new int[]{R.drawable.ls_banner_dot_def, R.drawable.ls_banner_dot_select});
        }
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // A view with no parent yet has no params, so wrap-content params are created; both sizes
        // are overwritten just below.
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Same ratio as the top banner: topMargin 20, height 300 and width 750 on a 1080-pixel
        // screen give a 460-pixel-high carousel.
        float rat = (float) imgHeight / data.width;
        params.width = screenWidth;
        params.height = (int) (params.width * rat);
        mView.setLayoutParams(params);
        // Each page holder receives the target name so its clicks can be tracked separately for
        // home and mall.
        mView.setPages(new CBViewHolderCreator<ImageBannerHolder>() {
            @Override
            public ImageBannerHolder createHolder() {
                return new ImageBannerHolder(getTagetName());
            }
        }, data.dataModule);
    }

    /**
     * One holder per page: createView builds its image and UpdateUI binds an entry to it, so the
     * image field is set before any binding.
     */
    public static class ImageBannerHolder implements Holder<PicData> {

        private ImageView imageView;
        private String tag = "";

        public ImageBannerHolder (String tag) {
            this.tag = tag;
        }

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setLayoutParams(params);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int index, final PicData data) {
            GlideUtil.showWithDefaultImg(context, imageView, data.picUrl, R.drawable.ls_default_img_100);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "HOME_" logs the home floor event, "MALL_" the mall one, and any other name
                    // logs nothing. Routing runs in every case, with jumpUrl passed unchanged.
                    if("HOME_".equals(tag)) {
                        EventTracker.onEvent(context, TrackEventId.HOME_FLOOR_BANNER_CLICK,
                                TrackParams.of("位置", index + ""),
                                TrackParams.of("图片链接", data.picUrl),
                                TrackParams.of("跳转链接", data.jumpUrl));
                    } else if("MALL_".equals(tag)) {
                        EventTracker.onEvent(context, TrackEventId.MALL_FLOOR_BANNER_CLICK,
                                TrackParams.of("位置", index + ""),
                                TrackParams.of("图片链接", data.picUrl),
                                TrackParams.of("跳转链接", data.jumpUrl));
                    }
                    Router.execute(context, data.jumpUrl, new RouterUrlHandler());
                }
            });
        }
    }
}
