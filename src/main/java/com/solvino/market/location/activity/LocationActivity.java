/*
 * Screen that lists nearby places or shops beside an AMap view and hands the chosen one back to
 * the caller. The intent extra fromAction picks the mode: "STORE" hides the search box and
 * "DISPATCH" shows it. The presenter fills the list through showShop or showPoiList. It is driven
 * by the location marker drawn in onResume, by map drags that search around the map centre, and by
 * keyboard searches. Tapping a row returns its name, city, province and coordinates as the
 * activity result. In STORE mode it also passes the row id to ApiClient.setToken and posts a
 * LocationSelectedEvent.
 */
package com.solvino.market.location.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.lanmevio.net.ApiClient;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.location.R;
import com.solvino.market.location.adapter.LocationAddressAdapter;
import com.solvino.market.location.data.data.LocationPiosAddressInfo;
import com.solvino.market.location.data.data.ShopBean;
import com.solvino.market.location.data.data.ShopLocationDO;
import com.solvino.market.location.map2.LocationPresenter;
import com.solvino.market.location.map2.MapContract;
import com.solvino.market.location.model.LocationSelectedEvent;
import com.platform.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 周边location列表。
 */
public class LocationActivity extends BaseFragmentActivity<LocationPresenter> implements MapContract.View2 {


    private Context context;
    private EditText searchEdit;
    private View clearButton;
    private ListView listView;
    private LocationAddressAdapter adapter;
    /**
     * The same list object the adapter holds, so showShop and showPoiList clear and refill it in
     * place and then notify the adapter instead of handing over a new list.
     */
    private List<LocationPiosAddressInfo> addressList;
    public MapView mapView = null;
    /**
     * Set by checkLocationPermission and by both permission callbacks; onResume only starts
     * locating while it is true.
     */
    private boolean hasLocationPermission = false;
    private String fromAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before its map is used; the other
        // lifecycle methods below forward to it in the same way.
        super.onCreate(savedInstanceState);
        mapView = (MapView) this.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // Read from the launching intent rather than from the bundle argument, and null when the
        // extra is absent.
        fromAction = getIntent().getStringExtra("fromAction");
        context = this;
    }

    /**
     * 校验是否开启定位权限，未开启则申请
     */
    private void checkLocationPermission() {
        if (PermissionUtil.isAllowPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            hasLocationPermission = true;
        } else {
            hasLocationPermission = false;
            // Request code 51 is the same value that onActivityResult checks when it reads the
            // permission again.
            PermissionUtil.applyPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 51);
        }
    }

    @Override
    public void initViews() {
        listView = (ListView) this.findViewById(R.id.list_location_address);
        listView.setAdapter(adapter);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        clearButton = findViewById(R.id.img_clear_search);
        // Any other fromAction, including null, leaves the search views as the layout defines
        // them.
        if ("STORE".equals(fromAction)) {
            hideSearchViews();
        } else if ("DISPATCH".equals(fromAction)) {
            showSearchViews();
        }
        // initAdapter creates the adapter around the shared empty list and sets it on the list
        // view; bindListeners and the show methods depend on addressList existing.
        initAdapter();
        bindListeners();
        checkLocationPermission();
    }

    private void initAdapter() {
        adapter = new LocationAddressAdapter(this);
        addressList = new ArrayList<LocationPiosAddressInfo>();
        adapter.setAddressList(addressList);
        listView.setAdapter(adapter);
    }

    private void hideSearchViews() {
        searchEdit.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    private void showSearchViews() {
        searchEdit.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_location_activity_location;
    }

    @Override
    public AMap getMap() {
        return mapView.getMap();
    }

    @Override
    public String getFromAction() {
        return fromAction;
    }

    public void bindListeners() {
        this.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard opened from the search box before leaving.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions beyond the current list size.
                if (addressList != null && addressList.size() > position) {
                    if ("STORE".equals(fromAction)) { //选店时保存所选店铺并发出位置选择事件
                        ApiClient.setToken(addressList.get(position).id);
                        EventBus.getDefault().post(new LocationSelectedEvent(addressList.get(position).province, addressList.get(position).cityName, addressList.get(position).cityCode, addressList.get(position).address, addressList.get(position).lat, addressList.get(position).lng));
                    }
                    // Reuses the launching intent as the result, so its original extras, such as
                    // fromAction, go back along with the chosen place.
                    Intent intent = getIntent();
                    intent.putExtra("address", addressList.get(position).name);
                    intent.putExtra("cityCode", addressList.get(position).cityCode);
                    intent.putExtra("lng", addressList.get(position).lng);
                    intent.putExtra("lat", addressList.get(position).lat);
                    intent.putExtra("cityName", addressList.get(position).cityName);
                    intent.putExtra("province", addressList.get(position).province);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the search box holds text.
                if (s == null || StringUtil.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Turns focus back on with every touch; returning false lets the EditText handle
                // the touch as usual.
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                return false;
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search, and it shows progress until
                // a show method hides it. An empty query keeps focus in the box and shows a toast
                // instead. Returning false lets the default editor action run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText() != null && !StringUtil.isEmpty(searchEdit.getText().toString())) {
                        showProgress();
                        presenter.searchPoi(searchEdit.getText().toString());
                    } else {
                        searchEdit.requestFocus();
                        ToastUtil.show(context, "搜索地址为空");
                    }
                }
                return false;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this button again.
                searchEdit.setText("");
            }
        });
    }


    @Override
    public void showShop(ShopLocationDO result) {
        hideProgress();
        // Builds each row from a shop: id is shopId turned into a string, and lat and lng come
        // from the shop's coordinates. City name, city code and province are never assigned here,
        // so a tap returns whatever those fields hold by default.
        List<LocationPiosAddressInfo> tempList = new ArrayList<LocationPiosAddressInfo>();
        addressList.clear();
        LocationPiosAddressInfo info;
        for (ShopBean bean : result.items) {
            info = new LocationPiosAddressInfo();
            info.id = "" + bean.shopId;
            info.mchId = bean.mchId;
            info.name = bean.shopName;
            info.address = bean.shopAddress;
            info.lat = bean.latitude;
            info.lng = bean.longitude;

            tempList.add(info);
        }
        addressList.addAll(tempList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPoiList(List<LocationPiosAddressInfo> list) {
        hideProgress();
        // An empty or null result keeps the current list on screen and only asks the user to
        // search again.
        if (list == null || list.size() == 0) {
            searchEdit.requestFocus();
            ToastUtil.show(context, "抱歉，搜不到相关地址信息");
        } else {
            addressList.clear();
            addressList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取系统权限回调接口，获取到定位权限后记录状态
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.OnPermissionListener() {
            @Override
            public void onGrant(String key, boolean isGranted) {
                // Only a grant of fine location changes the flag; a denial leaves it as it was.
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(key) && isGranted) {
                    hasLocationPermission = true;
                }
            }
        });
    }

    /**
     * 申请权限返回后重新检查定位权限
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the real permission state again whenever a result for request code 51 arrives, so
        // the flag can turn false here as well as true.
        if (requestCode == 51) {
            if (PermissionUtil.isAllowPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                hasLocationPermission = true;
            } else {
                hasLocationPermission = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Locating starts on every resume while permission is held; onPause stops the updates
        // again.
        if (hasLocationPermission) {
            showProgress();
            presenter.drawLocationMarker();
        }
        // 手指抬起或取消触摸时，按地图中心点搜索
        mapView.getMap().setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                int type = motionEvent.getAction();
                switch (type) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The camera target is the map centre after the gesture ends;
                        // dispatchSearch takes longitude before latitude.
                        LatLng centerPoint = mapView.getMap().getCameraPosition().target;
                        presenter.dispatchSearch(centerPoint.longitude, centerPoint.latitude);
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops the location updates while paused. onResume draws the location marker again when
        // permitted.
        presenter.stopLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setPresenter() {
        // The presenter receives this activity both as its context and as its view.
        presenter = new LocationPresenter(this, this);
    }
}
