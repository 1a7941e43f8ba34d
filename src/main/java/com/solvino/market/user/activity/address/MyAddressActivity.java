/*
 * Shows the user's addresses in a paged swipe-refresh list driven by AddressListPresenter, whose
 * mode decides which list is loaded. The launch bundle supplies the scene and merchant id; the
 * scene sets the initial mode and header, and two tabs switch the mode and reload the first page.
 * Tapping a row either returns that address to the caller as the result, directly or after loading
 * it through the presenter, or opens EditAddressActivity for it. Each resume reloads page 1, so
 * additions and edits made on other screens appear on return.
 */
package com.solvino.market.user.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.ActivityUtils;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.user.R;
import com.solvino.market.user.data.model.AddressDTO;
import com.solvino.market.user.presenter.AddressListContract;
import com.solvino.market.user.presenter.AddressListPresenter;
import com.solvino.market.user.view.AddressItemView;
import com.platform.data.AddressItemDTO;
import com.platform.data.EmptyDO;
import com.platform.helper.EmptyViewHelper;
import com.platform.ui.BaseSwipeRefreshActivity;
import com.router.PageRouter;

@PageRouter(condition = "login", page = "addressmgr", service = "page", transfer = "scene = scene")
public class MyAddressActivity extends BaseSwipeRefreshActivity<AddressListPresenter>
        implements View.OnClickListener, SelectionListener, AddressListContract.View2 {
    /**
     * Scene values read from the "scene" bundle entry: "0" maps to MODE_NORMAL with a plain title,
     * and "1" maps to MODE_SELECT with the tab header.
     */
    public static String SCENE_MY_ADDRESS = "0";

    public static String SCENE_SELF_PICKUP = "1";

    private TextView myAddressTab;

    private TextView selfPickupTab;

    private TextView titleText;

    /**
     * Defaults to "0" when the bundle has no scene.
     */
    @BundleField
    private String scene = "0";

    /**
     * Merchant id forwarded with each list and item load. It stays empty when the bundle lacks it.
     */
    private String mchId = "";

    private int mode = AddressListPresenter.MODE_NORMAL;

    /**
     * Reset to 1 on each resume; later paging comes from the page argument of loadData.
     */
    private int page = 1;

    private AddressItemDTO selectedItem;

    private View addrChangeLayout;

    @Override
    public void setPresenter() {
        presenter = new AddressListPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting at page 1 replaces the list with fresh data each time the screen returns to
        // the front.
        page = 1;
        showProgress();
        presenter.loadAddressListByMode(mode, page, mchId);
    }

    @Override
    protected void loadData(int page, int pageSize) {
        // The page argument shadows the field, and pageSize is not forwarded.
        presenter.loadAddressListByMode(mode, page, mchId);
    }

    @Override
    public void onSelectionChanged(Object item, boolean isLongClick, Intent intent) {
        handleSelection((Entry) item, isLongClick, intent);
    }

    public void handleSelection(Entry entry, boolean isLongClick, Intent intent) {
        // Selections without an entry or an intent are ignored. The row's intent carries the
        // action in its "action" extra.
        if (entry != null && intent != null) {
            String action = intent.getStringExtra("action");
            if ("ACTION_SELECT".equals(action)) {
                selectedItem = (AddressItemDTO) entry;
                // In MODE_CHOOSE the row is returned as is. Other modes load the item first, and
                // showSelectedAddress hides the progress shown here.
                if (mode == AddressListPresenter.MODE_CHOOSE) {
                    showSelectedAddress(selectedItem);
                } else {
                    showProgress();
                    // addressId is concatenated with "" so that it is passed as a string.
                    presenter.loadAddressItem(selectedItem.addressId + "", mchId);
                }

            } else if ("ACTION_EDIT".equals(action)) {
                EditAddressActivity.start(this, ((AddressItemDTO) entry).addressId + "");
            }
        }
    }

    @Override
    public void showAddressList(AddressDTO addressDTO, boolean isRefresh) {
        if (addressDTO != null) {
            for (int i = 0; i < addressDTO.items.size(); i++) {
                AddressItemDTO item = addressDTO.items.get(i);
                // Only the first undeliverable item is flagged, so a single out-of-range heading
                // appears. Example: deliverable flags [true, true, false, false] flag index 2
                // only.
                if (!item.couldDelivery) {
                    item.hasOutOfRangeTitle = true;
                    break;
                }
            }
            showData(addressDTO.items, isRefresh, addressDTO.hasNextPage);
        } else {
            // A null response is shown as an empty result with no further pages.
            showData(null, isRefresh, false);
        }
    }

    @Override
    public void showSelectedAddress(AddressItemDTO addressItemDTO) {
        hideLoading();
        Intent intent = getIntent();
        // The address goes back to the caller in the launching intent under "addressInfo", with
        // RESULT_OK.
        intent.putExtra("addressInfo", addressItemDTO);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isNeedHide = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is acted on at key-up only, and it closes the screen without setting a result.
            isNeedHide = event.getAction() == KeyEvent.ACTION_UP;
        }
        if (isNeedHide) {
            getIntent();
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void initViews() {
        super.setupViews(true, true);
        titleText = (TextView) findViewById(R.id.tv_title);
        addrChangeLayout = findViewById(R.id.layout_addr_change);
        // Must run after titleText and addrChangeLayout are looked up, since it changes their
        // visibility.
        setupTitleForScene();
        myAddressTab = (TextView) findViewById(R.id.tv_my_address);
        selfPickupTab = (TextView) findViewById(R.id.tv_take_self_address);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_add_address).setOnClickListener(MyAddressActivity.this);
        myAddressTab.setOnClickListener(this);
        selfPickupTab.setOnClickListener(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_adress;
    }

    @Override
    protected void initAdapter() {
        // Rows are AddressItemView instances, and their selection events come back through
        // onSelectionChanged.
        adapter = new RecyclerEntryAdapter<>(AddressItemView.class);
        new View(this).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(50.0F)));
        adapter.setSelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initDataBundle(Bundle data) {
        if (data != null) {
            // Scene values other than "0" and "1" keep the mode at its initial MODE_NORMAL.
            scene = data.getString("scene", "0");
            if (SCENE_MY_ADDRESS.equals(scene)) {
                mode = AddressListPresenter.MODE_NORMAL;
            } else if (SCENE_SELF_PICKUP.equals(scene)) {
                mode = AddressListPresenter.MODE_SELECT;
            }
            mchId = data.getString("mchId", "");
        }
    }

    @Override
    protected void onEmpty() {
        EmptyViewHelper.showCustomEmptyView(swipeLayout, new EmptyDO(R.drawable.ls_appcommon_no_data_icon,
                R.string.ls_data_empty));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            getIntent();
            finish();
        } else if (id == R.id.btn_add_address) {
            ActivityUtils.startActivityByClass(MyAddressActivity.this, AddAddressActivity.class);
        } else if (id == R.id.tv_my_address) {
            myAddressTab.setBackgroundResource(R.drawable.order_address_title_style1);
            selfPickupTab.setBackgroundResource(0);
            myAddressTab.setTextColor(getResources().getColor(R.color.ls_color_dark));
            selfPickupTab.setTextColor(getResources().getColor(R.color.ls_color_yellow));
            // The first tab switches to MODE_SELECT and reloads page 1 only if the mode actually
            // changes, so tapping the active tab only restyles it.
            if (mode != AddressListPresenter.MODE_SELECT) {
                mode = AddressListPresenter.MODE_SELECT;
                presenter.loadAddressListByMode(mode, 1, mchId);
            }
            findViewById(R.id.btn_add_address).setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_take_self_address) {
            myAddressTab.setBackgroundResource(0);
            selfPickupTab.setBackgroundResource(R.drawable.order_address_title_style2);
            myAddressTab.setTextColor(getResources().getColor(R.color.ls_color_yellow));
            selfPickupTab.setTextColor(getResources().getColor(R.color.ls_color_dark));
            if (mode != AddressListPresenter.MODE_CHOOSE) {
                // The second tab uses MODE_CHOOSE, in which tapping a row returns it without a
                // load, and it hides the add button.
                mode = AddressListPresenter.MODE_CHOOSE;
                presenter.loadAddressListByMode(mode, 1, mchId);
            }
            findViewById(R.id.btn_add_address).setVisibility(View.GONE);
        }
    }

    private void setupTitleForScene() {
        // Scene values other than "0" and "1" leave both views as the layout defines them.
        if (SCENE_MY_ADDRESS.equals(scene)) {
            titleText.setVisibility(View.VISIBLE);
            addrChangeLayout.setVisibility(View.GONE);
            titleText.setText(R.string.my_address);
        } else if (SCENE_SELF_PICKUP.equals(scene)) {
            addrChangeLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        }
    }
}
