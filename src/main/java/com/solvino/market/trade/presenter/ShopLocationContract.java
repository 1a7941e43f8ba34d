/*
 * Lets the shop-location presenter read the view's AMap and the shop details, which it uses to
 * place the marker and move the camera.
 */
package com.solvino.market.trade.presenter;

import com.amap.api.maps2d.AMap;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.platform.mvp.BaseContract;

public class ShopLocationContract {

    public static interface ShopLocationView extends BaseContract.ActivityView {
        public AMap getMap();

        public OrderDetailDTO.ShopInfo getShopInfo();
    }

    public static interface ShopLocationPresenter extends BaseContract.BaseView {

    }
}
