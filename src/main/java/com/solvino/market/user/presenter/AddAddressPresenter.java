/*
 * Builds the form body for a new address and sends it through AddressApi. When the subscriber's
 * onNext receives the response, it calls the view's onAddressAdded. The presenter keeps no state
 * of its own beyond what BasePresenter holds.
 */
package com.solvino.market.user.presenter;

import android.content.Context;

import com.solvino.market.user.data.api.AddressApi;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.HashMap;

public class AddAddressPresenter extends BasePresenter<AddAddressContract.View2>
        implements AddAddressContract.Presenter {


    public AddAddressPresenter(Context context, AddAddressContract.View2 view) {
        super(context, view);
    }

    public void addAddress(String addresId, String name, String personCode,String cell, String address, String exactPosition, String tab, String Lat, String Lng,String token) {
        // The keys are the request field names: exactPosition fills both locationAddress and
        // locationName, and personCode is sent under the sex key.
        final HashMap<String, String> body = new HashMap<>();
        body.put("addressId", addresId);
        body.put("name", name);
        body.put("cell", cell);
        body.put("sex", personCode);
        body.put("locationAddress", exactPosition);
        body.put("address", address);
        body.put("latitude", Lat);
        body.put("longitude", Lng);
        body.put("locationName", exactPosition);
        body.put("tag", tab);
        AddressApi.AddressCalls.addAddress(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                // The result is cast to Response and passed on; the handler uses none of its
                // contents and only notifies the view.
                handleAddressAdded((Response<Object>)o);
            }

            public void handleAddressAdded(Response<Object> response){
                view.onAddressAdded();
            }

        }, body);
    }

}
