/*
 * Pairs the cart MVP interfaces: the view shows an empty cart, the cart list, or a shop check
 * result with its cart entry, and the presenter interface adds no methods.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.CheckShopDO;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.platform.mvp.BaseContract;

import java.util.List;

public class CartContract {

    public interface View2 extends BaseContract.ActivityView {

        void showEmptyCart();

        void showCartList(List<CartDataDTO> response);

        void showCheckResult(CheckShopDO shopDO, CartDataDTO cartDataDTO);
    }

    public interface Presenter extends BaseContract.BaseView {

    }
}
