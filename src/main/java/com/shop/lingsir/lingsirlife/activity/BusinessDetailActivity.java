/*
 * Shows one merchant's detail page. The merchant id comes in through the launch bundle, and
 * initViews asks the presenter to load the detail and the credit state. The presenter calls back
 * showBusinessDetail to fill the header, the services list and the bottom bar. Taps in the header
 * and bottom views come back through onSelectionChanged, which routes each intent action to
 * closing, sharing, dialing, map navigation, the scan-to-pay page or the shop page. Scrolling
 * fades the title bar from transparent to opaque white over one title height.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.model.LatLng;
import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.StatusBarUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.location.activity.NavigationActivity;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.BusinessDetailDO;
import com.shop.solvino.lingsirlife.mvp.BusinessDetailContract;
import com.shop.solvino.lingsirlife.mvp.BusinessDetailPresenter;
import com.shop.lingsir.lingsirlife.views.BusinessDetailBottomView;
import com.shop.lingsir.lingsirlife.views.BusinessDetailHeadView;
import com.shop.lingsir.lingsirlife.views.BusinessServiceView;

/**
 * Registered with the page router as "shopdetail"; the transfer entry passes mchId through under
 * the same name, which is the key initDataBundle reads.
 */
@PageRouter(page = "shopdetail", service = "page",
        transfer = {
                "mchId = mchId"
        })
public class BusinessDetailActivity extends BaseFragmentActivity<BusinessDetailPresenter> implements SelectionListener, BusinessDetailContract.View2 {
    private NestedScrollView scrollView;

    private TitleView titleView;
    private View dividerLine;
    private BusinessDetailHeadView headView;
    private BusinessDetailBottomView bottomView;
    // Merchant id used for loading, sharing and the scan URL; it starts as "" and is overwritten
    // in initDataBundle.
    @BundleField
    private String shopMchId = "";

    // Set by showBusinessDetail; openScan does nothing while this is null, so payment opens only
    // after a detail has loaded.
    private BusinessDetailDO detailData;
    // Prefix of the scan-to-pay page; openScan appends the merchant id to it as is, without
    // encoding.
    private static String scanUrl = "http://pay.example/supfront/teller/scan.htm?mchId=";
    private int titleAlpha = 0;

    /**
     * 设置标题栏透明度
     */
    private void updateTitleAlpha(float percent) {
        // The scroll distance can exceed one title height, so the ratio is capped; e.g. 300px
        // scrolled over a 150px title gives 2.0, which is clamped to fully opaque.
        if (percent > 1.0f) {
            percent = 1.0f;
        }
        float alpha = percent;
        // Maps 0..1 to an alpha of 0..255, e.g. 0.5 gives 127 after truncation.
        int alphaBg = (int) (255 * alpha);
        int colorBg = getResources().getColor(R.color.ls_white);
        // Going through HSV keeps the white's hue, saturation and value, while HSVToColor applies
        // the new alpha.
        float[] hsv = new float[3];
        Color.colorToHSV(colorBg, hsv);
        titleView.setBackgroundColor(Color.HSVToColor(alphaBg, hsv));
        // The exact comparison works because the clamp above sets percent to exactly 1.0 once the
        // title height is passed; any partial fade hides the divider and keeps the status bar
        // transparent.
        if (alpha == 1.0f) {
            dividerLine.setVisibility(View.VISIBLE);
            StatusBarUtil.setStatusBarColor2(this, R.color.ls_font_color_6);
        } else {
            dividerLine.setVisibility(View.INVISIBLE);
            StatusBarUtil.setTransparentStatusBar(this);
        }


    }

    // Launches this page for a merchant, putting the id under the same "mchId" key that
    // initDataBundle reads back.
    public static void start(Context context, String mchId) {
        Intent goWebit = new Intent(context, BusinessDetailActivity.class);
        goWebit.putExtra("mchId", mchId);
        context.startActivity(goWebit);
    }

    /**
     * 跳转lingsir://page/solvinoMarket?shopId=
     */
    private void openShopPage(final Entry d) {
        // Only a BusinessDetailDO carries the mch.shopId that the market route needs; other
        // entries are ignored.
        if (d != null && d instanceof BusinessDetailDO) {
            Router.execute(this, "solvino://page/solvinoMarket?shopId=" + ((BusinessDetailDO) d).mch.shopId, null);
        }
    }

    private void initListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // i1 is the new vertical scroll offset; dividing it by the title height gives the
                // fade ratio, e.g. 75px over a 150px title yields 0.5.
                float percent = i1 / (getResources().getDimension(R.dimen.ls_title_height));
                updateTitleAlpha(percent);
            }
        });
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v, int where) {
                // Position 0 is handled as back and 2 as share; other positions do nothing.
                if (where == 0) {
                    finish();
                } else if (where == 2) {
                    //分享
                    presenter.share(shopMchId);
                }
            }
        });
    }

    // Called back by the presenter after openMap; passes the coordinates and both address texts to
    // the navigation screen.
    @Override
    public void showMapLocation(LatLng latng, String address, String location) {
        NavigationActivity.start(this, latng, address, location);
    }

    // Dispatches on the Intent action carried by a tap in the head or bottom view; a null intent,
    // an empty action or an unknown action does nothing.
    public void onActionSelected(final Entry d, boolean fromUser, Intent data) {
        if (data != null) {
            final String action = data.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("lsBack".equals(action)) {
                    finish();
                } else if ("lsShare".equals(action)) {
                    //分享
                    presenter.share(shopMchId);
                } else if ("lsToCall".equals(action)) {
                    //拨打电话
                    presenter.dialPhone();
                } else if ("lsToNavigation".equals(action)) {
                    //定位、导航
                    presenter.openMap();
                } else if ("LS.ACTION_BUSINESS_DETAIL_PAY".equals(action)) {
                    // Goes through openScan, which does nothing until the detail has loaded.
                    openScan(shopMchId);
                } else if ("LS.ACTION_BUSINESS_DETAIL_TAKE_OUT".equals(action)) {
                    openShopPage(d);
                }
            }
        }
    }

    // Views are bound and listeners set before the loads start, because showBusinessDetail writes
    // into headView and bottomView when the presenter answers; the loads use shopMchId as set by
    // initDataBundle.
    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        dividerLine = findViewById(R.id.line);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        headView = (BusinessDetailHeadView) findViewById(R.id.view_head);
        headView.setSelectionListener(this);
        bottomView = (BusinessDetailBottomView) findViewById(R.id.layout_bottom);
        bottomView.setSelectionListener(this);
        initListener();
        // This progress is hidden again in showBusinessDetail.
        showProgress();
        presenter.loadBusinessDetail(shopMchId);
        presenter.checkCreditState();
    }

    // A null result closes the page instead of showing an empty detail.
    @Override
    public void showBusinessDetail(BusinessDetailDO businessDetailDO) {
        hideLoading();
        detailData = businessDetailDO;
        if (detailData == null) {
            finish();
        } else {
            headView.populate(businessDetailDO);
            ((RecyclerView) findViewById(R.id.rv_services)).setAdapter(new RecyclerEntryAdapter(businessDetailDO.items, BusinessServiceView.class));
            bottomView.populate(businessDetailDO);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_bussines_detail;
    }

    @Override
    public void setPresenter() {
        presenter = new BusinessDetailPresenter(this, this);
    }

    // A missing key makes getString return null; the catch covers exceptions such as a null
    // bundle, which leaves shopMchId at "".
    @Override
    public void initDataBundle(Bundle bundle) {
        try {
            shopMchId = bundle.getString("mchId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Casts the selected object to Entry, which throws ClassCastException for any other type, and
    // forwards it with the intent to onActionSelected.
    @Override
    public void onSelectionChanged(Object d, boolean fromUser, Intent data) {
        final Entry entry1 = (Entry) d;
        onActionSelected(entry1, fromUser, data);
    }

    // Shows the number in a two-button dialog; the click listener handed to the dialog dials it.
    @Override
    public void showPhone(final String phone) {
        DialogManager.get(this, BtnTwoDialog.class).show(phone, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessDetailActivity.this.dialPhone(phone);
            }
        }, getString(R.string.ls_pinmoney_call), null, null);

    }

    // ACTION_DIAL opens the dialer with the number filled in but does not place the call. NEW_TASK
    // starts the dialer in its own task.
    public void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // Makes the status bar transparent, then moves the title down by the status bar height so it
    // is not drawn under it; titleView must already be bound at this point.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparentStatusBar(this);
        adjustTitlePadding(true);
    }

    /**
     * @param hasStatusBar 是否有状态栏  有->padding一个状态栏高度 false ->0
     */
    public void adjustTitlePadding(boolean hasStatusBar) {
        // Sets a top margin, not padding, of the status bar height or 0; the cast requires the
        // title view to sit in a RelativeLayout.
        int statusHeight = DeviceUtils.getStatusBarHeight(getResources());
        statusHeight = hasStatusBar ? statusHeight : 0;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.setMargins(0, statusHeight, 0, 0);
        titleView.setLayoutParams(lp);
    }

    // Opens the scan-to-pay page for the given merchant through the router, with a
    // RouterUrlHandler and a "login" argument.
    public void openScan(final String mchId) {
        if (detailData != null) {
            Router.execute(this, scanUrl + mchId, new RouterUrlHandler(), "login");
        }

    }

}
