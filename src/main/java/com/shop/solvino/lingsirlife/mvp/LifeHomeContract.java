/*
 * Declares what the life home screen must display: the initial page data, a further list of shops,
 * a status that can be shown or hidden with a MsgTO, and the resolved address. Both list calls
 * carry next-page and refresh flags.
 */
package com.shop.solvino.lingsirlife.mvp;

import com.platform.data.MsgTO;
import com.platform.mvp.BaseContract;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;
import com.shop.lingsir.lingsirlife.data.model.LifeInitDO;

import java.util.List;

public class LifeHomeContract {
    public interface Presenter extends BaseContract.BaseView{

    }

    public interface View2 extends BaseContract.ActivityView{

        void showLifeInit(LifeInitDO data, boolean hasNextPage, boolean refresh);

        void showShops(List<EnterShopInfoDO> shops, boolean hasNextPage, boolean refresh);

        /**
         * When location succeeds, the presenter passes false with a null MsgTO.
         */
        void showStatus(boolean visibility, MsgTO msgTO);

        void showAddress(String address);
    }
}
