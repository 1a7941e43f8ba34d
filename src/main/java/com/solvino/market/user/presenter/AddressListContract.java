/*
 * Lets the address list screen receive a page of addresses and a single selected address. The
 * boolean passed with each page is set by the presenter to true only for page 1. The presenter
 * interface is empty.
 */
package com.solvino.market.user.presenter;

import com.solvino.market.user.data.model.AddressDTO;
import com.platform.data.AddressItemDTO;
import com.platform.mvp.BaseContract;

public class AddressListContract {


    public interface View2 extends BaseContract.ActivityView {

        /**
         * 设置地址列表
         */
        void showAddressList(AddressDTO addresses, boolean isLoadMore);

        void showSelectedAddress(AddressItemDTO addressItem);

    }

    public interface Presenter extends BaseContract.BaseView {

    }
}
