/*
 * Declares what the address-edit screen must support: showing one loaded address and receiving
 * callbacks after a save and after a delete. The presenter side adds nothing.
 */
package com.solvino.market.user.presenter;

import com.platform.data.AddressItemDTO;
import com.platform.mvp.BaseContract;

public class AddressEditContract {

    public interface View2 extends BaseContract.ActivityView {

        void showAddressDetail(AddressItemDTO addressItem);

        void onAddressSaved();

        void onAddressDeleted();
    }

    public interface Presenter extends BaseContract.BaseView {

    }
}
