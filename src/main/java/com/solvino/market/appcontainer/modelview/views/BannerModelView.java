/*
 * Top carousel template: decodes JSON into PicModelData with Gson, sizes a BannerModelContentView
 * to the screen width and fills its carousel with one image page per entry. createView must run
 * before updateView or setCreditTag, because it creates the content view and caches its carousel.
 * Each page loads its picture and, on click, opens the entry's jump link through the router with
 * the user id appended. It also logs a tracking event when the target name is "HOME_". Page
 * changes move the content view's indicator bars.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.JsonElement;
import com.solvino.market.appcommon.listener.ClickAction;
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
import com.platform.helper.UserPrefs;

/**
 * Banner模板
 */
public class BannerModelView extends BaseModelView<BannerModelContentView, PicModelData> {

    private ConvenientBanner convenientBanner;

    public BannerModelView(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        BannerModelContentView bannerModelContentView = new BannerModelContentView(mContext);
        convenientBanner = bannerModelContentView.getmConvenientBanner();
        mView = bannerModelContentView;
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

    /**
     * Null data or an empty entry list leaves the view as it was.
     */
    private void setData(PicModelData data, int screenWidth) {
        if (data == null || data.dataModule == null || data.dataModule.isEmpty()) {
            return;
        }
        convenientBanner.setPadding(0,DeviceUtils.dp2px( data.topMargin/2 ),0,0);
        // The top margin is counted in the height used for the aspect ratio below, alongside the
        // content height.
        int imgHeight = data.topMargin + data.height;
        // One entry turns looping off and removes the bars. Several entries turn looping on, start
        // auto-advance every 4000 ms unless it is already running, and build one bar per entry.
        if(data.dataModule.size() == 1) {
            convenientBanner.setCanLoop(false);
            mView.clearIndicator();
        } else {
            convenientBanner.setCanLoop(true);
            if(!convenientBanner.isTurning()) {
                convenientBanner.startTurning(4000);
            }
            mView.initIndicator(data.dataModule.size());
        }
        ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With topMargin 20, height 300, width 750 and a 1080-pixel screen, rat is 320/750, so the
        // height becomes (int) 460.8 = 460.
        float rat = (float) imgHeight / data.width;
        params.width = screenWidth;
        params.height = (int) (params.width * rat);
        convenientBanner.setLayoutParams(params);
        // Each page holder receives this template's target name, which it compares against "HOME_"
        // when clicked.
        convenientBanner.setPages(new CBViewHolderCreator<ImageBannerHolder>() {
            @Override
            public ImageBannerHolder createHolder() {
                return new ImageBannerHolder(getTagetName());
            }
        }, data.dataModule);
        // Page selection drives the custom indicator row in the content view.
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mView.updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setCreditTag(String str1, String str2, String str3, boolean showLeftCornTag,
                             String leftCornTitle, ClickAction clickAction) {
        mView.setCreditTag(str1, str2, str3, showLeftCornTag, leftCornTitle, clickAction);
    }

    /**
     * One holder per page: createView builds its image and UpdateUI binds an entry to it, so
     * UpdateUI relies on createView having run on the same holder.
     */
    public static class ImageBannerHolder implements Holder<PicData> {

        private ImageView imageView;
        private String tag = "";

        public ImageBannerHolder(String tag) {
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
        public void UpdateUI(final Context context, final int position, final PicData data) {
            GlideUtil.showWithDefaultImg(context, imageView, data.picUrl, R.drawable.ls_default_img_400);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("HOME_".equals(tag)) {
                        EventTracker.onEvent(context, TrackEventId.HOME_BANNER_CLICK, TrackParams.of("位置", position + ""),
                                TrackParams.of("跳转链接", data.jumpUrl));
                    }
                    String userId = UserPrefs.getUserId();
                    // The user id is appended after "&", so jumpUrl is expected to already carry a
                    // query string.
                    Router.execute(context, (data.jumpUrl + "&userId=" + userId), new RouterUrlHandler());
                }
            });
        }
    }
}
