/*
 * Loads addresses for the address list screen from one of three AddressApi endpoints chosen by a
 * mode constant, and also loads a single selected address for a store. Every list request ends in
 * view.showAddressList with the response data and a flag that is true only when page equals 1. In
 * loadAddressListByMode, any mode other than MODE_SELECT and MODE_CHOOSE, including MODE_NORMAL,
 * takes the editable-list branch.
 */
package com.solvino.market.user.presenter;

import android.content.Context;

import com.solvino.market.user.data.api.AddressApi;
import com.solvino.market.user.data.model.AddressDTO;
import com.platform.data.AddressItemDTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class AddressListPresenter extends BasePresenter<AddressListContract.View2>
        implements AddressListContract.Presenter {

    // 普通的地址列表，可编辑
    public static int MODE_NORMAL = 0;

    // 选择地址
    public static int MODE_SELECT = 1;

    // 下订单选地址
    public static int MODE_CHOOSE = 2;


    public AddressListPresenter(Context context, AddressListContract.View2 view) {
        super(context, view);
    }

    /**
     * 加载地址列表
     *
     * @param page 加载的页码
     */
    public void loadAddressList(int page) {
        AddressApi.AddressCalls.loadAddresses(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleAddressList((Response<AddressDTO>)o);
            }

           public void handleAddressList(Response<AddressDTO> response) {
                // page is captured from the enclosing method, so the flag reflects the page that
                // was requested: page 1 gives true and page 2 gives false.
                view.showAddressList(response.data, page == 1);
            }
        }, page);
    }


    /**
     * For example, mode 1 calls loadSelectableAddresses(page, lng), mode 2 calls
     * loadAddressListByType(page, lng), and mode 0 or 7 calls loadAddressList(page), which takes
     * no lng.
     */
    public void loadAddressListByMode(int mode, int page, String lng) {
        //选择地址
        if (mode == MODE_SELECT) {
            loadSelectableAddresses(page, lng);
        }
        //下订单选地址
        else if (mode == MODE_CHOOSE) {
            loadAddressListByType(page, lng);
        }
        //普通地址列表 可编辑
        else {
            loadAddressList(page);
        }
    }

    public void loadAddressListByType(int page, String type) {
        AddressApi.AddressCalls.loadShopAddresses(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleAddressList((Response<AddressDTO>)o);
            }

            public void handleAddressList(Response<AddressDTO> response) {
                view.showAddressList(response.data, page == 1);
            }
        }, type);
    }

    public void loadAddressItem(String storeId, String addressId) {
        AddressApi.AddressCalls.loadSelectedAddress(new ResponseSubscriber(this){

            @Override
            public void onNext(Object o) {
                handleSelectedAddress((Response<AddressItemDTO>)o);
            }

            public void handleSelectedAddress(Response<AddressItemDTO> response) {
                // ResponseSubscriber's own onNext runs with the response first, and only then is
                // response.data handed to the view.
                super.onNext(response);
                view.showSelectedAddress(response.data);
            }
        }, storeId, addressId);

    }


    /**
     * 加载可选地址
     *
     * @param page     加载的页码
     */
    public void loadSelectableAddresses(int page, String areaCode) {
        AddressApi.AddressCalls.loadAroundAddresses(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleAddressList((Response<AddressDTO>)o);
            }

            public void handleAddressList(Response<AddressDTO> response) {
                view.showAddressList(response.data, page == 1);
            }

        }, areaCode);
    }
}
