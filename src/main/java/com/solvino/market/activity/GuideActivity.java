/*
 * Runs a guide of three full-screen images paged in a ViewPager, with a start button that shows
 * only on the last page. initUI builds the image pages and adapter and registers this activity as
 * the page listener. initListner wires the start and skip buttons, and both record that the guide
 * was seen and then open MainActivity. onClick hands a view's tag to selectPage, which moves the
 * pager only within the image range.
 */
package com.solvino.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.util.StatusBarUtil;
import com.solvino.market.R;
import com.solvino.market.adapter.GuideViewPagerAdapter;
import com.solvino.market.appcommon.activity.BaseActivity;
import com.solvino.market.appcommon.config.AppConfig;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The order of these drawables is the page order, and their count sets both the number of
     * pages and which index counts as the last page.
     */
    private static final int[] guideImages = new int[]{R.drawable.ls_guid_01, R.drawable.ls_guid_02, R.drawable.ls_guid_03};
    private ViewPager viewPager;
    private List<View> pageViews;

    private GuideViewPagerAdapter adapter;

    private TextView startButton;
    private TextView skipButton;
    private Context context;

    /**
     * The guide is finished after MainActivity starts, so Back from the main screen does not
     * return here; the transition override applies to this switch.
     */
    private void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in, R.anim.out);
    }

    /**
     * With three images, indexes such as -1 or 3 are ignored rather than passed to the pager.
     */
    private void selectPage(int index) {
        if (index >= 0 && index < guideImages.length) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Stores false under a key equal to the current version name, so the record is tied to this
     * app version.
     */
    private void markGuideShown() {
        SharedPreferencesHelper.getInstance().saveData(AppConfig.versionName, false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Needs startButton and skipButton to have been found by initUI already; both listeners run
     * the same two steps.
     */
    @Override
    public void initListner() {
        super.initListner();
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markGuideShown();
                goToMain();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markGuideShown();
                goToMain();
            }
        });
    }

    @Override
    public void initUI() {
        super.initUI();
        setContentLayout(R.layout.layout_guide);
        context = this;
        hideTitleView();
        setBackExit(true);
        skipButton = (TextView) findViewById(R.id.tv_jump);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        startButton = (TextView) findViewById(R.id.btn_start);
        pageViews = new ArrayList<View>();
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Builds one ImageView per drawable, stretched with FIT_XY, so pageViews keeps the same
        // order as guideImages for the adapter.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView img = new ImageView(this);
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(guideImages[i]);
            pageViews.add(img);
        }

        adapter = new GuideViewPagerAdapter(this, pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view's tag to hold an Integer page index.
        selectPage((Integer) v.getTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setDarkStatusBar(this, true);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
        // With three images only page 2 shows the start button, while pages 0 and 1 hide it;
        // before the first page change the button keeps whatever visibility the layout gives it.
        if (page != guideImages.length - 1) {
            startButton.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.VISIBLE);
        }
    }

}
