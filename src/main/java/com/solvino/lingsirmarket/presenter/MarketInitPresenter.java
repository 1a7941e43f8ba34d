/*
 * Loads the market start page and its goods pages for the location code supplied by the view, and
 * keeps the cart badge in step. The constructor subscribes the presenter to the default EventBus.
 * A cart reset event then recounts the cart, and a location change shows a network error when the
 * device is offline. After the init data is shown, the cart count is refreshed from
 * ShopCartManager. Goods pages are shown with the reset flag set only for page 1.
 */
package com.solvino.lingsirmarket.presenter;

import android.app.Activity;
import android.content.Context;

import com.solvino.lingsirmarket.data.api.ShopApi;
import com.solvino.lingsirmarket.data.model.MarketGoodsDO;
import com.solvino.lingsirmarket.data.model.MarketInitDO;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.location.model.LocationChangedEvent;
import com.solvino.market.location.model.LocationSelectedEvent;
import com.platform.data.Response;
import com.platform.helper.ErrorViewHelper;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MarketInitPresenter extends BasePresenter<MarketInitContract.View2> implements MarketInitContract.Presenter {

    private boolean initialized = false;

    public MarketInitPresenter(Context context, MarketInitContract.View2 view) {
        super(context, view);
        registerEventBus();
    }

    /**
     * EventBus rejects registering the same subscriber twice, so this check makes a repeated call
     * harmless.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void loadMarketInit() {
        ShopApi.ShopApiHelper.getShopIndex(new ResponseSubscriber(this, true) {
            public void handleResponse(Response<MarketInitDO> shopDTOResponse) {
                super.onNext(shopDTOResponse);
                initialized = true;
                view.showMarketInit(shopDTOResponse.data);
                refreshCartCount();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, view.getLocationCode());
    }

    /**
     * The argument is ignored; every reload repeats loadMarketInit with the view's current
     * location code.
     */
    public void reload(int reload) {
        loadMarketInit();
    }

    @Override
    public void onError2(int code, boolean isShowStandard, boolean isRefresh) {
        super.onError2(code, isShowStandard, isRefresh);
    }

    public void loadGoods(String tagId, String goodsSort, final int pageNo) {
        ShopApi.ShopApiHelper.getShopGoods(new ResponseSubscriber(this, false) {
            public void handleResponse(Response<MarketGoodsDO> marketGoodsDOResponse) {
                super.onNext(marketGoodsDOResponse);
                initialized = true;
                // pageNo == 1 tells the view to reset its list, so page 1 also acts as a refresh.
                // Other pages do not reset the list.
                view.showGoodsPage(marketGoodsDOResponse.data.items, pageNo == 1, marketGoodsDOResponse.data.hasNextPage);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, view.getLocationCode(), tagId, goodsSort, pageNo);
    }

    /**
     * Reads the total from ShopCartManager when called, so the count reflects the cart at that
     * moment.
     */
    public void refreshCartCount() {
        int count = ShopCartManager.getInstance().getTotalCount(context);
        view.showCartCount(count);
    }

    @Subscribe
    public void onEventMainThread(ResetEvent event) {
        refreshCartCount();
    }

    @Subscribe
    public void onEventMainThread(LocationChangedEvent event) {
        // The loading dialog is closed on every location change. The error view appears only when
        // the network check fails, and that check needs context to be an Activity.
        dismissLoadingDialog();

        if (!DeviceUtils.getNetWork(((Activity) context))) {
            view.showError(ErrorViewHelper.CONST.ERROR_NET_REQ);
        }
    }


    @Subscribe
    public void onEventMainThread(LocationSelectedEvent event) {
    }
}
