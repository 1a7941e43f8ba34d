package com.solvino.market.pinmoney.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.PayToShopContract;
import com.solvino.market.pinmoney.presenter.PayToShopPresenter;
import com.solvino.market.pinmoney.data.model.ADImageDO;
import com.solvino.market.pinmoney.data.model.PayToShopResultDO;
import com.solvino.market.pinmoney.view.ADImageView;
import com.solvino.market.thirdpartlib.shareView.ShareView;
import com.platform.ui.BaseFragmentActivity;

import java.util.List;

public class PayToShopResultActivity extends BaseFragmentActivity<PayToShopPresenter> implements PayToShopContract.View2 {


    private TitleView titleView;

    private ImageView shopIcon;

    private String orderId;

    private TextView shopNameText;

    private TextView totalAmountText;

    private LinearLayout balanceLayout;

    private ConvenientBanner bannerView;

    private TextView balanceText;

    private TextView realPayText;


    /**
     * The extra key here must match the one read in initDataBundle.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PayToShopResultActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    @Override
    public void initViews() {
        // initViews depends on orderId already being read from the bundle, both for the share
        // content and for the result request.
        initTitleView();



        shopIcon = (ImageView) findViewById(R.id.iv_shop_icon);
        shopNameText = (TextView) findViewById(R.id.tv_shop_title);
        totalAmountText = (TextView) findViewById(R.id.tv_money);
        balanceLayout = (LinearLayout) findViewById(R.id.layout_balance);
        bannerView = (ConvenientBanner) findViewById(R.id.convenientBanner);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        realPayText = (TextView) findViewById(R.id.tv_real_pay);

        //Share View
        ShareView shareView = (ShareView) findViewById(R.id.share_iv);
        shareView.loadShare(orderId);
        // The progress indicator stays until showPayToShopResult calls hideLoading, which it does
        // even when the data is null.
        showProgress();

        presenter.payToShop(orderId);

    }

    @Override
    public void showPayToShopResult(PayToShopResultDO data) {
        hideLoading();
        // A null result only clears the loading state; every view keeps what the layout gave it.
        if (data != null) {
            titleView.setTitleTextString(data.statusTip);
            GlideUtil.show(this, shopIcon, data.shopIcon);
            TextViewUtil.setTextOrEmpty(shopNameText, data.shopName);
            TextViewUtil.setTextOrEmpty(totalAmountText, data.totalAmount);
            // One row is added per promotion. The summary line with promotionAmount is written
            // only when the list has at least one entry.
            addBalanceItems(data.promotions);
            if (data.promotions != null && data.promotions.size() > 0) {
                TextViewUtil.setTextOrEmpty(balanceText, getString(R.string.ls_pinmoney_balance_money, data.promotionAmount));
            }
            TextViewUtil.setTextOrEmpty(realPayText, data.amount);
            // The banner appears only when the result carries ads; see setupBanner.
            setupBanner(data.adBanner);
        }
    }

    private void addBalanceItems(List<PayToShopResultDO.BalanceDO> balance) {
        // A null or empty list adds no rows.
        if (balance == null || balance.size() == 0) {
            return;
        }
        for (PayToShopResultDO.BalanceDO balanceDO : balance) {
            addBalanceItem(balanceDO);
        }
    }

    private void addBalanceItem(PayToShopResultDO.BalanceDO balanceDO) {
        // Each row is inflated without a parent and appended after any children balanceLayout
        // already holds.
        View view = View.inflate(this, R.layout.ls_pinmoney_pay_result_blance_item, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView money = (TextView) view.findViewById(R.id.tv_money);
        TextViewUtil.setTextOrEmpty(name, balanceDO.promotionTitle);
        TextViewUtil.setTextOrEmpty(money, balanceDO.promotionAmount);
        balanceLayout.addView(view);
    }


    public void setupBanner(final List<ADImageDO> adBannerList) {
        if (adBannerList == null || adBannerList.size() == 0) {
            return;
        }
        // The cast requires the banner's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();

        //宽高比率为 720 * 230
        int orgHeight = DeviceUtils.deviceWidth() * 230 / 720;

        params.height = orgHeight;
        bannerView.setLayoutParams(params);
        // The banner is made visible only here; with no ads it keeps its layout visibility.
        bannerView.setVisibility(View.VISIBLE);
        // A single ad does not loop; two or more ads loop.
        if (adBannerList != null && adBannerList.size() <= 1) {
            bannerView.setCanLoop(false);
        } else {
            bannerView.setCanLoop(true);
        }

        // Each page is an ADImageView. The indicator uses the two cycle drawables, sits at the
        // parent's right and allows manual paging.
        bannerView.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return createAdImageView();
            }

            public ADImageView createAdImageView() {
                return new ADImageView();
            }
        }, adBannerList).setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.ls_pinmoney_cycle_e5, R.drawable.ls_pinmoney_cycle_yellow})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setManualPageable(true)
        ;
        bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {


            @Override
            public void onItemClick(int position) {
                // The bounds check and the empty-jumpUrl check skip clicks that have nowhere to
                // go. Otherwise the URL goes through Router with a RouterUrlHandler.
                if (adBannerList != null && adBannerList.size() > position) {
                    if (!StringUtil.isEmpty(adBannerList.get(position).jumpUrl)) {
                        Router.execute(PayToShopResultActivity.this, adBannerList.get(position).jumpUrl, new RouterUrlHandler());
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is handled on release and routed through onBackPressed; all other keys and
        // actions keep the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void initTitleView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view, int i) {
                // Position 0 behaves like back. Position 2 shows the tab page, then opens this
                // order's detail page, then closes.
                if (i == 0) {
                    onBackPressed();
                } else if (i == 2) {
                    Router.execute(PayToShopResultActivity.this, "solvino://tab/show", new RouterUrlHandler());
                    Router.execute(PayToShopResultActivity.this, "solvino://page/orderdetail?orderId=" + orderId, new RouterUrlHandler());
                    finish();
                }
            }
        });

    }


    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_payshop_success;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (null != bundle) {
            orderId = bundle.getString("orderId");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new PayToShopPresenter(this, this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the route to the tab page, then finish.
        super.onBackPressed();
        Router.execute(this, "solvino://tab/show", null);
        finish();
    }
}
