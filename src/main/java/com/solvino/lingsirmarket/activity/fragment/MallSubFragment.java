/*
 * Shows one group's mall goods in a two-column grid, with a banner and two sort headers for sales
 * and price. loadPageData asks the presenter for page 1 with the group code and for later pages by
 * number. Results come back through showGoodsList, appendGoods or showMallGoods, which pass the
 * items to the inherited showList. A sort tap collapses the topic header by animating a nested
 * pre-scroll, scrolls to the top and asks the presenter to sort; the presenter then calls
 * updateSortState to redraw the headers. Scroll callbacks share scrolledUp, which decides when the
 * app bar expands again.
 */
package com.solvino.lingsirmarket.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lanmevio.bundle.BundleField;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.presenter.MallGoodsListContract;
import com.solvino.lingsirmarket.presenter.MallGoodsListPresenter;
import com.solvino.lingsirmarket.data.MallGoodsListDO;
import com.solvino.lingsirmarket.data.model.MallDTO;
import com.solvino.lingsirmarket.views.SubMallItemView;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.AnimationUtils;
import com.solvino.market.appcommon.utils.ConvenientBannerUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.view.LineItemDecoration;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.platform.data.EmptyDO;
import com.platform.helper.EmptyViewHelper;

public class MallSubFragment extends BaseNestedFragment<MallGoodsListPresenter> implements View.OnClickListener,MallGoodsListContract.View2 {

    /**
     * Sent with the first-page request; initDataBundle replaces it from the "groupCode" bundle key
     * and falls back to empty.
     */
    @BundleField
    private String groupCode = "";

    private TextView priceView;
    private TextView saleNumView;
    private ConvenientBanner bannerView;
    private RelativeLayout topicDetailLayout;
    private GridLayoutManager layoutManager;
    /**
     * Sign of the latest scroll delta, set in onScrolled and read when scrolling stops to decide
     * whether to re-expand the app bar.
     */
    private boolean scrolledUp = false;

    /**
     * Last animator value already passed to the app bar, so each animation frame sends only the
     * increment since the previous frame.
     */
    int animatedOffset = 0;

    @Override
    public int getLayoutID() {
        return R.layout.ls_market_fragment_submall;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if(bundle!=null){
            groupCode = bundle.getString("groupCode", "");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new MallGoodsListPresenter(getContext(),this);
    }

    @Override
    public void initView() {
        // Inherited view fields are assigned before super.initView() so they are already set when
        // it runs; setupListeners comes after it and uses swipeLayout, which this class never
        // assigns.
        appBarLayout = (AppBarLayout) findView(R.id.mall_appbar_layout);
        topicDetailLayout = (RelativeLayout)findView(R.id.v_topic_detail);
        priceView = (TextView)findView(R.id.tv_order_price);
        saleNumView = (TextView)findView(R.id.tv_order_salenum);
        bannerView = (ConvenientBanner) findView(R.id.banner_view);
        recyclerView = (RecyclerView) findView(R.id.vp);
        super.initView();
        setupListeners();
    }

    @Override
    protected void onLayoutReady() {
        adapter = new RecyclerEntryAdapter<>(SubMallItemView.class);
        // A span count of 2 is given to both the layout manager and the divider decoration, so the
        // 5dp white dividers line up with the columns.
        layoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        LineItemDecoration decoration = new LineItemDecoration(getContext(),LineItemDecoration.HORIZONTAL_LIST);
        decoration.setValue(DeviceUtils.dp2px(5.0F));
        decoration.setmDivider(getResources().getDrawable(R.color.ls_white));
        decoration.setSpanCount(2);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void showGoodsList(MallGoodsListDO mallGoodsListDO) {
        hideProgress();
        // A new first page resets the inherited page counter to 1 and replaces the list, because
        // the refresh flag is true.
        setPage(1);
        showList(mallGoodsListDO.items, true, mallGoodsListDO.hasNextPage);
    }

    @Override
    public void appendGoods(MallGoodsListDO mallGoodsListDO) {
        // Adds the next page's items without clearing the list.
        showList(mallGoodsListDO.items, false, mallGoodsListDO.hasNextPage);
    }

    @Override
    protected void loadPageData(int page, int pageSize) {
        // Page 1 goes to loadGoodsList with the group code and the page as text ("1"); every later
        // page passes only its number to loadNextPage.
        if (page == 1){
            presenter.loadGoodsList(groupCode,page+"");
        } else {
            presenter.loadNextPage(page);
        }
    }

    @Override
    protected void onEmpty() {
        // Shows a placeholder in place of swipeLayout's content when the list has no data.
        EmptyViewHelper.showCustomEmptyView(swipeLayout, new EmptyDO(R.drawable.ls_appcommon_no_data_icon, R.string.ls_data_empty));
    }

    @Override
    public void showMallGoods(final MallDTO mallDTO, boolean isRefresh, boolean hasNext) {
        hideProgress();
        // Items are shown whenever present, but the banner and sort labels change only on a
        // refresh, so loading more pages leaves them as they were.
        if(mallDTO.Mall_Goods_List!=null) {
            showList(mallDTO.Mall_Goods_List.items, isRefresh, hasNext);
        }
        if (isRefresh) {
            // The banner is shown only when it has at least one item. A tap sends that item's
            // jumpUrl to the router, indexing the list of this response, which the final parameter
            // keeps in the listener.
            if (mallDTO.Mall_Banner!=null && mallDTO.Mall_Banner.items != null && !mallDTO.Mall_Banner.items.isEmpty()) {
                bannerView.setVisibility(View.VISIBLE);
                ConvenientBannerUtil.showWithBottomDot(bannerView, mallDTO.Mall_Banner.items, 0.42777777F, new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Router.execute(getContext(), mallDTO.Mall_Banner.items.get(position).jumpUrl, new RouterUrlHandler());
                    }
                }, ImageView.ScaleType.FIT_XY);
            } else {
                bannerView.setVisibility(View.GONE);
            }

            // The labels need exactly two sort conditions: index 0 names the sales header and
            // index 1 the price header, which matches the 0 and 1 that onClick passes to
            // selectSort.
            if(mallDTO.Mall_Goods_List != null && mallDTO.Mall_Goods_List.selectCondition != null && mallDTO.Mall_Goods_List.selectCondition.size() == 2) {
                TextViewUtil.setTextOrEmpty(priceView, mallDTO.Mall_Goods_List.selectCondition.get(1).name);
                TextViewUtil.setTextOrEmpty(saleNumView, mallDTO.Mall_Goods_List.selectCondition.get(0).name);

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both headers run the same steps: collapse the topic header, show progress, jump to the
        // first row so the re-sorted list starts at the top, then request the sort.
        int i1 = view.getId();
        if (i1 == R.id.tv_order_salenum) {
            collapseTopicHeader();
            showProgress();
            recyclerView.scrollToPosition(0);
            presenter.selectSort(0);

        } else if (i1 == R.id.layout_order_price) {
            collapseTopicHeader();
            showProgress();
            recyclerView.scrollToPosition(0);
            presenter.selectSort(1);
        }
    }

    /**
     * topTo is the header's height (bottom minus top). The animator runs from 0 to that height
     * over 400 ms. For a 300px header with animatedOffset at 0, frames at 120 and 300 send 120 and
     * then 180, which scrolls 300 in total.
     */
    public void collapseTopicHeader() {
        final int topFrom = topicDetailLayout.getTop();
        final int topTo = topicDetailLayout.getBottom()-topFrom;

        final CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        AnimationUtils.startValueAnimation(0, topTo, 400, new AnimationUtils.ProgressListener() {
            @Override
            public void onProgress(int value, float fraction) {
                // Feed the app bar the delta since the last frame as a nested pre-scroll
                behavior.onNestedPreScroll(coordinatorLayout,appBarLayout,topicDetailLayout,0,value-animatedOffset,new int[]{0, 0});
                animatedOffset = value;
            }
        });
    }

    @Override
    public void updateSortState(boolean isSelectSale, boolean isSelectPrice, boolean isUp) {
        // Only the price header has an arrow: up or down while price is the active sort, and a
        // neutral icon otherwise.
        saleNumView.setSelected(isSelectSale);
        priceView.setSelected(isSelectPrice);
        Drawable drawable = null;
        if (isSelectPrice) {
            if (isUp) {
                drawable = getResources().getDrawable(R.drawable.ls_market_order_up);
            } else {
                drawable = getResources().getDrawable(R.drawable.ls_market_order_down);
            }
        } else {
            drawable = getResources().getDrawable(R.drawable.ls_market_price_order);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum size
        // is set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceView.setCompoundDrawables(null, null, drawable, null);

    }

    private void setupListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The app bar offset is 0 when fully expanded and negative once it collapses, so
                // pull-to-refresh is only allowed while the bar is fully open.
                if(i>=0){
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.e("====dy=state","" + newState);
                // The bar expands again only when the last movement was upward and the first item
                // is fully visible, so it reopens once the user has scrolled back to the top of
                // the list.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && scrolledUp && layoutManager.findFirstCompletelyVisibleItemPosition()==0) {
                    appBarLayout.setExpanded(true,true);
                    scrolledUp = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.e("","" + dy);
                // A dy of zero counts as not scrolling up.
                if (dy < 0) {
                    scrolledUp = true;
                } else {
                    scrolledUp = false;
                }
            }
        });

        findView(R.id.tv_order_salenum).setOnClickListener(this);
        findView(R.id.layout_order_price).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers resumes before initView has found the banner; once found,
        // auto-paging restarts every 5000 ms.
        if(bannerView != null && !bannerView.isTurning()){
            bannerView.startTurning(5000L);
        }
        LogUtil.e("",groupCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops auto-paging, and onResume starts it again.
        if(bannerView != null && bannerView.isTurning()){
            bannerView.stopTurning();
        }
        LogUtil.e("",groupCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("", hidden + "");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
