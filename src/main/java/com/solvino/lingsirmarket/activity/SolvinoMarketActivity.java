/*
 * Market screen for one shop, which takes shopId and classId from the route or the intent extras.
 * It shows a back button, a location label that outside code fills through setLocation, and a
 * search bar that routes to the search page for the shop. The list itself lives in a
 * MarketFragment added to layout_content, which receives both ids as arguments. The back key first
 * closes that fragment's sort popup if it is showing, and only otherwise leaves the screen.
 */
package com.solvino.lingsirmarket.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.activity.fragment.MarketFragment;
import com.solvino.market.appcommon.router.Router;
import com.platform.mvp.BaseContract;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

/**
 * The router page "solvinoMarket" maps the shopId and classId parameters onto the same-named
 * fields.
 */
@PageRouter(page = "solvinoMarket", service = "page", transfer = {"shopId = shopId","classId=classId"})
public class SolvinoMarketActivity extends BaseFragmentActivity<BasePresenter> implements BaseContract.ActivityView{
    // The fragment is added and later found under this tag. When the activity is recreated, the
    // fragment the manager restored is reused instead of a second one being added.
    private static String FRAGMENT_TAG = "TAG_SOLVINO_MARKET";
    private ImageView backButton;

    private View searchLayout;
    private TextView locationText;

    private MarketFragment marketFragment;

    public void setLocation(String location){
        TextViewUtil.setTextOrEmpty(locationText,location);
    }

    @BundleField
    private String shopId = "";

    @BundleField
    private String classId = "";

    // Looks the fragment up by tag first. Only when none exists does it create one with shopId and
    // classId as arguments and commit an add into layout_content.
    private void addMarketFragment(){
        FragmentManager manager = getSupportFragmentManager();
        if(marketFragment == null){
            marketFragment = (MarketFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        }
        if(marketFragment == null){
            marketFragment = new MarketFragment();
            Bundle bundle = new Bundle();
            bundle.putString("shopId",shopId);
            bundle.putString("classId",classId);
            marketFragment.setArguments(bundle);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.layout_content,marketFragment, FRAGMENT_TAG);
            transaction.commit();
        }
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchLayout = findViewById(R.id.search_layout);
        locationText = (TextView) findViewById(R.id.tv_location);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.execute(getActivity(),"solvino://page/search?shopId="+shopId,null);
            }
        });
        addMarketFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_market_activity_solvino_market;
    }

    @Override
    public void initDataBundle(Bundle extraData) {
        if(extraData != null){
            shopId = extraData.getString("shopId");
            classId = extraData.getString("classId");
        }
    }

    @Override
    public void onBackPressed() {
        // Relies on marketFragment having been set by addMarketFragment during initViews.
        if(marketFragment.isSortPopupShowing()){
            marketFragment.hideSortPopup();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter() {
        presenter = new BasePresenter<>(this,this);
    }
}
