/*
 * Shows the home page activity module: a tab bar above a pager with one ActiveListView page per
 * category, the pager resized to fit the selected page. populate stores the data and passes it to
 * the tab bar and a new adapter. Tab changes arrive through changeTab, which moves the pager and
 * resizes it. An optional floating tab bar attached later mirrors the selection and forwards its
 * clicks to the inline bar and the top listener. selectPage reads mCategoryData, so it needs data
 * set first.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.adapter.ActiveCategoryPagerAdapter;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 首页活动模块，包含：Tab、每个tab关联的二级活动容器View
 */
public class ActiveCategoryView extends LinearLayout implements Populator<ActiveCategoryData>, ActiveTabLayout.OnTabChangeListener {


    public ActiveCategoryView(Context context) {
        super(context);
        initView();
    }

    public ActiveCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActiveCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public static final String TAG = "ActiveCategoryView";


    /**
     * Rebuilt on each populate, one per category in list order, so page i matches tab i.
     */
    private List<ActiveListView> pageViews;
    private List<ActiveCategoryTabItemView> tabViews = new ArrayList<ActiveCategoryTabItemView>();
    private ActiveTabLayout mTablayout;
    private CustomViewPager mViewPager;

    private ActiveCategoryPagerAdapter mAdapter;

    /**
     * Read once at construction; calcPageHeight uses it, so later width changes are not picked up.
     */
    private int screenWidth;

    /**
     * Last data given to populate; selectPage and attachTab read it.
     */
    private ActiveCategoryData mCategoryData;


    private HomeTopModelView.ActiveTopTabChangeListener mTopChangeListener;

    //悬浮tab
    private ActiveTabLayout mAttachTab;

    private void initView() {
        screenWidth = DeviceUtils.deviceWidth();
        inflate(getContext(), R.layout.ls_market_view_active_category, this);


        mTablayout = (ActiveTabLayout) findViewById(R.id.ll_category);
        // Registered before any data arrives, so the tab bar's first selection during populate
        // already calls changeTab.
        mTablayout.setTabChangeListener(this);
        mViewPager = (CustomViewPager) findViewById(R.id.vp_active);


    }


    @Override
    public void populate(ActiveCategoryData data) {
        // Only null data hides the view; a null category list still shows it with no tabs and no
        // new pages.
        if (data != null ) {
            setData(data);
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }


    private void setData(ActiveCategoryData data) {
        // Stored before the tab bar is filled, because the tab bar selects tab 0 at once and that
        // calls back into changeTab, whose selectPage reads this field.
        mCategoryData = data;
        mTablayout.populate(data);

        showPager(data);
    }

    private void showPager(ActiveCategoryData data) {


        // Null data or a null list leaves the previous pages and adapter in place.
        if (data == null || data.dataModule == null) {
            return;
        }
        pageViews = createViews(data.dataModule);
        //真实数据
        List<ActiveCategoryItemData> listData = (List<ActiveCategoryItemData>) data.dataModule;
        mAdapter = new ActiveCategoryPagerAdapter(pageViews, listData);
        mViewPager.setAdapter(mAdapter);

        //首次调用先默认显示第一个
        selectPage(0);


    }

    /**
     * Makes one empty, full-width, wrap-content ActiveListView per category; an empty list gives
     * no pages.
     */
    private ArrayList<ActiveListView> createViews(ArrayList<ActiveCategoryItemData> dataList) {
        ArrayList<ActiveListView> views = new ArrayList<>();

        for (ActiveCategoryItemData categoryItemData : dataList) {
            ActiveListView listView = new ActiveListView(getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(lp);

            views.add(listView);
        }
        return views;

    }


    /**
     * Moves the pager, sets its height from that category's activities, and mirrors the choice on
     * the floating bar if one is attached. index must be a valid position in dataModule.
     */
    public void selectPage(int index) {
        //tabview 位置变化
        mViewPager.setCurrentItem(index);
        //对应的ViewPager里绑定的view item高度 变化
        int activeHeight = calcPageHeight(mCategoryData.dataModule.get(index));
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        lp.height = activeHeight;
        mViewPager.setLayoutParams(lp);

        // The floating bar's selectPage does nothing for an already selected tab, so this
        // mirroring stops after one round instead of bouncing between the two bars.
        if (mAttachTab != null) {
            mAttachTab.selectPage(index);
        }

    }

    /**
     * 计算ActiveItemData item包含信息的真实高度，
     * 每个活动按比例换算高度，再加上每项15dp的间距
     *
     * @param dataModule
     * @return
     */
    private int calcPageHeight(ActiveCategoryItemData dataModule) {
        // Example: 1080px screen at density 3 gives virtualWidth 1080-72=1008; activities of
        // 750x300 and 750x150 add 403 and 201 after integer division, plus 2×45 spacing, 694px in
        // all. Width 0 adds only the spacing; null data or items give 0.
        int height = 0;
        if (dataModule != null && dataModule.items != null) {
            int virtualWidth = screenWidth - DeviceUtils.dp2px(24);
            int fixOffset = DeviceUtils.dp2px(15);
            for (HomeActvieDO activeDO : dataModule.items) {
                // Multiplying before dividing keeps integer division from losing more than one
                // pixel per activity.
                height += activeDO.width == 0 ? 0 : virtualWidth * activeDO.height / activeDO.width;
            }
            return height + dataModule.items.size() * fixOffset;
        }
        return height;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogUtil.d(TAG, "l:" + l + "--t:" + t + "--oldl:" + oldl + "--oldt:" + oldt);
    }

    @Override
    public void changeTab(int index) {
        selectPage(index);

    }


    /**
     * Wires a separate tab bar as the floating copy: its top state is set before it is filled so
     * its tabs are built compact, then it gets the current data, and its clicks go to the inline
     * bar, which drives the pager through changeTab, and then to the top listener. Called before
     * populate, the floating bar stays empty; a null argument is ignored.
     */
    public void attachTab(ActiveTabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        mAttachTab = tabLayout;
        mAttachTab.setTopState(true);
        mAttachTab.populate(mCategoryData);
        // Set after populate, so the floating bar's own initial selection of tab 0 does not reach
        // the inline bar or the top listener on the first attach.
        mAttachTab.setTabChangeListener(new ActiveTabLayout.OnTabChangeListener() {
            @Override
            public void changeTab(int index) {
                mTablayout.selectPage(index);
                if (mTopChangeListener != null) {
                    mTopChangeListener.onTabChange(index);
                }
            }
        });
    }


    /**
     * INVISIBLE keeps the inline bar's space, so the pager below does not shift when it is hidden.
     */
    public void isShowCategoryTab(boolean isShow) {
        if (mTablayout != null) {
            mTablayout.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
    }

    public void setmTopChangeListener(HomeTopModelView.ActiveTopTabChangeListener mTopChangeListener) {
        this.mTopChangeListener = mTopChangeListener;
    }
}
