/*
 * Drives the address edit screen with three independent requests through AddressApi: load one
 * address by id, update it from form values, and delete it. Each request gets its own anonymous
 * ResponseSubscriber, whose onNext casts the result and forwards it to one view callback. The
 * presenter keeps no state between calls, so they can be issued in any order.
 */
package com.solvino.market.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.market.user.data.api.AddressApi;
import com.platform.data.AddressItemDTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.HashMap;

public class AddressEditPresenter extends BasePresenter<AddressEditContract.View2>
        implements AddressEditContract.Presenter {


    public AddressEditPresenter(Context context, AddressEditContract.View2 view) {
        super(context, view);
    }


    public void loadAddressDetail(String addressId) {
        AddressApi.AddressCalls.loadAddressItem(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleAddressDetail((Response<AddressItemDTO>)o);
            }

            public void handleAddressDetail(Response<AddressItemDTO> response){
                // response.data is passed as is, so a response without data reaches the view as
                // null.
                view.showAddressDetail(response.data);
            }
        }, addressId);
    }

    public void updateAddress(String addresId, String name, String persionCode, String cell, String address, String exactPosition, String tab, String Lat, String Lng,String token) {
        // Uses the same keys as AddAddressPresenter, with exactPosition sent as both
        // locationAddress and locationName and persionCode sent as sex.
        final HashMap<String, String> body = new HashMap<>();
        body.put("addressId", addresId);
        body.put("name", name);
        body.put("cell", cell);
        body.put("sex", persionCode);
        body.put("locationAddress", exactPosition);
        body.put("address", address);
        body.put("latitude", Lat);
        body.put("longitude", Lng);
        body.put("locationName", exactPosition);
        body.put("tag", tab);
        AddressApi.AddressCalls.updateAddress(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleAddressSaved((Response<Object>)o);
            }

            public void handleAddressSaved(Response<Object> response){
                view.onAddressSaved();
            }

        }, body);
    }

    public void deleteAddress(String addressId) {
        // A null or empty id skips the request without any message, so onAddressDeleted is not
        // called in that case.
        if(!TextUtils.isEmpty(addressId)) {
            AddressApi.AddressCalls.deleteAddress(new ResponseSubscriber(this){
                @Override
                public void onNext(Object o) {
                    handleAddressDeleted((Response<Object>)o);
                }

                public void handleAddressDeleted(Response<Object> response){
                    view.onAddressDeleted();
                }
            }, addressId);
        }
    }


}
