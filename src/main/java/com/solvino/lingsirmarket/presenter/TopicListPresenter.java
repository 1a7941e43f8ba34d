/*
 * Loads paged goods for a topic through TopicApi, sending the categoryKey field with each request,
 * and passes the topic header and goods page to the view. It also adds single goods to the cart by
 * posting a CartEntry event rather than writing to ShopCartManager.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.solvino.lingsirmarket.data.api.TopicApi;
import com.solvino.lingsirmarket.data.model.TopicDTO;
import com.solvino.lingsirmarket.bean.CartEntry;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

public class TopicListPresenter extends BasePresenter<TopicListContract.View2> implements TopicListContract.Presenter {
    /**
     * Category filter sent with every topic request. It starts empty, and nothing in this class
     * assigns it.
     */
    String categoryKey = "";

    public TopicListPresenter(Context context, TopicListContract.View2 view) {
        super(context, view);
    }

    /**
     * Takes the stored cart item and adds one to its count, or builds a new item with count 1
     * keyed by the shop id as a string and the goods innerCode. Example: a count of 0 posts an
     * entry with count 1. The entry is posted with false, and the view is then told the goods were
     * added.
     */
    public void addGoodsToCart(GoodsDO goods) {
        ShopCartItem shopCartItem = ShopCartManager.getInstance().getShopCartItem(goods.innerCode, goods.shopId + "", context);
        if (shopCartItem == null) {
            shopCartItem = new ShopCartItem();
            shopCartItem.count = 1;
            shopCartItem.shopId = goods.shopId + "";
            shopCartItem.itemId = goods.innerCode;
        } else {
            shopCartItem.count++;
        }
        EventBus.getDefault().post(new CartEntry(shopCartItem, false));
        view.showAddedToCart();
    }


    /**
     * The page number is sent as a string. BasePresenter's isFirstPage, applied to that same
     * string, sets the first-page flag given to the view.
     */
    public void loadTopicGoods(String topicId, final int page) {
        TopicApi.TopicApiHelper.getTopicGoods(new ResponseSubscriber<Response<TopicDTO>>(TopicListPresenter.this) {
            @Override
            public void onNext(Response<TopicDTO> response) {
                view.showTopic(response.data.topic);
                view.showGoodsList(response.data.items, isFirstPage(String.valueOf(page)), response.data.hasNextPage);

            }
        }, topicId, String.valueOf(page), categoryKey);
    }

}
