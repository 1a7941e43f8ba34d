/*
 * Shows category media as an image banner whose size is tied to the screen width, and hides itself
 * when there is nothing to show. populate picks the visibility and hands a non-empty list to
 * setData. setData sets looping, auto-turning and the page dots, sizes the banner, and installs
 * pages built by ImageBannerHolder. Each page loads its media image and routes its jumpUrl when
 * tapped.
 */
package com.solvino.lingsirmarket.views.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.CategoryMediaDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

import java.util.List;

public class CategoryBannerHeadView extends FrameLayout
                implements Populator<List<CategoryMediaDO>> {
    private ConvenientBanner convenientBanner;

    public CategoryBannerHeadView(Context context) {
        super(context);
        initView();
    }

    public CategoryBannerHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CategoryBannerHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_category_bannerhead, this);
        convenientBanner = (ConvenientBanner) findViewById(R.id.banner);
    }

    @Override
    public void populate(List<CategoryMediaDO> categoryMediaDOs) {
        // A null or empty list collapses the whole header with GONE, so it takes no space in the
        // layout.
        if (categoryMediaDOs == null || categoryMediaDOs.isEmpty()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            setData(categoryMediaDOs);
        }
    }

    private void setData(List<CategoryMediaDO> categoryMediaDOs) {
        // A single page neither loops nor auto-turns, and no page dots are set for it.
        if (categoryMediaDOs.size() == 1) {
            convenientBanner.setCanLoop(false);
        } else {
            convenientBanner.setCanLoop(true);
            // start turning
            if (!convenientBanner.isTurning()) {
                convenientBanner.startTurning(5000);
            }
            convenientBanner.setPageIndicator(new int[]{R.drawable.ls_banner_dot_def, R.drawable.ls_banner_dot_select});
        }

        // banner layout
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        // Falls back to fresh params when the banner got none from its layout.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is the screen width minus 110dp, and the height is a fixed fraction of it. For
        // example, if deviceWidth() is 1080 and dp2px(110f) is 330, the width is 750 and the
        // height is (int)(750 × 0.35849056) = 268.
        lp.width = DeviceUtils.deviceWidth() - DeviceUtils.dp2px(110f);
        lp.height = (int) (lp.width * 0.35849056f);
        convenientBanner.setLayoutParams(lp);

        // A new holder is made for each page, and the list passed here supplies the item each
        // holder receives in UpdateUI.
        convenientBanner.setPages(new CBViewHolderCreator<ImageBannerHolder>() {
            @Override
            public ImageBannerHolder createHolder() {
                return new ImageBannerHolder("");
            }
        }, categoryMediaDOs);
    }


    /**
     * Holder for one banner page. createView must run before UpdateUI, because UpdateUI loads into
     * the ImageView that createView stores.
     */
    public static class ImageBannerHolder implements Holder<CategoryMediaDO> {

        private ImageView imageView;
        private String tag = "";

        public ImageBannerHolder(String tag) {
            this.tag = tag;
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // FIT_XY stretches each image to fill the page box, so an image whose ratio differs
            // from the banner's is drawn stretched.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(lp);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final CategoryMediaDO data) {
            // show img
            GlideUtil.showWithDefaultImg(context, imageView, data.mediaUrl, R.drawable.ls_default_img_100);
            // click banner
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page's jumpUrl is routed with a RouterUrlHandler. data is captured on
                    // each UpdateUI call, so a reused holder opens the item it last showed.
                    Router.execute(context, data.jumpUrl, new RouterUrlHandler());
                }
            });
        }
    }

}
