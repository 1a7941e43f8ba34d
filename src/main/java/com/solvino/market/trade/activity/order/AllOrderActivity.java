/*
 * Hosts two order-list pages in a ViewPager, with two header tabs kept in step with the visible
 * page. Page 0 is an OrderFragment set to "all_order" and page 1 is one set to "unfinished_order".
 * initViewPager reads initialState to pick the starting page, so the bundle's "state" value must
 * be applied before initViews runs. Tab taps and page swipes both end in updateTabState, which
 * recolours the labels and moves the underline. The title bar's first button and the back key both
 * open the tab page route and close the activity.
 */
package com.solvino.market.trade.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.ui.adapter.BaseViewPagerAdapter;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.trade.R;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

@PageRouter(page = "ordermanage", service = "page", transfer ="state = state", condition = "login")
public class AllOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Selects the opening page: "0" opens the all-orders page and "1" the unfinished page; any
     * other value leaves the pager on its first page.
     */
    @BundleField
    private String initialState = "0";

    /**
     * Each header tab has a clickable layout, a label recoloured when selected and an underline
     * shown only under the selected tab.
     */
    private RelativeLayout allOrderLayout;
    private TextView allOrderText;
    private ImageView allOrderLine;
    private RelativeLayout unfinishedLayout;
    private TextView unfinishedText;
    private ImageView unfinishedLine;


    private ViewPager viewPager;

    private BaseViewPagerAdapter pagerAdapter;
    /**
     * Both fragments are built in initViewPager, and their order in the adapter list makes page 0
     * all orders and page 1 unfinished.
     */
    private OrderFragment allOrderFragment;
    private OrderFragment unfinishedOrderFragment;

    private FragmentManager fragmentManager;


    /**
     * 根据查看item改变标题
     *
     * @param item
     */
    public void updateTabState(String item) {
        // Highlights one tab and dims the other: the matching label gets ls_color_dark and its
        // underline is shown, while the other label gets ls_font_color_6 and its underline is
        // hidden. Keys are compared ignoring case, and any value other than the two tab keys
        // changes nothing.
        if ("all_order".equalsIgnoreCase(item)) {
            allOrderText.setTextColor(getResources().getColor(R.color.ls_color_dark));
            allOrderLine.setVisibility(View.VISIBLE);
            unfinishedLine.setVisibility(View.GONE);
            unfinishedText.setTextColor(getResources().getColor(R.color.ls_font_color_6));
        } else if ("unfinished_order".equalsIgnoreCase(item)) {
            unfinishedText.setTextColor(getResources().getColor(R.color.ls_color_dark));
            unfinishedLine.setVisibility(View.VISIBLE);
            allOrderText.setTextColor(getResources().getColor(R.color.ls_font_color_6));
            allOrderLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        TitleView stateView = (TitleView) findViewById(R.id.title_view);
        stateView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Only position 0 of the title bar is handled, and it takes the same exit as the
                // back key.
                switch (position) {
                    case 0:
                        onBackPressed();
                        break;
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);


        allOrderLayout = (RelativeLayout) findViewById(R.id.layout_all_order);
        allOrderText = (TextView) findViewById(R.id.tv_all_order);
        allOrderLine = (ImageView) findViewById(R.id.all_order_bottom_line);

        unfinishedLayout = (RelativeLayout) findViewById(R.id.layout_unfinished);
        unfinishedText = (TextView) findViewById(R.id.tv_unfinished);
        unfinishedLine = (ImageView) findViewById(R.id.order_unfinished_bottom_line);



        // initViewPager needs viewPager and bindClickListeners needs both tab layouts, so both run
        // only after the lookups above.
        initViewPager();
        bindClickListeners();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_all_order;
    }

    @Override
    public void initDataBundle(Bundle data) {
        if (data != null) {
            // An absent "state" key falls back to "0", the all-orders page.
            this.initialState = data.getString("state", "0");
        }
    }

    public void initViewPager() {
        allOrderFragment = new OrderFragment();
        allOrderFragment.setOrderType("all_order");

        unfinishedOrderFragment = new OrderFragment();
        unfinishedOrderFragment.setOrderType("unfinished_order");


        // This list order fixes the page indices that setCurrentItem, onPageSelected and onClick
        // rely on.
        List<Fragment> pagerItems = new ArrayList<>();
        pagerItems.add(allOrderFragment);
        pagerItems.add(unfinishedOrderFragment);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new BaseViewPagerAdapter(fragmentManager, pagerItems);
        viewPager.setAdapter(pagerAdapter);

        // The listener is added before the start page is chosen, so a page change made by
        // setCurrentItem below also reaches onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (initialState.equals("0")) {
            viewPager.setCurrentItem(0);
        } else if (initialState.equals("1")) {
            viewPager.setCurrentItem(1);
        }
    }


    public void bindClickListeners() {
        allOrderLayout.setOnClickListener(this);
        unfinishedLayout.setOnClickListener(this);
    }

    /**
     * 改变tab显示
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Maps the page index back to a tab key: 0 is all orders and every other index is
            // unfinished.
            updateTabState(position == 0 ? "all_order" : "unfinished_order");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onBackPressed() {
        Router.execute(this,"solvino://tab/show", null);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == allOrderLayout) {
            // The tab is updated directly here; the setCurrentItem call that follows also fires
            // onPageSelected when the page actually changes, which sets the same state again.
            updateTabState("all_order");
            viewPager.setCurrentItem(0);

        } else if (view == unfinishedLayout) {
            updateTabState("unfinished_order");
            viewPager.setCurrentItem(1);

        }
    }


    @Override
    public void setPresenter() {
        // A BasePresenter bound to this activity fills the presenter slot, since this screen has
        // no screen-specific presenter.
        presenter = new BasePresenter<>(this, this);
    }

}
