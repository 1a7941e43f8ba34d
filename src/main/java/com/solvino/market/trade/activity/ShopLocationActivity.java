/*
 * Shows one shop on an AMap 2D map. initDataBundle copies name, address, latitude, longitude and
 * phone from the extras into a ShopInfo. initViews then sets the title to the shop name, finds the
 * MapView, asks the presenter to place the shop marker and the location layer, and wires the
 * locate button so it re-frames the camera. The presenter reads the map and the shop back through
 * getMap and getShopInfo. Each lifecycle callback calls super first and then forwards the same
 * event to the MapView.
 */
package com.solvino.market.trade.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.trade.R;
import com.solvino.market.trade.presenter.ShopLocationContract;
import com.solvino.market.trade.presenter.ShopLocationPresenterImpl;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.platform.ui.BaseFragmentActivity;

/**
 * 店铺地址显示
 */
public class ShopLocationActivity extends BaseFragmentActivity<ShopLocationPresenterImpl>
        implements ShopLocationContract.ShopLocationView {

    private MapView mapView;
    private OrderDetailDTO.ShopInfo shopInfo;

    @Override
    public void initViews() {
        TitleView titleView = (TitleView) this.findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        // initDataBundle creates a ShopInfo before reading any key, so this check only fails if
        // initDataBundle has not run.
        if (shopInfo != null) {
            titleView.setTitleTextString(shopInfo.name);
        }

        mapView = (MapView) findViewById(R.id.map);
        // mapView must be assigned before this call, because the presenter fetches the map through
        // getMap.
        presenter.showShopOnMap();

        findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-frames the camera on the shop, the user, or both, depending on which
                // locations are known.
                presenter.updateCamera();
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_trade_activity_shop_location;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // If the bundle is null, the first getString throws; the catch logs the error and leaves
        // shopInfo as a ShopInfo whose fields are null.
        try {
            shopInfo = new OrderDetailDTO.ShopInfo();
            shopInfo.name = bundle.getString("name");
            shopInfo.address = bundle.getString("address");
            shopInfo.latitude = bundle.getString("latitude");
            shopInfo.longitude = bundle.getString("longitude");
            shopInfo.phone = bundle.getString("phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AMap getMap() {
        // mapView is set only in initViews, so calling this earlier throws NullPointerException.
        return mapView.getMap();
    }

    @Override
    public OrderDetailDTO.ShopInfo getShopInfo() {
        return shopInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned only in initViews, so this line needs super.onCreate to have run
        // initViews already.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView receives each lifecycle event after the activity's own handling.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setPresenter() {
        presenter = new ShopLocationPresenterImpl(this, this);
    }
}
