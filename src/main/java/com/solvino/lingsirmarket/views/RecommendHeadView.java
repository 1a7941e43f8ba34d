/*
 * Builds the top of a mall recommend page: it inflates a layout holding a banner carousel and a
 * navigation view, then fills both from a MallDTO passed to setData. The Populator method is
 * empty, so content arrives only through setData. The banner is shown with bottom dots when it has
 * items and hidden otherwise, and tapping a slide routes to that slide's jumpUrl.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallDTO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.ConvenientBannerUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

public class RecommendHeadView extends LinearLayout implements Populator<MallDTO> {

    private ConvenientBanner  banner;
    private MallNavigationView navigationView;


    public RecommendHeadView(Context context) {
        super(context);
        initView();
    }

    public RecommendHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Runs from every constructor, so banner and navigationView are set before any setData call.
     */
    private void initView(){
        inflate(getContext(), R.layout.ls_view_recommendheadview, this);
        banner = (ConvenientBanner) findViewById(R.id.banner_view);
        navigationView = (MallNavigationView) findViewById(R.id.navigation_view);
    }

    /**
     * Intentionally a no-op: a caller that only uses the Populator interface leaves the view
     * empty.
     */
    @Override
    public void populate(MallDTO mallDTO) {

    }


    /**
     * data is dereferenced directly, so it must not be null.
     */
    public void setData(final MallDTO data){

        {
            if (data.Mall_Banner != null && data.Mall_Banner.items != null && !data.Mall_Banner.items.isEmpty()) {
                banner.setVisibility(View.VISIBLE);
                ConvenientBannerUtil.showWithBottomDot(banner, data.Mall_Banner.items, 0.42777777f, new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The click reads the item list from the captured data at tap time, so
                        // null entries are skipped instead of routed.
                        if(data.Mall_Banner.items.get(position)!=null) {
                            Router.execute(getContext(), data.Mall_Banner.items.get(position).jumpUrl, new RouterUrlHandler());
                        }
                    }
                }, ImageView.ScaleType.FIT_XY);

            }else{
                // The banner is hidden when the banner section is missing, has no item list or the
                // list is empty.
                banner.setVisibility(View.GONE);
            }
        }


        {
            // With no navigation items the navigation view is not hidden or cleared, so it keeps
            // whatever it showed before.
            if (data.Mall_Navigation != null && data.Mall_Navigation.items != null && !data.Mall_Navigation.items.isEmpty()) {
                navigationView.populate(data.Mall_Navigation.items);
            }
        }

    }

}
