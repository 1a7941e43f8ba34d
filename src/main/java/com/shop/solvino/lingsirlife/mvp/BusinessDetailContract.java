/*
 * Defines the detail screen's view contract: show the merchant detail, open a map at the shop's
 * coordinates with its name and address, and show its phone number. The Presenter interface adds
 * no members.
 */
package com.shop.solvino.lingsirlife.mvp;

import com.amap.api.maps2d.model.LatLng;
import com.platform.mvp.BaseContract;
import com.shop.lingsir.lingsirlife.data.model.BusinessDetailDO;

public class BusinessDetailContract {

    public interface Presenter extends BaseContract.BaseView{
    }

    public interface View2 extends BaseContract.ActivityView{
        void showBusinessDetail(BusinessDetailDO detail);

        void showMapLocation(LatLng latLng, String shopName, String shopAddress);

        void showPhone(String phone);
    }
}
