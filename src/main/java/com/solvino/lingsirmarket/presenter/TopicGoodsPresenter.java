/*
 * Loads paged goods for a special topic filtered by a category key, passing the topic header and
 * goods page to the view. It also adds single goods to the cart by posting a CartEntry event; it
 * does not write to ShopCartManager itself.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.solvino.lingsirmarket.data.api.TopicSpecialApi;
import com.solvino.lingsirmarket.data.model.TopicDTO;
import com.solvino.lingsirmarket.bean.CartEntry;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

public class TopicGoodsPresenter extends BasePresenter<TopicGoodsContract.View2> implements TopicGoodsContract.Presenter {
    String categoryKey = "";

    public TopicGoodsPresenter(Context context, TopicGoodsContract.View2 view) {
        super(context, view);
    }

    /**
     * Takes the stored cart item and adds one to its count, or builds a new item with count 1
     * keyed by the shop id as a string and the goods innerCode. Example: a stored count of 2 posts
     * an entry with count 3. The result goes out as a CartEntry with false, and the view is then
     * told the goods were added.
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
     * Sends the page as a string and the categoryKey parameter, not the field of the same name.
     * BasePresenter's isFirstPage decides the first-page flag passed to the view.
     */
    public void loadTopicGoods(String topicId, String categoryKey, final int page) {
        TopicSpecialApi.TopicSpecialApiHelper.getSpecialTopicGoods(new ResponseSubscriber<Response<TopicDTO>>(TopicGoodsPresenter.this) {
            @Override
            public void onNext(Response<TopicDTO> response) {
                view.showTopic(response.data.topic);
                view.showGoodsList(response.data.items, isFirstPage(String.valueOf(page)), response.data.hasNextPage);
            }
        }, topicId, String.valueOf(page), categoryKey);
    }

}
