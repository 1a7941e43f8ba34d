/*
 * Shows the shopping cart as a list of per-shop entries and turns row actions from ShopCartAdapter
 * into CartPresenter calls. loadData shows progress and asks the presenter for the cart, which
 * answers through showCartList or showEmptyCart. Row actions arrive through onSelectionChanged and
 * are dispatched by intent action in handleCartAction. Settling is guarded by canSettle: it is
 * cleared when a checkout check is sent and set again once the order page opens, the warning
 * dialog is cancelled, login does not return RESULT_OK, or showEmptyCart is called. pendingDto
 * carries the shop being settled across a login round trip.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.adapter.ShopCartAdapter;
import com.solvino.lingsirmarket.data.model.CheckShopDO;
import com.solvino.lingsirmarket.presenter.CartContract;
import com.solvino.lingsirmarket.presenter.CartPresenter;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.platform.data.EmptyDO;
import com.platform.helper.UserPrefs;
import com.platform.ui.BaseRecycleActivity;
import com.platform.ui.widget.EmptyView;
import com.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

@PageRouter(page = "shopcart", service = "page")
public class NewShopCartActivity extends BaseRecycleActivity<CartPresenter> implements SelectionListener, CartContract.View2 {

    private TitleView titleView;
    private EmptyView emptyView;
    /**
     * Starts true so the first settle tap is accepted; while false, further settle taps are
     * dropped until one of the paths that set it back runs.
     */
    private boolean canSettle = true;

    /**
     * Shop from the last checkout result, kept so onActivityResult can resume the order after
     * login; startConfirmOrder clears it once the order page is started.
     */
    private CartDataDTO pendingDto;

    @Override
    public void initViews() {
        super.initViews();
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_market_activity_shop_cart;
    }

    @Override
    protected void initRecyclerAdapter() {

        adapter = new ShopCartAdapter();
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    @Override
    protected void loadData() {
        showProgress();
        presenter.loadCart();
    }

    /**
     * Only the delete button shows progress and calls removeShopCart; cancel just closes the
     * dialog and leaves the cart as is.
     */
    private void confirmDeleteShop(final CartDataDTO dto) {

        DialogManager.get(this, BtnTwoDialog.class)
                .show(getString(R.string.confirm_delete_shop_all_good), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        presenter.removeShopCart(dto);
                    }
                }, getString(R.string.delete), null, getString(R.string.cancel));
    }

    private void removeGoodItem(final CartDataDTO.CartGoodItem item) {
        // A buy count of 1 or less needs the delete-good dialog before decreaseGoodCount, while
        // larger counts go straight through: buyNum 3 is decreased at once, buyNum 1 asks first.
        if (item.getBuyNum() <= 1) {
            DialogManager.get(this, BtnTwoDialog.class)
                    .show(getString(R.string.confirm_delete_good), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.decreaseGoodCount(item);
                        }
                    }, getString(R.string.delete), null, getString(R.string.cancel));
        } else {
            presenter.decreaseGoodCount(item);
        }
    }

    private void addGoodItem(CartDataDTO.CartGoodItem item) {
        presenter.increaseGoodCount(item);
    }

    private void openShopPage(final CartDataDTO dto) {
        // With items present and an orderLimit of 3 this opens the tab route with index 2; in
        // every other case it opens the shop page for dto.shop.shopId.
        if (dto.items != null && dto.shop.orderLimit == 3) {
            Router.execute(this, "solvino://tab/show?index=2", null);
        } else {
            Router.execute(this, "solvino://page/solvinoMarket?shopId=" + dto.shop.shopId, null);
        }
    }

    /**
     * Each branch checks both the action string and the entry type, so an action paired with the
     * wrong kind of entry is ignored. A null intent or an empty action does nothing.
     */
    public void handleCartAction(Entry data, boolean isChecked, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (StringUtil.isEmpty(action)) {
            return;
        }
        if ("LS.ACTION_CART_DELETE".equals(action)) {
            if (data instanceof CartDataDTO)
                confirmDeleteShop((CartDataDTO) data);
        } else if ("LS.ACTION_CART_DEL_ONE".equals(action)) {
            if (data instanceof CartDataDTO.CartGoodItem) {
                removeGoodItem((CartDataDTO.CartGoodItem) data);
            }
        } else if ("LS.ACTION_CART_ADD_ONE".equals(action)) {
            if (data instanceof CartDataDTO.CartGoodItem) {
                addGoodItem((CartDataDTO.CartGoodItem) data);
            }
        } else if ("LS.ACTION_CART_ADD_ON".equals(action)) {
            if (data instanceof CartDataDTO) {
                openShopPage((CartDataDTO) data);
            }
        } else if ("LS.ACTION_CART_SETTLE".equals(action)) {
            if (data instanceof CartDataDTO && canSettle) {
                // Cleared before checkoutShop so a second tap on settle cannot send a second check
                // while the first is pending.
                canSettle = false;
                presenter.checkoutShop((CartDataDTO) data);
            }
        }
    }

    @Override
    public void showCheckResult(CheckShopDO status, final CartDataDTO dto) {
        // Stored before any dialog so a login redirect inside startConfirmOrder can resume with
        // this shop from onActivityResult.
        pendingDto = dto;
        // Any status other than 1 shows saleStopTip: continue proceeds to the order anyway, cancel
        // only re-enables settling.
        if (status.status != 1) {
            DialogManager.get(this, BtnTwoDialog.class)
                    .show(status.saleStopTip, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startConfirmOrder(dto);
                        }
                    }, getString(R.string.ls_continue_do_order), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            canSettle = true;
                        }
                    }, getString(R.string.cancel));
        } else {
            startConfirmOrder(dto);
        }
    }

    private void startConfirmOrder(CartDataDTO dto) {
        if (dto == null)
            return;
        // Without a user id the login page is opened for a result and canSettle stays false;
        // onActivityResult then resumes or re-enables settling.
        if (TextUtils.isEmpty(UserPrefs.getUserId())) {
            startActivityForResult(new Intent(ActionNames.loginIndex), requestCode);
            return;
        }
        // Only the items that transforEnableShopCartItem returns are sent, serialized to JSON
        // under "list"; orderType is passed as a string.
        ArrayList<ShopCartItem> list = dto.transforEnableShopCartItem();
        Intent intent = new Intent(this, NewConfirmOrderActivity.class);
        intent.putExtra("list", GsonUtil.GsonString(list));
        intent.putExtra("mchId", dto.shop.mchId);
        intent.putExtra("orderType", dto.shop.orderType + "");
        startActivity(intent);
        // Reset only after startActivity, so the shop is settled once and the next settle tap is
        // accepted.
        pendingDto = null;
        canSettle = true;
    }

    @Override
    public void showCartList(List<CartDataDTO> list) {
        hideLoading();
        // reset before addAll makes each load replace the shown list rather than append to it.
        adapter.reset();
        adapter.addAll(list);
        refreshView();
    }

    @Override
    public void showEmptyCart() {
        canSettle = true;
    }

    @Override
    protected void onEmptyData() {
        emptyView.showEntry(new EmptyDO(R.drawable.ls_appcommon_no_data_icon, R.string.ls_empty_content_cart));
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onContentReady() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Static, so every instance shares the value 1; onActivityResult compares it through
     * this.requestCode because its parameter has the same name.
     */
    private static int requestCode = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // RESULT_OK resumes the order with pendingDto; any other result code only re-enables
            // settling.
            if (resultCode == Activity.RESULT_OK) {
                startConfirmOrder(pendingDto);
            } else {
                canSettle = true;
            }
        }
    }

    @Override
    public void onSelectionChanged(Object vo, boolean isChecked, Intent intent) {
        // The cast requires every selection object to be an Entry; anything else throws
        // ClassCastException here.
        handleCartAction((Entry) vo, isChecked, intent);
    }

    @Override
    public void setPresenter() {
        presenter = new CartPresenter(this, this);
    }
}
